/*
 * Binds ArticleItem rows into one of four RecyclerView layouts. The constructor registers four
 * ItemViewDelegates, and each one claims an item when resolveViewType returns its number, 1 to 4.
 * resolveViewType chooses from whether the item has video and how many image URLs it carries. Each
 * delegate's convert fills its own pictures and then calls bindCommonFields for the title, counts
 * and a single badge. listMode and showShare are fixed at construction and decide, for every row,
 * which of the type name, share button or stick tag can appear.
 */
package com.kakao.topbroker.control.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.ArticleStatus;
import com.kakao.topbroker.control.article.ArticleType;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文章列表适配器
 */
public class ArticleListAdapter extends MultiItemTypeRecyclerAdapter<ArticleItem>
{

    /**
     * Marks int arguments that carry a list mode; with SOURCE retention it is dropped at compile
     * time and adds no runtime check, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArticleListMode
    {
    }

    /**
     * The only list mode constant here; when listMode equals it, rows show their article type name
     * in place of the share or stick badge.
     */
    public static final int News = 1;         //资讯列表模式

    /**
     * Fixed in the constructor and read only by shouldShowType.
     */
    private int listMode;
    /**
     * Fixed in the constructor and read only by shouldShowShare.
     */
    private boolean showShare;


    public ArticleListAdapter(Context context, @ArticleListMode int listMode, boolean showShare) {
        super(context);
        this.listMode = listMode;
        this.showShare = showShare;
        // Type 1 covers items with no video, three or more image URLs and a type other than
        // TOP_COLLEGE, so the three get calls below stay in range.
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>()
        {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.article_item_list_type1;
            }

            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return 1 == resolveViewType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {
                AbImageDisplay.displayImage(item.getArticleImageUrls().get(0), (ImageView) holder.getView(R.id.img_pic1));
                AbImageDisplay.displayImage(item.getArticleImageUrls().get(1), (ImageView) holder.getView(R.id.img_pic2));
                AbImageDisplay.displayImage(item.getArticleImageUrls().get(2), (ImageView) holder.getView(R.id.img_pic3));

                bindCommonFields(holder, item, position);
            }
        });

        // Type 2 covers items with at least one image that did not qualify for type 1. For
        // example, a TOP_COLLEGE article with four images lands here and shows only its first
        // picture.
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>()
        {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.article_item_list_type2;
            }

            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return 2 == resolveViewType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {
                AbImageDisplay.displayImage(item.getArticleImageUrls().get(0), (ImageView) holder.getView(R.id.img_pic1));

                bindCommonFields(holder, item, position);
            }
        });

        // Type 3 covers items with no video and no image URLs, so only the common fields are
        // bound.
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>()
        {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.article_item_list_type3;
            }

            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return 3 == resolveViewType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {

                bindCommonFields(holder, item, position);
            }
        });

        // Type 4 covers every item with video; ArticleUtils fills both the cover picture and the
        // video mark.
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>()
        {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.article_item_list_type4;
            }

            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return 4 == resolveViewType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {
                ArticleUtils.loadArticleCover((ImageView) holder.getView(R.id.img_pic1), (ImageView) holder.getView(R.id.img_video), item);

                bindCommonFields(holder, item, position);
            }
        });
    }

    /**
     * Video is checked first, so a video item never reaches the image count. For example, no video
     * and five images gives 1, but five images on a TOP_COLLEGE article gives 2, and zero images
     * gives 3.
     */
    private int resolveViewType(ArticleItem item) {
        if (item.hasVideo()) {
            return 4;
        }

        int imgCount = getImageCount(item);
        boolean isTopCollege = item.getArticleType() == ArticleType.TOP_COLLEGE.getValue();
        return imgCount >= 3 && !isTopCollege ? 1 : imgCount > 0 ? 2 : 3;
    }

    /**
     * A null item or a null URL list counts as zero images, which resolveViewType maps to type 3.
     */
    private int getImageCount(ArticleItem item) {
        return (item != null && item.getArticleImageUrls() != null) ? item.getArticleImageUrls().size() : 0;
    }

    private void bindCommonFields(ViewRecycleHolder holder, final ArticleItem article, int position) {
        holder.setText(R.id.tv_title, article.getArticleTitle());
        // Each count is turned into a String before formatting, so the resource's placeholder
        // receives text, not a number.
        holder.setText(R.id.tv_read_num, String.format(mContext.getResources().getString(R.string.article_browse_num), "" + article.getViewAmount()));
        holder.setText(R.id.tv_comment_num, String.format(mContext.getResources().getString(R.string.article_comment_num), "" + article.getCommentAmount()));

        TextView tvShare = (TextView) holder.getView(R.id.tv_share);
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        TextView tvStick = (TextView) holder.getView(R.id.tv_top_tag);
        // All three badges are reset to GONE first because holders are recycled; without this, a
        // badge from an earlier row could stay visible.
        tvShare.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);
        tvStick.setVisibility(View.GONE);

        // At most one badge shows. The type name in News mode wins over share, and share wins over
        // the stick tag, which also needs the row to be at position 0 with a STICK recommend
        // status.
        if (shouldShowType()) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(article.getArticleTypeName());

        } else if (shouldShowShare()) {
            tvShare.setVisibility(View.VISIBLE);

        } else if (article.getArticleRecommendStatus() == ArticleStatus.STICK.getValue() && position == 0) {
            tvStick.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the share view is hidden. mContext is cast to
        // Activity here, so sharing needs the adapter to be built with an Activity context.
        tvShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ArticleUtils.shareArticle((Activity) mContext, article);
            }
        });
    }

    private boolean shouldShowShare() {
        return showShare;
    }

    private boolean shouldShowType() {
        return listMode == News;
    }
}
