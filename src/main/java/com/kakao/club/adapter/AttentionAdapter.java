/*
 * Binds followed brokers into list rows with display name, avatar, star, store, level and
 * mutual-follow icons, plus a letter header on the first row of each initial. setData keeps its
 * own reference to the list because getPositionForSection scans it for every bound row, so setData
 * must run before rows are drawn. A row tap hands the position to the inherited itemActionListener
 * in select mode or opens the broker detail screen; a long press opens a remark dialog.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.util.DialogUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

import java.util.List;

/**
 * 说明:关注界面的adapter
 */
public class AttentionAdapter extends AbstractAdapter<BrokerInfo> {
    //上下文
    private Context context;

    /**
     * Same list given to the parent in setData, read directly by getPositionForSection.
     */
    private List<BrokerInfo> brokers;

    //标志当前的模式（选择经纪人的模式/或者其他模式）
    private boolean selectMode = false;


    /**
     * Passes no context, so this class's own context field stays null and selectMode stays false.
     */
    protected AttentionAdapter() {
        super(null);
    }

    /**
     * 关注列表：行的点击交给界面（分享、选择经纪人或打开详情）
     */
    public AttentionAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        // Select mode is always on with this constructor, so taps open the detail page only when
        // no itemActionListener is set.
        this.selectMode = true;
    }

    @Override
    public void setData(List<BrokerInfo> brokers) {
        this.brokers = brokers;
        super.setData(brokers);
    }



    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_attention, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BrokerInfo broker = getItem(position);

        // The alias, when present, replaces the real name both for display and for the letter
        // grouping below.
        String showName ;
        if (StringUtil.isEmpty(broker.getAliasName())) {
            showName =broker.getName();
        } else {
            showName =broker.getAliasName();
        }
        //经纪人姓名
        holder.nameText.setText(showName);
        //加载经纪人头像
        ImageLoaderUtils.loadHeadImage(broker.getImage(), holder.headImage);
        //是否Star
        if (broker.getStarStatus() == 1) {
            // Only a star status of exactly 1 shows the icon; any other value hides it.
            holder.starIcon.setVisibility(View.VISIBLE);
        } else {
            holder.starIcon.setVisibility(View.GONE);
        }
        //经纪人所属公司
        holder.companyText.setText(broker.getStoreName());
        //经纪人等级
        PublicUtils.setLevelTag(broker.getLevelShow(),holder.levelIcon);
        //是否互相关注
        if (broker.isFollowed() && broker.isFollowedMe()) {
            // The mutual icon needs both follow flags true.
            holder.attentionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.attentionIcon.setVisibility(View.GONE);
        }

        // The letter shows only on the first row with this row's initial: with initials A, A, B at
        // rows 0 to 2, rows 0 and 2 show A and B while row 1 hides it.
        if(position==getPositionForSection(StringUtil.getFirstLetter(showName).charAt(0))){
            holder.sideLetterText.setVisibility(View.VISIBLE);
            holder.sideLetterText.setText(StringUtil.getFirstLetter(showName));
        }else{
            holder.sideLetterText.setVisibility(View.GONE);
        }

        // The listener captures this row's broker and holder, replacing any listener left from a
        // recycled row.
        holder.rootLayout.setOnClickListener(new LvButtonListener(broker, position, holder));
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtil.showUpdateRemarkDialog(context, broker, position);
                // Returning true consumes the long press so the row's click listener does not also
                // fire.
                return true;
            }
        });
        return convertView;
    }

    class LvButtonListener implements View.OnClickListener {
        private BrokerInfo broker;
        private int position;
        private ViewHolder holder;

        LvButtonListener(BrokerInfo broker, int position, ViewHolder holder) {
            this.broker = broker;
            this.position = position;
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            // With a listener set, the row position and root view id go to the screen; otherwise
            // the detail screen opens with shared-element views, which needs context to be an
            // Activity.
            if(selectMode && itemActionListener!=null){//选择经纪人模式
                itemActionListener.onItemAction(position,R.id.rvMain);
            }else{//普通模式
                //前往经纪人信息页面
                BrokerDetailActivity.launchWithNameTransition((Activity) context, broker.getBrokerId(), broker.isStar(),  broker.getImage(),broker.getShowName(), holder.headImage, holder.nameText,holder.starIcon);
            }
        }
    }

    /**
     * 返回名字首字母与section相同的第一个位置，没有则返回-1
     * @param section
     * @return
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so when data is sorted by initial it finds where each letter's
        // block begins.
        for (int i = 0; i < brokers.size(); i++) {
            // Same alias-or-name choice as getItemView, upper-cased before comparing with section.
            String sortStr = StringUtil.getFirstLetter(StringUtil.isEmpty(brokers.get(i).getAliasName()) ? brokers.get(i).getName() : brokers.get(i).getAliasName()).toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // No row has position -1, so a row whose initial is not found shows no letter.
        return -1;
    }


    private static class ViewHolder {
        //经纪人头像
        RoundStrokeImageView headImage;
        //是否Star标志按钮
        ImageView starIcon;
        //经纪人名字
        TextView nameText;
        //经纪人等级水平
        ImageView levelIcon;
        //经纪人所属的公司
        TextView companyText;
        //是否互相关注
        ImageView attentionIcon;

        TextView sideLetterText;//当前经纪人的字母指示器

        RelativeLayout rootLayout;


        /**
         * Each view is looked up once per inflated row, so these ids must exist in the item
         * layout.
         */
        public ViewHolder(View view) {
            headImage = (RoundStrokeImageView) view.findViewById(R.id.ivHead);
            starIcon = (ImageView) view.findViewById(R.id.ivStar);
            nameText = (TextView) view.findViewById(R.id.tvName);
            levelIcon = (ImageView) view.findViewById(R.id.ivLevel);
            companyText = (TextView) view.findViewById(R.id.tvCommpany);
            attentionIcon = (ImageView) view.findViewById(R.id.ivAttention);
            sideLetterText = (TextView) view.findViewById(R.id.tvSider);
            rootLayout=(RelativeLayout)view.findViewById(R.id.rvMain);

        }
    }
}
