/*
 * Shows the buildings promoted in an article: name, slogan, first cover image, up to three avatars
 * of promoting brokers with a broker count, and two actions. Tapping the info area opens a screen
 * chosen by the promotion building type. Types 1 and 5 open the building detail, 2 opens the
 * network building detail, and 999 opens a web view of the promotion value; any other type does
 * nothing. Share needs a login: a logged-out user is sent to the login screen when the context is
 * an Activity, and otherwise sharePromotion hands the building to ShareHouseUtils.
 */
package com.kakao.topbroker.control.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.multiImagView.MultiImage;
import com.common.support.view.multiImagView.MultiImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.article.ArticlePromotion;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.main.activity.NetworkBuildingDetailActivity;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemBuildingAdapter extends MultiItemTypeRecyclerAdapter<ArticlePromotion> {
    /**
     * Upper limit on the number of broker avatars shown per row.
     */
    private final static int maxAvatarCount = 3;

    public ItemBuildingAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<ArticlePromotion>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_building_fragment_item;
            }

            @Override
            public boolean isForViewType(ArticlePromotion item, int position) {
                // This is the only delegate, and it accepts every item.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, final ArticlePromotion item, int position) {
                holder.setText(R.id.txt_building_name, item.getPromotionName());
                holder.setText(R.id.txt_building_slogan, item.getPromotionSummary());//推广语
                // Gets an empty string when the promotion has no images.
                String url = firstImageUrl(item.getPromotionImageUrls());
                AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), url);
                MultiImageView multiImageView = holder.getView(R.id.multi_image);
                // Visibility is set in both branches because rows are recycled. The avatars come
                // from their own list, independent of the count: with a count of 10 and 2 avatar
                // URLs, 2 avatars show and the text says 10.
                if (item.getPromotionBrokerCount() > 0) {
                    multiImageView.setVisibility(View.VISIBLE);

                    multiImageView.setImageUrl(buildBrokerAvatars(item));
                    holder.setText(R.id.txt_rec_number, String.format(mContext.getResources().getString(R.string.article_promotion_broker_num), "" + item.getPromotionBrokerCount()));
                    holder.setVisible(R.id.txt_rec_number, true);
                } else {
                    multiImageView.setVisibility(View.GONE);
                    holder.setVisible(R.id.txt_rec_number, false);
                }

                holder.getView(R.id.ll_building_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (item.getPromotionBuildingType() == 1 || item.getPromotionBuildingType() == 5) {
                            BuildingDetailActivity.startByContextId(mContext, item.getPromotionBuildingId());
                        } else if (item.getPromotionBuildingType() == 2) {
                            NetworkBuildingDetailActivity.start(mContext, item.getPromotionBuildingId());
                        } else if (item.getPromotionBuildingType() == 999) {
                            ActivityWebView.open(mContext, item.getPromotionValue(), "");
                        }
                    }
                });

                holder.getView(R.id.txt_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (!AbUserCenter.isLoggedIn()) {
                            // When the user is logged out and the context is not an Activity, the
                            // tap does nothing.
                            if (mContext instanceof Activity) {
                                ActivityLogin.start((Activity) mContext);
                            }
                        } else {
                            sharePromotion(item);
                        }
                    }
                });
            }
        });
    }

    private String firstImageUrl(List<String> promotionImageUrls) {
        if (promotionImageUrls == null || promotionImageUrls.size() == 0) {
            return "";
        } else {
            return promotionImageUrls.get(0);
        }
    }

    /**
     * Always returns a list and never null. With 5 avatar URLs only the first 3 are kept; with a
     * null list or null item the list is empty.
     */
    private List<MultiImage> buildBrokerAvatars(ArticlePromotion item) {
        List<MultiImage> multiImages = new ArrayList<>();
        if (item != null && item.getPromotionBrokerAvatars() != null) {
            int length = item.getPromotionBrokerAvatars().size();
            length = length > maxAvatarCount ? maxAvatarCount : length;

            for (int i = 0; i < length; i++) {
                multiImages.add(new MultiImage(item.getPromotionBrokerAvatars().get(i), 0));
            }
        }
        return multiImages;
    }
    /**
     * mContext must be an Activity, since the cast throws ClassCastException otherwise. Type 999
     * is passed to the share call as 1, and every other type is passed unchanged; for example, 2
     * stays 2.
     */
    public void sharePromotion(ArticlePromotion item){
        ShareHouseUtils.shareHouseWithCallBack((Activity) mContext, new NetWorkLoading(mContext),
                item.getPromotionBuildingId(),item.getPromotionBuildingType() == 999?1:item.getPromotionBuildingType(),null);
    }
}
