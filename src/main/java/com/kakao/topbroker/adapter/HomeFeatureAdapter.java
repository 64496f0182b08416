/*
 * Feeds a RecyclerView home feed from a list of HomeFeatured items, where each item's homeType
 * picks one of four row layouts: a horizontal special-topic list, an activity banner, an
 * advertisement banner, or a single building card. onCreateViewHolder inflates the holder for a
 * type, and onBindViewHolder fills it from the item at that position, reading neighbouring items
 * to decide titles and divider lines. Building and special-topic clicks go to the optional
 * BuildingActionListener, while banner clicks go through openTarget, which opens a screen chosen
 * by jumpType and then notifies the same listener. Callers replace data with setFeatures and then
 * call refresh.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kakao.club.activity.ActivityGroupDetail;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.BannerHolder;
import com.kakao.common.banner.holder.HolderCreator;
import com.kakao.common.banner.listener.OnBannerItemClickListener;
import com.kakao.common.xRecycleView.CustomLinearLayoutManager;
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.activity.ActivityCreditMark;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.BuildingActionListener;
import com.kakao.topbroker.vo.HomeFeatured;
import com.telnono.main.baseplatform.Application.AppContextHolder;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.event.bus.EventBus;
import com.telnono.main.baseplatform.session.AppSession;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.DensityUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as given, not copied; every bind and getItemCount read it, so
     * edits to it appear only after refresh().
     */
    private List<HomeFeatured> features;
    private Context context;
    /**
     * View type ids; getItemViewType returns homeType unchanged, so an item only gets a holder
     * when its homeType is one of these four numbers.
     */
    private final int typeSpecialTopic = 1, typeAct = 2, typeAdv = 3,
            typeBuilding = 4;
    /**
     * Optional; each forwarding callback reads this field at click time, so a listener set after
     * rows were bound still receives their clicks.
     */
    BuildingActionListener listener;


    public void setListener(BuildingActionListener listener) {
        this.listener = listener;
    }

    public HomeFeatureAdapter(Context context,
                              List<HomeFeatured> features) {
        this.context = context;
        this.features = features;

    }

    /**
     * Replaces the list without notifying the RecyclerView; call refresh() afterwards so positions
     * and counts match the new data.
     */
    public void setFeatures(List<HomeFeatured> features) {
        this.features = features;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The server's homeType doubles as the view type, so onCreateViewHolder and
        // onBindViewHolder switch on the same value.
        return features.get(position).getHomeType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewTyep) {

        RecyclerView.ViewHolder holder = null;

        switch (viewTyep) {
            case typeSpecialTopic:
                // Only this holder takes the context, which it needs to build its inner adapter
                // and horizontal layout manager.
                holder = new SpecialTopicHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_special_topic, viewGroup, false),
                        context);
                break;
            case typeAct:
                // Activity and advertisement rows share the item_adv layout; they differ only in
                // holder class and in how onBindViewHolder fills the banner.
                holder = new ActHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_adv, viewGroup, false));
                break;
            case typeAdv:
                holder = new AdvHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_adv, viewGroup, false));
                break;
            case typeBuilding:
                holder = new BuildingRecommendViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_building_recommend_content, viewGroup, false));

                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // The branch is chosen from the item's type at this position, and the holder is cast to
        // match, so a holder made for one type must not be bound to an item of another.
        switch (getItemViewType(position)) {
            case typeSpecialTopic: {
                // The inner adapter gets this item's building list and a full refresh on every
                // bind, since a recycled holder may still show another item's topic.
                List<HomeFeatured.BuildingMaterialVOsBean> beans = features.get(position).getBuildingMaterialVOs();
                ((SpecialTopicHolder) viewHolder).tvTitle.setText(features.get(position).getHomeColumnName());
                ((SpecialTopicHolder) viewHolder).adapter.setBuildingMaterials(beans);
                ((SpecialTopicHolder) viewHolder).adapter.notifyDataSetChanged();
                ((SpecialTopicHolder) viewHolder).adapter.setListener(new BuildingActionListener() {

                    @Override
                    public void onBuildingClick(HomeFeatured.BuildingMaterialVOsBean bean) {
                        if (listener != null) {
                            listener.onBuildingClick(bean);
                        }
                    }

                    @Override
                    public void onCollectClick(HomeFeatured.BuildingMaterialVOsBean bean) {
                        if (listener != null) {
                            listener.onCollectClick(bean);
                        }
                    }

                    @Override
                    public void onMaterialClick(String id) {
                        if (listener != null) {
                            listener.onMaterialClick(id);
                        }
                    }

                });


            }
            break;
            case typeAct: {
                // A raw list is kept because the banner takes the pages untyped; the click handler
                // casts each element back to ActivityMaterialVOsBean.
                final List materials = features.get(position).getActivityMaterialVOs();
                // The item view's tag_first tag marks that the banner was already set up; a
                // recycled view keeps its tag, so later binds skip setPages and startTurning and
                // only swap in the new data.
                if (((String) viewHolder.itemView.getTag(R.id.tag_first)) == null) {
                    HolderCreator createHolder = new HolderCreator() {
                        @Override
                        public Object create() {
                            return createHolder();
                        }

                        public ActivityBannerHolder createHolder() {
                            return new ActivityBannerHolder();
                        }
                    };
                    // The banner is screen-wide with a 3:2 shape; on a 1080 px wide screen it
                    // becomes 1080 × 720.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.getScreenWidth() * 2 / 3);
                    ((ActHolder) viewHolder).convenientBanner.setLayoutParams(layoutParams);
                    ((ActHolder) viewHolder).convenientBanner.setPages(createHolder, materials);
                    ((ActHolder) viewHolder).convenientBanner.setPageIndicator(new int[]{
                            R.drawable.indicator,
                            R.drawable.indicator_selected});
                    ((ActHolder) viewHolder).convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    ((ActHolder) viewHolder).convenientBanner.startTurning(5000L);
                    // Any non-null string marks the view as set up; only null versus non-null is
                    // checked above.
                    viewHolder.itemView.setTag(R.id.tag_first, "1111111");
                } else {
                    ((ActHolder) viewHolder).convenientBanner.setmDatas(materials);
                    ((ActHolder) viewHolder).convenientBanner.notifyDataSetChanged();
                }


                // With zero or one page the banner stops looping and hides its indicator dots; two
                // or more pages turn both back on.
                if (materials.size() <= 1) {
                    ((ActHolder) viewHolder).convenientBanner.setCanLoop(false);
                    ((ActHolder) viewHolder).convenientBanner.setPointViewVisible(false);
                } else {
                    ((ActHolder) viewHolder).convenientBanner.setCanLoop(true);
                    ((ActHolder) viewHolder).convenientBanner.setPointViewVisible(true);
                }

                ((ActHolder) viewHolder).convenientBanner.setOnItemClickListener(new OnBannerItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // The banner's position indexes the captured list directly, so the list
                        // handed to the banner must be the same one read here.
                        HomeFeatured.ActivityMaterialVOsBean bean = (HomeFeatured.ActivityMaterialVOsBean) materials.get(position);
                        // The activity id becomes the kid string that openTarget passes on to the
                        // listener.
                        openTarget(bean.getActivityName(), bean.getJumpUrl(), String.valueOf(bean.getActivityId()), bean.getJumpType());
                    }

                });

            }
            break;
            case typeAdv: {
                final List materials = features.get(position).getAdvertisementMaterialVOs();
                // Same flow as the activity banner, but tag_second keeps a separate setup marker
                // so the two banner kinds never share one.
                if (((String) viewHolder.itemView.getTag(R.id.tag_second)) == null) {
                    HolderCreator createHolder = new HolderCreator() {
                        @Override
                        public Object create() {
                            return createHolder();
                        }

                        public AdvertisementBannerHolder createHolder() {
                            return new AdvertisementBannerHolder();
                        }
                    };
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.getScreenWidth() * 2 / 3);
                    ((AdvHolder) viewHolder).convenientBanner.setLayoutParams(layoutParams);

                    ((AdvHolder) viewHolder).convenientBanner.setPages(createHolder, materials);
                    ((AdvHolder) viewHolder).convenientBanner.setPageIndicator(new int[]{
                            R.drawable.indicator,
                            R.drawable.indicator_selected});
                    // 设置指示器位置（左、中、右）
                    ((AdvHolder) viewHolder).convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    ((AdvHolder) viewHolder).convenientBanner.startTurning(5000L);
                    viewHolder.itemView.setTag(R.id.tag_second, "2222222");
                } else {
                    ((AdvHolder) viewHolder).convenientBanner.setmDatas(materials);
                    ((AdvHolder) viewHolder).convenientBanner.notifyDataSetChanged();
                }

                if (materials.size() <= 1) {
                    ((AdvHolder) viewHolder).convenientBanner.setCanLoop(false);
                    ((AdvHolder) viewHolder).convenientBanner.setPointViewVisible(false);
                } else {
                    ((AdvHolder) viewHolder).convenientBanner.setCanLoop(true);
                    ((AdvHolder) viewHolder).convenientBanner.setPointViewVisible(true);
                }


                ((AdvHolder) viewHolder).convenientBanner.setOnItemClickListener(new OnBannerItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Casts to the advertisement bean; the list came from
                        // getAdvertisementMaterialVOs for this same item.
                        HomeFeatured.AdvertisementMaterialVOsBean bean = (HomeFeatured.AdvertisementMaterialVOsBean) materials.get(position);
                        openTarget(bean.getAdvertisementName(), bean.getJumpUrl(), String.valueOf(bean.getAdvertisementId()), bean.getJumpType());
                    }

                });
            }
            break;
            case typeBuilding: {
                // A building row carries one bean, unlike special-topic rows, which carry a list.
                final HomeFeatured.BuildingMaterialVOsBean building = features.get(position).getBean();

                ((BuildingRecommendViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                     public void onClick(View view) {

                        // Tapping the whole card forwards the bean; with no listener the tap does
                        // nothing.
                        if (listener != null) {
                            listener.onBuildingClick(building);
                        }
                    }
                });
                // The section title appears only on a building card whose previous row is not a
                // building; for types [1, 4, 4] position 1 shows it and position 2 hides it, and a
                // building at position 0 never shows it.
                if (position == 0 || getItemViewType(position - 1) == typeBuilding) {
                    ((BuildingRecommendViewHolder) viewHolder).tvTitle.setVisibility(View.GONE);
                } else {
                    ((BuildingRecommendViewHolder) viewHolder).tvTitle.setVisibility(View.VISIBLE);
                    ((BuildingRecommendViewHolder) viewHolder).tvTitle.setText(features.get(position).getHomeColumnName());
                }

                // Logged-out users always see the plain collect icon, no commission value and a
                // login prompt in its place.
                if (AppSession.getInstance(null).isLogin()) {
                    if (building.isIsCollection()) {
                        ((BuildingRecommendViewHolder) viewHolder).ivCollection.setImageResource(R.drawable.ico_collect_pre);
                    } else {
                        ((BuildingRecommendViewHolder) viewHolder).ivCollection.setImageResource(R.drawable.ico_collect);
                    }
                    // Commission is shown only when a broker is loaded and its company kid is
                    // neither empty nor "0"; otherwise the text asks the user to bind a store.
                    if (AccountManager.getInstance().getBroker() != null && !TextUtils.isEmpty(AccountManager.getInstance().getBroker().getF_BrokerCompanyKid())
                            && !"0".equals(AccountManager.getInstance().getBroker().getF_BrokerCompanyKid())
                            ) {
                        ((BuildingRecommendViewHolder) viewHolder).tvCommission.setVisibility(View.VISIBLE);
                        ((BuildingRecommendViewHolder) viewHolder).tvCommission.setText(building.getCommission());
                        ((BuildingRecommendViewHolder) viewHolder).tvCommissionText.setText(R.string.building_detail_commission);
                    } else {
                        ((BuildingRecommendViewHolder) viewHolder).tvCommission.setVisibility(View.GONE);
                        ((BuildingRecommendViewHolder) viewHolder).tvCommissionText.setText(R.string.binding_stores);
                    }
                } else {
                    ((BuildingRecommendViewHolder) viewHolder).ivCollection.setImageResource(R.drawable.ico_collect);
                    ((BuildingRecommendViewHolder) viewHolder).tvCommission.setVisibility(View.GONE);
                    ((BuildingRecommendViewHolder) viewHolder).tvCommissionText.setText(R.string.login_visible_commission);
                }
                ((BuildingRecommendViewHolder) viewHolder).ivCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                     public void onClick(View view) {

                        if (listener != null) {
                            listener.onCollectClick(building);
                        }
                    }
                });

                // Loads through the application context with xg_default as both placeholder and
                // error image, so a missing or failing logo still fills the slot.
                Glide.with(AppContextHolder.getContext()).load(building.getBuildingLogo()).error(R.drawable.xg_default).placeholder(R.drawable.xg_default).fitCenter().into(((BuildingRecommendViewHolder) viewHolder).ivBuildingLogo);
                ((BuildingRecommendViewHolder) viewHolder).tvName.setText(building.getBuildingName());

                // An empty remark falls back to a fixed string rather than leaving the line blank.
                if (TextUtils.isEmpty(building.getBuildingRemark())) {
                    ((BuildingRecommendViewHolder) viewHolder).tvContent.setText(R.string.house_activity_no);
                } else {
                    ((BuildingRecommendViewHolder) viewHolder).tvContent.setText(building.getBuildingRemark());
                }

                ((BuildingRecommendViewHolder) viewHolder).tvPrice.setText(building.getAvgPriceText());

                // Type and plate labels collapse when empty, so the row closes up instead of
                // showing blank chips.
                if (TextUtils.isEmpty(building.getBuildingTypeContent())) {
                    ((BuildingRecommendViewHolder) viewHolder).tvBuildingType.setVisibility(View.GONE);
                } else {
                    ((BuildingRecommendViewHolder) viewHolder).tvBuildingType.setVisibility(View.VISIBLE);
                    ((BuildingRecommendViewHolder) viewHolder).tvBuildingType.setText(building.getBuildingTypeContent());
                }

                if (TextUtils.isEmpty(building.getPlate())) {
                    ((BuildingRecommendViewHolder) viewHolder).tvPlate.setVisibility(View.GONE);
                } else {
                    ((BuildingRecommendViewHolder) viewHolder).tvPlate.setVisibility(View.VISIBLE);
                    ((BuildingRecommendViewHolder) viewHolder).tvPlate.setText(building.getPlate());
                }

                String mark = building.getBuildingTag();


                // A comma-separated tag shows both badges, exactly "40" shows only the red one,
                // any other single value shows only the blue one, and null or empty hides both;
                // "40,12" therefore shows red and blue.
                if (!TextUtils.isEmpty(mark)) {
                    if (mark.contains(",")) {
                        ((BuildingRecommendViewHolder) viewHolder).tvTagRed.setVisibility(View.VISIBLE);
                        ((BuildingRecommendViewHolder) viewHolder).tvTagBlue.setVisibility(View.VISIBLE);
                    } else {
                        if (mark.equals("40")) {
                            ((BuildingRecommendViewHolder) viewHolder).tvTagRed.setVisibility(View.VISIBLE);
                            ((BuildingRecommendViewHolder) viewHolder).tvTagBlue.setVisibility(View.GONE);
                        } else {
                            ((BuildingRecommendViewHolder) viewHolder).tvTagRed.setVisibility(View.GONE);
                            ((BuildingRecommendViewHolder) viewHolder).tvTagBlue.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    ((BuildingRecommendViewHolder) viewHolder).tvTagRed.setVisibility(View.GONE);
                    ((BuildingRecommendViewHolder) viewHolder).tvTagBlue.setVisibility(View.GONE);
                }


                // The last row never has a divider; for other rows past position 0 the divider
                // shows only when the next row is also a building, so for types [4, 4, 2] position
                // 1 hides it, while position 0 always shows it.
                if (position == features.size() - 1) {
                    ((BuildingRecommendViewHolder) viewHolder).rlLine.setVisibility(View.GONE);
                } else {
                    if (position > 0) {
                        if (features.get(position + 1).getHomeType() != typeBuilding) {
                            ((BuildingRecommendViewHolder) viewHolder).rlLine.setVisibility(View.GONE);
                        } else {
                            ((BuildingRecommendViewHolder) viewHolder).rlLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((BuildingRecommendViewHolder) viewHolder).rlLine.setVisibility(View.VISIBLE);
                    }
                }

            }
            break;

        }
    }


    @Override
    public int getItemCount() {
        // One row per HomeFeatured entry; banners and the topic list each take one row however
        // many materials they hold.
        return features.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, before rlLogo is resized.
     */
    static class BuildingRecommendViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_building_logo)
        ImageView ivBuildingLogo;
        @Bind(R.id.tv_commission)
        TextView tvCommission;
        @Bind(R.id.tv_commission_text)
        TextView tvCommissionText;
        @Bind(R.id.iv_collection)
        ImageView ivCollection;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_tag_blue)
        TextView tvTagBlue;
        @Bind(R.id.tv_tag_red)
        TextView tvTagRed;
        @Bind(R.id.tv_building_type)
        TextView tvBuildingType;
        @Bind(R.id.tv_plate)
        TextView tvPlate;
        @Bind(R.id.rl_line)
        RelativeLayout rlLine;
        @Bind(R.id.rl_logo)
        RelativeLayout rlLogo;
        /**
         * The logo box is the screen width minus 20 dp; if dip2px(20f) gives 60 on a 1080 px
         * screen, width is 1020 and height 680, keeping a 3:2 shape.
         */
        int width = DensityUtil.getScreenWidth()-DensityUtil.dip2px(20f);
        int height = width * 2 / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
        public BuildingRecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Must follow ButterKnife.bind, because rlLogo is null until then.
            rlLogo.setLayoutParams(layoutParams);
        }
    }

    static class SpecialTopicHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.rv_special_topic)
        RecyclerView rvSpecialTopic;
        /**
         * Starts empty; onBindViewHolder supplies the real list through setBuildingMaterials.
         */
        private List<HomeFeatured.BuildingMaterialVOsBean> beans = new ArrayList<>();
        SpecialTopicAdapter adapter;

        SpecialTopicHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
            // One inner adapter lives as long as this holder and is reused across binds; only its
            // data and listener change.
            adapter = new SpecialTopicAdapter(context, beans);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvSpecialTopic.setLayoutManager(layoutManager);
            rvSpecialTopic.setAdapter(adapter);
            // Adds 10 dp after the last topic card so the horizontal list does not end flush with
            // the screen edge.
            rvSpecialTopic.addItemDecoration(new LastItemMarginDecoration(DensityUtil.dip2px(10f)));
        }
    }

    static class ActHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.convenientBanner)
        ConvenientBanner convenientBanner;

        ActHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class AdvHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.convenientBanner)
        ConvenientBanner convenientBanner;

        AdvHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Gives only the last child a right offset; every other item keeps a zero offset.
     */
    private static class LastItemMarginDecoration extends RecyclerView.ItemDecoration {
        private int margin;

        LastItemMarginDecoration(int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Compares against the inner adapter's current count, so after new data the offset
            // moves to whichever item is now last.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = margin;
            }
        }
    }

    /**
     * 广告图片点击事件
     */
    private void openTarget(String name, String url, String kid, int jumpType) {
        // One intent serves cases 1 to 3; cases 5, 6 and 8 build their own, so the new-task flag
        // set next applies only to the first three.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // jumpType 1 and 2 open without a login check; 3 to 6 and 8 return early when logged out,
        // which also skips the listener call at the end, and any other value opens nothing but
        // still notifies the listener.
        switch (jumpType) {
            case 1:
                intent.setClass(context, ActivityBuildingDetail.class);
                // url must hold a numeric building id here; Integer.parseInt throws
                // NumberFormatException for anything else.
                intent.putExtra("buildkid", Integer.parseInt(url));
                intent.putExtra("title", name);
                context.startActivity(intent);
                break;
            case 2:// 跳转至广告url地址
                intent.setClass(context, ActivityWebView.class);
                intent.putExtra("url", url);
                intent.putExtra("title", StringUtil.toDisplayText(name));
                context.startActivity(intent);
                break;
            case 3:// 跳转至积分商城
                if (!AppSession.getInstance(context).isLogin())
                    return;
                // Logs an analytics event before opening the screen, so the count includes only
                // logged-in taps.
                MobclickAgent.onEvent(context, "A_XG_JFSC");
                intent.putExtra("firstEnter", "firstEnter");
                intent.putExtra("tag", ActivityCreditMark.TYPE_CREDIT);
                intent.setClass(context, ActivityCreditMark.class);
                context.startActivity(intent);
                break;
            case 4:
                if (!AppSession.getInstance(context).isLogin())
                    return;
                // Opens nothing directly; it posts a response with code 200 and cmd 502 on the app
                // event bus for whatever subscriber handles it.
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode(200);
                baseResponse.setCmd(502);
                EventBus.getInstance().post(baseResponse);
                break;
            case 5:
                if (!AppSession.getInstance(context).isLogin())
                    return;
                Intent intent5 = new Intent(context,
                        ActivityGroupDetail.class);
                // For cases 5, 6 and 8 the url field carries an id or type value rather than a web
                // address.
                intent5.putExtra("group_id", url);
                context.startActivity(intent5);
                break;
            case 6:
                if (!AppSession.getInstance(context).isLogin())
                    return;
                Intent intent6 = new Intent(context,
                        ActivityPostDetail.class);
                intent6.putExtra("id", url);
                context.startActivity(intent6);
                break;
            case 8:
                if (!AppSession.getInstance(context).isLogin())
                    return;
                Intent talk = new Intent(context,
                        ActivityTopicDetail.class);
                talk.putExtra("isTopic", true);
                talk.putExtra("talkType", url);
                talk.putExtra("title", "");
                context.startActivity(talk);
                break;
        }
        // Runs after a screen was started, or after no case matched; kid is the activity or
        // advertisement id as a string.
        if (listener != null) {
            listener.onMaterialClick(kid);
        }

    }


    /**
     * Each banner page gets its own holder from the HolderCreator; createView stores the ImageView
     * that updateView later fills, so createView must run first.
     */
    private static class ActivityBannerHolder implements BannerHolder<HomeFeatured.ActivityMaterialVOsBean> {


        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the view to the banner's 3:2 frame.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void updateView(Context context, int position, HomeFeatured.ActivityMaterialVOsBean bean) {

            // Loads each page through the application context, using the same default image as
            // placeholder and on error.
            Glide.with(AppContextHolder.getContext()).load(bean.getPicUrl()).error(R.drawable.xg_default).placeholder(R.drawable.xg_default).fitCenter().into(imageView);


        }

    }

    /**
     * Mirrors ActivityBannerHolder for advertisement beans: one ImageView per holder, filled from
     * the bean's picture URL.
     */
    private static class AdvertisementBannerHolder implements BannerHolder<HomeFeatured.AdvertisementMaterialVOsBean> {


        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void updateView(Context context, int position, HomeFeatured.AdvertisementMaterialVOsBean bean) {

            Glide.with(AppContextHolder.getContext()).load(bean.getPicUrl()).error(R.drawable.xg_default).placeholder(R.drawable.xg_default).fitCenter().into(imageView);


        }

    }


}
