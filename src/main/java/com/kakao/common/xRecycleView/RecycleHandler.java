package com.kakao.common.xRecycleView;

/**
 * Paging state shared with the loading listeners. Page 1 is the first page after a refresh or
 * reload.
 */
public class RecycleHandler<T> {
    public interface LoadListener {
        void onLoad(int pageIndex, int pageSize, boolean isFreash);
    }

    LoadListener loadListener;

    int pageIndex;
    int pageSize;


}
