/*
 * Renders a mixed article feed. The constructor registers five ItemViewDelegates, and
 * resolveViewType routes each ArticleItem to one of them: ads, recommended-column strips,
 * single-image or video rows, three-image rows and text-only rows. Article rows share
 * bindCommonFields, which builds the title (optionally led by a tag image), the tag and author
 * line, the time, the read count and an optional ranking and share block. The two setters change
 * what bindCommonFields shows for rows bound afterwards. Ad and article rows both send clicks to
 * itemClickListener, which reads the ArticleItem from the view tag.
 */
package com.kakao.topbroker.control.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.Advertisement;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.utils.ArticleMode;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.control.rn.activity.ArticleRecommendColumnActivity;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 资讯列表适配器
 */
public class ArticleListAdapter2 extends MultiItemTypeRecyclerAdapter<ArticleItem>
{
    /**
     * Read by bindCommonFields; it starts false, so the recommend tag image appears only after
     * setShowRecommendTag(true).
     */
    private boolean showRecommendTag; //是否显示推荐标签
    /**
     * Shows ll_share_content only together with a sort value above zero.
     */
    private boolean showShareInfo;    //是否显示排名/分享的信息
    /**
     * Set by itemClickListener just before an article opens; ad clicks leave it unchanged. The
     * caller can read it back through getClickedItem.
     */
    private ArticleItem clickedItem;  //记录点击过的item


    public ArticleListAdapter2(final Context context) {
        super(context);
        // Type 1 covers every video item and items with one or two image URLs.
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>()
        {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_list_single;
            }

            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return 1 == resolveViewType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {
                bindCommonFields(holder, item);

                // Video items can reach this delegate with a null or empty image list, so that
                // case is handled here instead of calling get(0).
                if (item.getArticleImageUrls() != null && item.getArticleImageUrls().size() > 0)
                {
                    AbImageDisplay.displayImage(item.getArticleImageUrls()
                            .get(0), (ImageView) holder.getView(R.id.img_pic));
                }
                else
                {
                    AbImageDisplay.displayImage("", (ImageView) holder.getView(R.id.img_pic));
                }

                // The play mark follows ArticleMode.hasVideo on the article mode, separately from
                // the hasVideo check that chose this layout.
                holder.setVisible(R.id.img_video, ArticleMode.hasVideo(item.getArticleMode()));
            }
        });

        // Type 2 covers non-video items with three or more images; the size check repeats that
        // rule so get(2) stays in range.
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>()
        {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_list_mul;
            }

            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return 2 == resolveViewType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {
                bindCommonFields(holder, item);

                if (item.getArticleImageUrls() != null && item.getArticleImageUrls().size() >= 3) {
                    AbImageDisplay.displayImage(item.getArticleImageUrls().get(0), (ImageView) holder.getView(R.id.img_pic));
                    AbImageDisplay.displayImage(item.getArticleImageUrls().get(1), (ImageView) holder.getView(R.id.img_pic2));
                    AbImageDisplay.displayImage(item.getArticleImageUrls().get(2), (ImageView) holder.getView(R.id.img_pic3));
                }
            }
        });

        // Type 3 covers items with no video and no image URLs.
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>()
        {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_list_not_pic;
            }

            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return 3 == resolveViewType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {

                bindCommonFields(holder, item);
            }
        });

        // Type 4 shows the recommended columns as a nested horizontal RecyclerView driven by
        // ArticleRecommendAdapter.
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_list_recommend;
            }

            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return 4 == resolveViewType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycle_view);
                ArticleRecommendAdapter adapter;
                // A recycled holder keeps its nested adapter. The adapter and LinearLayoutManager
                // are therefore created only on a holder's first bind, and later binds only
                // replace the data.
                if (recyclerView.getAdapter() != null) {
                    adapter = (ArticleRecommendAdapter) recyclerView.getAdapter();
                } else {
                    adapter = new ArticleRecommendAdapter(context);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(adapter);
                }

                // Caps the strip at six labels. With eight labels, the first six are shown and
                // tv_more becomes visible and opens the column page; with six or fewer, all are
                // shown and tv_more is hidden.
                if (item.getJointLabelBean() != null && item.getJointLabelBean().size() > 6) {//显示6个
                    adapter.replaceAll(item.getJointLabelBean().subList(0, 6));
                    holder.setVisible(R.id.tv_more, true);
                    holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {//查看更多
                            VdsAgent.onClick(this, v);
                            ArticleRecommendColumnActivity.startArticleRecommendColumn((Activity) mContext);
                        }
                    });
                } else {
                    adapter.replaceAll(item.getJointLabelBean());
                    holder.setVisible(R.id.tv_more, false);
                }
            }
        });

        // Type 5 shows an advertisement row with its name and picture.
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>() {
                                @Override
                                public int getItemViewLayoutId() {
                                    return R.layout.home_info_flow_item_advertising;
                                }

                                @Override
                                public boolean isForViewType(ArticleItem item, int position) {
                                    return 5 == resolveViewType(item);
                                }

                                @Override
                                public void convert(ViewRecycleHolder holder, ArticleItem item, int position) {
                                    if (item.getJointAdvertisement() == null)
                                        return;
                                    holder.setText(R.id.tv_title, item.getJointAdvertisement().getAdvertisementName());
                                    AbImageDisplay.displayImage(item.getJointAdvertisement().getPicUrl()
                                            , (ImageView) holder.getView(R.id.img_pic));
                                    // The item is stored as the tag so the shared
                                    // itemClickListener finds its joint advertisement and takes
                                    // the landing-page branch.
                                    holder.setOnClickListener(R.id.rl_content, itemClickListener);
                                    holder.getView(R.id.rl_content).setTag(item);
                                }
                            }
        );
    }

    /**
     * The order of checks decides overlaps: ad, then labels, then video, then image count. For
     * example, a video item with four images gives 1, not 2, and an item with labels and four
     * images gives 4.
     */
    private int resolveViewType(ArticleItem item) {
        if (item.getJointAdvertisement() != null) {//区分广告
            return 5;
        } else if (item.getJointLabelBean() != null && item.getJointLabelBean().size() > 0) {//推荐专栏的数据
            return 4;
        } else if (item.hasVideo()) {
            return 1;
        } else if (item.getArticleImageUrls() != null && item.getArticleImageUrls().size() >= 3) {
            return 2;
        } else if (item.getArticleImageUrls() != null && item.getArticleImageUrls().size() != 0) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * A null article leaves the recycled views exactly as they were.
     */
    private void bindCommonFields(ViewRecycleHolder holder, final ArticleItem article) {
        if (article != null) {
            // The recommend tag needs the flag, status 2 and a non-empty title. Failing that, red
            // bag status 1 gives the red bag tag, and otherwise the title is plain, so the two
            // tags never show together.
            if (showRecommendTag && article.getArticleRecommendStatus() == 2
                    && !TextUtils.isEmpty(article.getArticleTitle()))//必须加 tag 不一样的样式
            {
                int index = 0;
                // Two spaces are prepended, and the span below covers only index 0. The first
                // space is replaced by the tag picture and the second stays as a gap before the
                // title.
                SpannableString spring = new SpannableString("  " + article.getArticleTitle());
                View view = View.inflate(mContext, R.layout.tag_home_front, null);
                // The view is measured with UNSPECIFIED so it takes its natural size, then laid
                // out at that size. This gives getWidth and getHeight non-zero values and lets the
                // drawing cache be built.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();
                // When no bitmap is produced, the title is still set, with its two leading spaces
                // and no tag.
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
                    ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                    spring.setSpan(span, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ((TextView) holder.getView(R.id.tv_title)).setText(spring);
            } else if (article.getRedBagStatus() ==
                    1)//表示该资讯包含红包
            {
                // Builds the red bag tag the same way, from the tag_red_bag layout.
                int index = 0;
                SpannableString spring = new SpannableString("  " + article.getArticleTitle());
                View view = View.inflate(mContext, R.layout.tag_red_bag, null);
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
                    ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                    spring.setSpan(span, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ((TextView) holder.getView(R.id.tv_title)).setText(spring);
            } else {
                holder.setText(R.id.tv_title, article.getArticleTitle());
            }

            // Without a tag, the author is shown as is, or hidden when empty. With a tag, the
            // author slot is always visible, prefixed with "·" so it reads as tag·author, and left
            // blank when there is no author.
            if (TextUtils.isEmpty(article.getRecommendTags()))//判断标签是否为空，这个是标签
            {
                holder.setText(R.id.tv_tag, "");
                holder.setVisible(R.id.tv_tag, false);

                if (TextUtils.isEmpty(article.getAuthorName())) {
                    holder.setText(R.id.tv_author, "");
                    holder.setVisible(R.id.tv_author, false);
                } else {
                    holder.setText(R.id.tv_author, article.getAuthorName());
                    holder.setVisible(R.id.tv_author, true);
                }

            } else {

                holder.setText(R.id.tv_tag, article.getRecommendTags());
                holder.setVisible(R.id.tv_tag, true);

                //标签不为空但作者为空时，也显示作者的位置
                if (TextUtils.isEmpty(article.getAuthorName())) {
                    holder.setText(R.id.tv_author, "");
                    holder.setVisible(R.id.tv_author, true);
                } else {
                    holder.setText(R.id.tv_author, "·" + article.getAuthorName());
                    holder.setVisible(R.id.tv_author, true);
                }

            }

            // Time display is left to AbDateUtil.showTime, which is given the article's add time.
            AbDateUtil.showTime((TextView) holder.getView(R.id.tv_time), article.getArticleAddTime());
            holder.setText(R.id.tv_visit_num, String.format(mContext.getResources().
                    getString(R.string.home_info_flow_read_num), article.getViewAmount()));

            //当sort大于0的时候才显示排名
            if (showShareInfo && article.getSort() > 0) {
                holder.setVisible(R.id.ll_share_content, true);
                // The rank text reads "第N名" for a sort value N; for example, sort 2 gives "第2名".
                holder.setText(R.id.tv_rank, "第" + article.getSort() + "名");
                holder.setText(R.id.tv_share_num, String.format(mContext.getResources().
                        getString(R.string.home_info_flow_share_num), article.getShareNum()));
                holder.setText(R.id.tv_visitor_num, String.format(mContext.getResources().
                        getString(R.string.home_info_flow_visitor_num), article.getVisitors()));

                // The badge colour comes from the sort value, so the top three ranks stand out.
                GradientDrawable drawable = createRankBackground(article.getSort());
                holder.getView(R.id.tv_rank).setBackground(drawable);

                // The share listener is set only when the block is visible; it shares by article
                // id with the INFORMATION house type.
                holder.setOnClickListener(R.id.tv_share, new View.OnClickListener()

                {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //文章分享
                        ShareHouseUtils.shareHouse((Activity) mContext, new NetWorkLoading(mContext),
                                article.getArticleId(), MicroStoreHouseType.INFORMATION
                                        .getValue(), null);

                    }
                });

            } else {
                // The block is hidden explicitly so a recycled holder from a ranked row does not
                // keep it.
                holder.setVisible(R.id.ll_share_content, false);
            }

            //点击事件处理
            View rl_content = holder.getView(R.id.rl_content);
            // Bound only when the layout has an rl_content view; the article is stored as its tag
            // for itemClickListener.
            if (rl_content != null) {
                rl_content.setTag(article);
                holder.setOnClickListener(R.id.rl_content, itemClickListener);
            }
        }

    }

    /**
     * For example, sort 1 gives #f64c48 and sort 3 gives #eb9d08, while sort 7 falls to the
     * default #d3a35c, all drawn as a rectangle with corner radius 9.
     */
    private GradientDrawable createRankBackground(int sort) {
        String colorCode;
        switch (sort) {
            case 1:
                colorCode = "#f64c48";
                break;

            case 2:
                colorCode = "#ff801a";
                break;

            case 3:
                colorCode = "#eb9d08";
                break;

            default:
                colorCode = "#d3a35c";
                break;
        }
        return new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE).setCornerRadius(9.0F)
                .setColor(colorCode).getDrawable();
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their look until they
     * are bound again.
     */
    public void setShowRecommendTag(boolean showRecommendTag) {
        this.showRecommendTag = showRecommendTag;
    }

    /**
     * Like the other setter, this changes only rows bound after the call.
     */
    public void setShowShareInfo(boolean showShareInfo) {
        this.showShareInfo = showShareInfo;
    }

    public ArticleItem getClickedItem() {
        return clickedItem;
    }

    public void setClickedItem(ArticleItem clickedItem) {
        this.clickedItem = clickedItem;
    }

    /**
     * Field initializers run right after super(context), before the constructor body, so this
     * listener exists before any delegate's convert uses it.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The instanceof test also fails for a null tag, so views without an ArticleItem tag
            // are ignored.
            if (v.getTag() != null && v.getTag() instanceof ArticleItem) {
                ArticleItem item = (ArticleItem) v.getTag();
                if (item != null && mContext != null & mContext instanceof Activity) {
                    // Rows carrying an ad go to the landing page by the ad's jump type. Every
                    // other row is treated as an article.
                    if (item.getJointAdvertisement() != null) {
                        Advertisement advertisement = item.getJointAdvertisement();
                        LandingPageUtils.navigateByType(mContext, StringUtil.nullToEmpty(advertisement.
                                getAdvertisementName()), StringUtil.nullToEmpty(advertisement.getJumpUrl())
                                , advertisement.getJumpType());
                    } else {
                        // The item is recorded before navigation so getClickedItem returns it once
                        // the article is open.
                        setClickedItem(item);
                        ArticleUtils.openArticle(mContext, item.getArticleId(), item.getArticleH5Url());
                    }

                }
            }

        }
    };
}
