/*
 * Decides which of four row layouts a home feed entry uses, and fills the fields that the article
 * and building layouts share. Each delegate asks resolveItemType for a code and claims the entry
 * when the code matches its own: 1 for single-image or video articles and the fallback, 2 for
 * multi-image articles, 3 for advertisements and 4 for buildings. The single, multi-image and
 * building delegates then call bindItem for the title, tag, time and visit count before they fill
 * their own views.
 */
package com.kakao.topbroker.control.main.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HomeInfoFlowItem;
import com.kakao.topbroker.control.article.utils.ArticleMode;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 首页信息流adpater
 */

public class HomeInfoFlowAdapter extends MultiItemTypeRecyclerAdapter<HomeInfoFlowAdapterItem> {

    protected HomeInfoFlowAdapter() {
        super(null);
    }

    /**
     * 根据内容判断当前item类型
     *
     * @param item
     * @return
     */
    final int resolveItemType(HomeInfoFlowAdapterItem item) {
        // An info-flow item wins over an advertisement, so an entry holding both is never coded 3.
        if (item.getInfoFlowItem() != null) {
            HomeInfoFlowItem infoFlowItem = item.getInfoFlowItem();
            if (infoFlowItem.getDisplayType() == HomeInfoFlowItem.InfoFlowType.Article.getValue()) {
                // Video is checked before the picture count, so a video article with three
                // pictures still gets code 1, the layout that shows the play icon.
                if (ArticleMode.hasVideo(infoFlowItem.getArticleMode())) {
                    //文章带视频
                    return IMG_TEXT;
                } else if (infoFlowItem.getLogoPictures() != null && infoFlowItem.getLogoPictures().size() >= 2) {
                    //文章带多图,图片数量超过两张
                    return 2;
                } else {
                    //正常文章
                    return IMG_TEXT;
                }
            } else if (infoFlowItem.getDisplayType() == HomeInfoFlowItem.InfoFlowType.Build.getValue())//楼盘
            {
                // Building entries use code 4 whatever their pictures are.
                return 4;
            }

        } else if (item.getAdvertisement() != null) {
            //广告
            return 3;
        }

        // Reached by entries that have neither content, and by info-flow items whose display type
        // is neither article nor building.
        return IMG_TEXT;
    }

    /**
     * 设置通用的item
     *
     * @param holder
     * @param item
     */
    final void bindItem(ViewRecycleHolder holder, HomeInfoFlowItem item) {
        // A null item leaves every shared view as the recycled row had it.
        if (item == null) {
            return;
        }

        // Status 2 with a non-empty title gets a badge drawn in front of it. The two leading
        // spaces let the first one be covered by an image span, so "Foo" becomes "  Foo" and the
        // badge sits one space before the title.
        if (item.getArticleRecommendStatus() == 2 && !TextUtils.isEmpty(item.getTitle())) {
            //推荐文章
            SpannableString msp = new SpannableString("  " + item.getTitle());

            // The badge view is inflated with no parent and is never attached, so it must be
            // measured and laid out by hand before it can be drawn.
            View imgView = View.inflate(mContext, R.layout.tag_home_front, null);
            // UNSPECIFIED on both axes lets the badge take the natural size its layout asks for.
            imgView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));// 这个是关键
            // Without this layout pass the view's width and height stay zero, which would give the
            // drawable empty bounds and leave nothing to draw into the cache.
            imgView.layout(0, 0, imgView.getMeasuredWidth(), imgView.getMeasuredHeight());// 同样一个关键
            imgView.buildDrawingCache();
            Bitmap bitmap = imgView.getDrawingCache();
            // If the cache yields no bitmap, the title still shows, with two leading spaces and no
            // badge.
            if (bitmap != null) {
                Drawable ad = new BitmapDrawable(bitmap);
                ad.setBounds(0, 0, imgView.getWidth(), imgView.getHeight());
                ImageSpan span = new ImageSpan(ad, android.text.style.ImageSpan.ALIGN_BASELINE);
                // The span covers only index 0, the first of the two added spaces.
                msp.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ((TextView)holder.getView(R.id.tv_title)).setText(msp);
        } else {
            // Used for every title that is not recommended, and for a recommended item whose title
            // is empty.
            holder.setText(R.id.tv_title, item.getTitle());
        }

        // Visibility is set both ways because the holder may come from a recycled row.
        if (TextUtils.isEmpty(item.getTagName())) {
            holder.getView(R.id.tv_tag).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_tag, item.getTagName());

        TextView textView = (TextView) holder.getView(R.id.tv_time);
        AbDateUtil.setFriendlyTimeText(textView, item.getUpDateNew());
        // The hit count is filled into the home_info_flow_visit_num format string.
        holder.setText(R.id.tv_visit_num, String.format(mContext.getResources().getString(R.string.home_info_flow_visit_num), item.getHitCount()));
    }

    /**
     * 显示文字和图片的item
     */
    private static final int IMG_TEXT = 1;
}
