/*
 * Binds one news search result into the news row layout, highlighting its title and info with the
 * keyword held by the owning HomeBlurrySearchNewsAdapter and showing only its first image and
 * first tag.
 */
package com.kakao.topbroker.control.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BlurryMatchNewsResult;
import com.kakao.topbroker.control.main.utils.TextHighLight;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class HomeBlurrySearchNewsItemDelegate implements ItemViewDelegate<BlurryMatchNewsResult>
{

    /**
     * Source of the keyword; it must be assigned before convert runs, because convert reads
     * adapter.keyword on every bind.
     */
    HomeBlurrySearchNewsAdapter adapter;

    @Override
    public boolean isForViewType(BlurryMatchNewsResult data, int position)
    {
        // Matches every item, so an adapter using this delegate renders all of its rows as news
        // rows.
        return true;
    }

    @Override
    public void convert(ViewRecycleHolder holder, BlurryMatchNewsResult result, int position)
    {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
        tvTitle.setText(TextHighLight.highlight(result.getMatchName(), adapter.keyword));
        // Empty info only clears the text; the view's visibility is not changed here.
        if (TextUtils.isEmpty(result.getMatchInfo()))
        {
            tvInfo.setText("");
        }
        else
        {
            tvInfo.setText(TextHighLight.highlight(result.getMatchInfo(), adapter.keyword));
        }

        // A missing or empty image list hides the picture, so a recycled row does not show an
        // earlier image.
        if (result.getImageUrls() != null && result.getImageUrls().size() > 0)
        {
            AbImageDisplay.displayImage(result.getImageUrls().get(0), ((ImageView) holder.getView(R.id.img_pic)));
            holder.setVisible(R.id.img_pic, true);
        }
        else
        {
            holder.setVisible(R.id.img_pic, false);
        }

        // Only the first tag is shown; no tags hides the tag view.
        if (result.getTags() != null && result.getTags().size() > 0)
        {
            holder.setText(R.id.tv_tag, result.getTags().get(0));
            holder.setVisible(R.id.tv_tag, true);
        }
        else
        {
            holder.setVisible(R.id.tv_tag, false);
        }

        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        AbDateUtil.setTimeText(tv_time, result.getPublishTime());
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_home_blurry_search_news;
    }
}
