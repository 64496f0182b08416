/*
 * Pages through a list of pictures, creating one ImageView per page and removing it again when the
 * pager drops the page. Tapping a page starts ActivityImageDetailPage with the tapped index and
 * the whole list. setList only stores the list, so callers must refresh the adapter afterwards.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.topbroker.Activity.ActivityImageDetailPage;
import com.kakao.topbroker.vo.ImageList;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘详情顶部的套图翻页：点一张图打开套图大图页，从这一张开始看。
 */
public class DetailViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImageList> list = new ArrayList<ImageList>();

    public DetailViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ImageList> list) {
        // null becomes an empty list, so getCount is 0 rather than throwing.
        this.list = list == null ? new ArrayList<ImageList>() : list;
    }

    public List<ImageList> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, because instantiateItem returns the view it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is created for each page; nothing is reused between pages.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtil.loadImageDefault(list.get(position).getF_FileUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityImageDetailPage.class);
                // The tapped index goes as "id" and the full list as "detail", so the viewer opens
                // at that picture. For example, tapping page 2 of 5 sends id = 2.
                intent.putExtra("id", position);
                // At run time the list must be Serializable (an ArrayList is); a list that is not
                // fails with ClassCastException when a page is tapped.
                intent.putExtra("detail", (Serializable) list);
                context.startActivity(intent);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, so pages off screen do not stay in the
        // container.
        container.removeView((View) object);
    }
}
