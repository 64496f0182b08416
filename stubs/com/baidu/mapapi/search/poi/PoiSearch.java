// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiSearch): the search server is
// not reached. Each search is answered a moment later on the main thread, as the SDK answers, with
// a result saying that nothing was found (ERRORNO.RESULT_NOT_FOUND).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option is never read here: whatever city, area, keyword or page is given, this stub
     * answers with the same not-found result, while the SDK runs the search it describes.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        return answerNotFound();
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answerNotFound();
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        return answerNotFound();
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        if (destroyed) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetPoiDetailResult(new PoiDetailResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private boolean answerNotFound() {
        if (destroyed) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
                }
            }
        });
        return true;
    }
}
