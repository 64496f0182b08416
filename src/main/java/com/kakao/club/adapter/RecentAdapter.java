package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.util.PublicUtils;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.model.TIUser;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 最后一个item显示底部分隔线，其余显示中间分隔线
 */
public class RecentAdapter extends CommonRecyclerviewAdapter<TIRecentContact> {

    /**
     * Every row inflates row_chat_history_plat.
     */
    public RecentAdapter(Context context) {
        super(context,R.layout.row_chat_history_plat);
    }

    protected void bindContact(ViewRecycleHolder viewHolder,final TIRecentContact contact, int position) {
        // Both dividers are set on every bind because holders are reused. With 3 items, positions
        // 0 and 1 show the middle divider and position 2 shows the bottom one.
        if (position<getItemCount()-1){
            viewHolder.setVisible(R.id.bottom_divider,false);
            viewHolder.setVisible(R.id.middle_divider,true);
        }else{
            viewHolder.setVisible(R.id.bottom_divider,true);
            viewHolder.setVisible(R.id.middle_divider,false);
        }
        // A count of zero or less hides the badge.
        if (contact.getUnreadCount() > 0) {
            viewHolder.setText(R.id.unread_msg_number,String.valueOf(contact.getUnreadCount()));
            viewHolder.setVisible(R.id.unread_msg_number,true);
        } else {
            viewHolder.setVisible(R.id.unread_msg_number,false);
        }
        viewHolder.setText(R.id.message,contact.getContent());

        // When no user info is returned, this bind leaves the avatar, the name and the avatar
        // click listener as they were.
        final TIUser user = TIUserInfoHelper.getUserInfo(contact.getContactId());
        if (user!=null){
            ImageLoaderUtils.displayImage(user.getAvatarUrl(),(ImageView)viewHolder.getView(R.id.avatar));
            viewHolder.setText(R.id.name,user.getNikeName());
            viewHolder.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Only client type 2 opens broker detail, and only when mContext is an
                    // Activity, because the launch takes an Activity.
                    if (user.getClientType()==2 && mContext instanceof Activity){
                        BrokerDetailActivity.launchByUserId((Activity) mContext, user.getKid());
                    }
                }
            });
        }
        // getTime() is read as milliseconds since the epoch and formatted as "yyyy-MM-dd HH:mm" in
        // the device's default time zone.
        PublicUtils.bindDateText((TextView) viewHolder.getView(R.id.time),new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(contact.getTime())));
    }

    @Override
    protected void convert(ViewRecycleHolder viewHolder, TIRecentContact item, int position) {
        bindContact(viewHolder,item,position);
    }
}
