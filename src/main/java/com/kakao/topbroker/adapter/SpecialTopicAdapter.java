/*
 * Shows a list of building beans as RecyclerView cards. onCreateViewHolder inflates a row, whose
 * holder fills its view fields through ButterKnife. onBindViewHolder then fills those views from
 * the bean at that position and from the login and account state. Row and collect-icon taps go to
 * an optional BuildingActionListener. The adapter and its caller share the backing list, and
 * setBuildingMaterials swaps it without notifying the view.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.HomeFeatured;
import com.telnono.main.baseplatform.Application.AppContextHolder;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.session.AppSession;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.List;

public class SpecialTopicAdapter extends RecyclerView.Adapter<SpecialTopicAdapter.SpecialTopicViewHolder> {
    private Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null before the
     * RecyclerView asks for a count.
     */
    private List<HomeFeatured.BuildingMaterialVOsBean> buildingMaterials;
    /**
     * Optional. Both click handlers check it for null only when tapped, so it can be set after
     * rows are already bound.
     */
    com.kakao.topbroker.utils.BuildingActionListener listener;

    public SpecialTopicAdapter(Context context, List<HomeFeatured.BuildingMaterialVOsBean> buildingMaterials) {
        this.context = context;
        this.buildingMaterials = buildingMaterials;
    }

    /**
     * Replaces the reference only and sends no notify call, so the caller has to trigger a refresh
     * for the new list to appear.
     */
    public void setBuildingMaterials(List<HomeFeatured.BuildingMaterialVOsBean> buildingMaterials) {
        this.buildingMaterials = buildingMaterials;
    }

    public void setListener(com.kakao.topbroker.utils.BuildingActionListener listener) {
        this.listener = listener;
    }

    @Override
    public SpecialTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        return new SpecialTopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_special_topic_content, parent, false));
    }

    @Override
    public void onBindViewHolder(SpecialTopicViewHolder holder, int position) {
        // item is final so both click listeners capture this row's bean. Listeners are set again
        // on every bind, so a recycled holder never reports the bean it showed before.
        final HomeFeatured.BuildingMaterialVOsBean item = buildingMaterials.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.onBuildingClick(item);
                }
            }
        });
        // Three states are possible. Logged out shows the plain icon, hides the commission and
        // shows the login text. Logged in with a company shows the commission. Logged in without a
        // company hides the commission and shows the binding-stores text.
        if (AppSession.getInstance((Context) null).isLogin()) {
            if (item.isIsCollection()) {
                holder.ivCollection.setImageResource(com.kakao.topbroker.R.drawable.ico_collect_pre);
            } else {
                holder.ivCollection.setImageResource(com.kakao.topbroker.R.drawable.ico_collect);
            }
            // The user counts as tied to a company only if the user exists and the company id is
            // neither empty nor "0". For example, an id of "0" hides the commission exactly as an
            // empty id does.
            if (AccountManager.getInstance().getUser() != null && !StringUtil.isEmpty(AccountManager.getInstance().getUser().getF_BrokerCompanyKid()) && !"0".equals(AccountManager.getInstance().getUser().getF_BrokerCompanyKid())) {
                holder.tvCommission.setVisibility(View.VISIBLE);
                holder.tvCommission.setText(item.getCommission());
                holder.tvCommissionText.setText(com.kakao.topbroker.R.string.building_detail_commission);
            } else {
                holder.tvCommission.setVisibility(View.GONE);
                holder.tvCommissionText.setText(com.kakao.topbroker.R.string.binding_stores);
            }
        } else {
            holder.ivCollection.setImageResource(com.kakao.topbroker.R.drawable.ico_collect);
            holder.tvCommission.setVisibility(View.GONE);
            holder.tvCommissionText.setText(com.kakao.topbroker.R.string.login_visible_commission);
        }
        holder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.onCollectClick(item);
                }
            }
        });
        // The same default drawable is shown while loading and when loading fails, and fitCenter
        // scales the logo to fit inside the view.
        Glide.with(AppContextHolder.getContext()).load(item.getBuildingLogo()).error(com.kakao.topbroker.R.drawable.xg_default).placeholder(com.kakao.topbroker.R.drawable.xg_default).fitCenter()
                .into(holder.ivBuildingLogo);
        holder.tvName.setText(item.getBuildingName());
        // TextUtils.isEmpty also covers null, so a missing remark falls back to the fixed string
        // resource.
        if (TextUtils.isEmpty(item.getBuildingRemark())) {
            holder.tvContent.setText(com.kakao.topbroker.R.string.house_activity_no);
        } else {
            holder.tvContent.setText(item.getBuildingRemark());
        }
        holder.tvPrice.setText(item.getAvgPriceText());
        // Visibility is set in both branches because holders are recycled. A row that was hidden
        // for one bean must be shown again when it is reused for a bean that has a type.
        if (TextUtils.isEmpty(item.getBuildingTypeContent())) {
            holder.tvBuildingType.setVisibility(View.GONE);
        } else {
            holder.tvBuildingType.setVisibility(View.VISIBLE);
            holder.tvBuildingType.setText(item.getBuildingTypeContent());
        }
        if (TextUtils.isEmpty(item.getPlate())) {
            holder.tvPlate.setVisibility(View.GONE);
        } else {
            holder.tvPlate.setVisibility(View.VISIBLE);
            holder.tvPlate.setText(item.getPlate());
        }
    }

    @Override
    public int getItemCount() {
        return buildingMaterials.size();
    }

    /**
     * Fields are package-visible so the generated binder can assign them. ButterKnife.bind in the
     * constructor fills them once for each inflated row.
     */
    static class SpecialTopicViewHolder extends RecyclerView.ViewHolder {
        @Bind(com.kakao.topbroker.R.id.iv_building_logo)
        ImageView ivBuildingLogo;
        @Bind(com.kakao.topbroker.R.id.tv_commission)
        TextView tvCommission;
        @Bind(com.kakao.topbroker.R.id.tv_commission_text)
        TextView tvCommissionText;
        @Bind(com.kakao.topbroker.R.id.iv_collection)
        ImageView ivCollection;
        @Bind(com.kakao.topbroker.R.id.tv_name)
        TextView tvName;
        @Bind(com.kakao.topbroker.R.id.tv_building_type)
        TextView tvBuildingType;
        @Bind(com.kakao.topbroker.R.id.tv_content)
        TextView tvContent;
        @Bind(com.kakao.topbroker.R.id.tv_price)
        TextView tvPrice;
        @Bind(com.kakao.topbroker.R.id.tv_plate)
        TextView tvPlate;

        public SpecialTopicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
