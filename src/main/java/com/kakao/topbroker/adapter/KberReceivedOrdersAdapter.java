/*
 * Binds each row of a broker's order list: the avatar, a company badge, an unread chat count, the
 * name, and a nested list of that person's demands, which KberReceivedOrdersContentAdapter
 * renders. Rows are reused through a ViewHolder kept in the view's tag. Every bind builds a fresh
 * nested adapter and replaces both click listeners, so each one acts on the item currently shown.
 * The chat button saves the IM account mapping and then opens a chat carrying the first demand's
 * order status. Tapping a demand of type 1 or 2 opens ActivityDemand.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityDemand;
import com.kakao.topbroker.vo.KberReceivedOrdersBean;
import com.kakao.topbroker.widget.MyListView;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.obratro.im.TIRecentHelper;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.db.HxToNimDao;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.msg.TIChatType;

/*************************
 * 经纪人--自经纪订单列表--list adapter
 *************************
 */
public class KberReceivedOrdersAdapter extends AbstractAdapter<KberReceivedOrdersBean> {
    /**
     * The handler is kept by AbstractAdapter and passed on to every nested content adapter created
     * in getItemView.
     */
    public KberReceivedOrdersAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        final KberReceivedOrdersBean item = getItem(i);
        ViewHolder holder = null;
        // A null view means nothing can be reused, so a row is inflated and its holder is stored
        // in the tag. Otherwise the holder stored earlier is read back and no view lookups are
        // repeated.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_kber_received_orders_new, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both branches set visibility because a reused row still shows the badge state of the
        // item it held before.
        if (TextUtils.isEmpty(item.getGroupName())) {
            holder.enterpriseIcon.setVisibility(View.GONE);
        } else {
            holder.enterpriseIcon.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.loadAvatar(item.getPicUrl(), holder.headImage);
        // The unread count comes from the IM recent-contact store for this item's account. Without
        // a contact, or with a count of zero, the badge is hidden. A count of 3 shows the text
        // "3".
        TIRecentContact recentContact = TIRecentHelper.queryRecentContact(item.getNimAccount(), TIChatType.Chat);
        if (recentContact != null && recentContact.getUnreadCount() > 0) {
            holder.msgCountText.setVisibility(View.VISIBLE);
            holder.msgCountText.setText(recentContact.getUnreadCount() + "");
        } else {
            holder.msgCountText.setVisibility(View.GONE);
        }
        holder.nameText.setText(item.getName());
        // A new adapter is made on every bind and held as a final local. The item click listener
        // below then resolves positions against this row's own demands, not the demands of a row
        // that used the view earlier.
        final KberReceivedOrdersContentAdapter adapter = new KberReceivedOrdersContentAdapter(context, handler);
        adapter.setList(item.getDemandList());
        holder.demandList.setAdapter(adapter);
        holder.imButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // An empty account shows an error toast. An empty or null demand list returns
                // without any message, because the chat needs the first demand's status.
                if (StringUtil.isNullOrEmpty(item.getNimAccount())) {
                    AbToast.show(R.string.tb_im_error);
                    return;
                } else if (item.getDemandList() == null || item.getDemandList().size() == 0) {
                    return;
                }
                // Only the first demand's order status is passed to the chat, whatever the other
                // demands hold.
                KberReceivedOrdersBean.DemandListBean bean = item.getDemandList().get(0);
                // The mapping between the IM account and the older user id is stored before the
                // chat screen starts.
                HxToNimDao.saveAndUpdate(item.getNimAccount(), item.getHxUserId(), item.isNimActivated());
                IMActivity.startChatWithKber(context, item.getNimAccount(), item.getUserId(), item.getPhone(), item.getGroupName()
                        , bean.getOrderStatus());
            }
        });

        holder.demandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // Only types 1 and 2 lead anywhere. These are the same types for which the content
                // adapter shows its arrow icon. The type and the demand id are passed as extras.
                if (adapter.getItem(i).getType() == 1 || adapter.getItem(i).getType() == 2) {
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityDemand.class);
                    intent.putExtra("demandType", adapter.getItem(i).getType());
                    intent.putExtra("demandId", adapter.getItem(i).getDemandId());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so they are looked up once per inflated row.
     */
    static class ViewHolder {
        /**
         * 人头像
         */
        RoundImageView headImage;
        /**
         * 公司标记
         */
        ImageView enterpriseIcon;
        /**
         * 名字
         */
        TextView nameText;
        /**
         * 沟通记录
         */
        TextView contentText;
        /**
         * 沟通
         */
        ImageButton imButton;
        /**
         * 未读消息数
         */
        TextView msgCountText;
        /**
         * Holds the demand lines of one order row and gets a new content adapter on each bind.
         */
        MyListView demandList;

        ViewHolder(View view) {
            this.headImage = (RoundImageView) view.findViewById(R.id.img_head);
            this.enterpriseIcon = (ImageView) view.findViewById(R.id.iv_enterprise);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.contentText = (TextView) view.findViewById(R.id.tv_content);
            this.imButton = (ImageButton) view.findViewById(R.id.iv_im);
            this.msgCountText = (TextView) view.findViewById(R.id.tv_msg_count);
            this.demandList = (MyListView) view.findViewById(R.id.mylistview);
        }
    }
}
