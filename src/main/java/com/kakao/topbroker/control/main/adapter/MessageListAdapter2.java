package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.SmileUtils;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.MessageBean;
import com.kakao.topbroker.bean.get.MessageMenu;
import com.kakao.topbroker.bean.get.builds.MessageTagBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.model.TIUser;

import java.util.LinkedList;
import java.util.List;

/**
 * One delegate handles every row. Menu rows and recent-contact rows share item_message, and rows
 * with neither are hidden.
 */
public class MessageListAdapter2 extends MultiItemTypeRecyclerAdapter<MessageBean> {


    public MessageListAdapter2(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<MessageBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_message;
            }

            @Override
            public boolean isForViewType(MessageBean item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, MessageBean item, int position) {
                // This undoes the hide applied when a recycled holder last bound an empty row.
                holder.setVisible(R.id.rl_message,true);
                // A menu takes precedence when a bean carries both a menu and a contact.
                if (item.getMessageMenu() != null) {
                    bindMenu(holder, item.getMessageMenu(), position);
                    // Menu rows never show broker or customer tags. Both are hidden here so tags
                    // from a recycled contact row don't linger.
                    holder.setVisible(R.id.tv_broker_tag,false);
                    holder.setVisible(R.id.ll_customer_tag,false);
                } else if (item.getTiRecentContact() != null) {
                    TIRecentContact contact = item.getTiRecentContact();
                    // The contact time is converted to a date and shown as "yyyy-MM-dd HH:mm".
                    PublicUtils.bindDateText((TextView) holder.getView(R.id.tv_time), LocaleUtils.formatDate(contact.getTime(), "yyyy-MM-dd HH:mm"));
                    bindSubTitle(holder, contact.getContent());
                    TextView unReadTv = (TextView) holder.getView(R.id.tv_chat_unread);
                    setUnreadCount(contact.getUnreadCount(), unReadTv);
                    TIUser info = TIUserInfoHelper.getUserInfo(contact.getContactId());
                    // Without user info the title, avatar and both tag views are reset, so no data
                    // from a previous contact stays on screen.
                    if (info != null) {
                        holder.setText(R.id.tv_title, info.getNikeName());
                        ImageLoaderUtils.loadImageWithPlaceholder(info.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_header_pic), R.drawable.default_male);

                        // Each client-type branch sets both tag views explicitly, because holders
                        // are reused across contacts.
                        if (info.getClientType() == 3) {
                            // 客源
                            holder.setVisible(R.id.tv_broker_tag,true);
                            holder.setText(R.id.tv_broker_tag,mContext.getResources().getString(R.string.tb_customer));

                            // The customer tag row only appears when a tag bean has been attached
                            // to this message.
                            if (AbPreconditions.isNotNull(item.getTagBean())) {
                                bindCustomerTags(holder, item.getTagBean());
                                holder.setVisible(R.id.ll_customer_tag, true);
                            } else {
                                holder.setVisible(R.id.ll_customer_tag, false);
                            }

                        } else if (info.getClientType() == 2) {
                            holder.setVisible(R.id.ll_customer_tag,false);
                            holder.setVisible(R.id.tv_broker_tag,true);
                            holder.setText(R.id.tv_broker_tag,mContext.getResources().getString(R.string.sys_broker));
                        } else {
                            // 普通会话
                            holder.setVisible(R.id.ll_customer_tag,false);
                            holder.setText(R.id.tv_broker_tag,"");
                            holder.setVisible(R.id.tv_broker_tag,false);
                        }

                    } else {
                        holder.setText(R.id.tv_title, "");
                        ImageLoaderUtils.loadImageWithPlaceholder("", (ImageView) holder.getView(R.id.iv_header_pic), R.drawable.default_male);

                        holder.setVisible(R.id.ll_customer_tag, false);
                        holder.setVisible(R.id.tv_broker_tag,false);
                    }


                }else {
                    holder.setVisible(R.id.rl_message,false);
                }

                // The divider is hidden for every row type.
                holder.setVisible(R.id.line, false);
            }
        });
    }

    /**
     * Fills the unread badge, time, title, preview and icon from a menu entry.
     */
    private void bindMenu(ViewRecycleHolder holder, MessageMenu item, int position) {
        TextView unReadTv = (TextView) holder.getView(R.id.tv_chat_unread);
        setUnreadCount(item.getUnreadCount(), unReadTv);
        PublicUtils.bindDateText((TextView) holder.getView(R.id.tv_time), LocaleUtils.formatDate(item.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.tv_title, item.getMenuName());
        // Empty content falls back to the tb_message_empty placeholder text.
        holder.setText(R.id.tv_sub_title, TextUtils.isEmpty(item.getContent()) ? BaseLibConfig.getString(R.string.tb_message_empty) : item.getContent());
        AbImageDisplay.displayImage(item.getIcoUrl(), (ImageView) holder.getView(R.id.iv_header_pic));
    }


    /**
     * Empty content returns early, so the preview keeps whatever text the view already had.
     */
    private void bindSubTitle(ViewRecycleHolder holder, String content) {
        if (TextUtils.isEmpty(content)) return;
        // The preview is cut to 260dp. At density 3 that is 780 px, and overflow is replaced by an
        // ellipsis at the end.
        String result = (String) TextUtils.ellipsize(content, ((TextView) holder.getView(R.id.tv_sub_title)).getPaint(), 260 * mContext.getResources().getDisplayMetrics().density, TextUtils.TruncateAt.END);
        // Drop an emoticon code cut in half by the ellipsis
        if ((result.endsWith("…") || result.endsWith("...")) && result.contains("[") && result.contains("]")) {
            // The ellipsized text is a prefix of content, so an index found in result points to
            // the same character in content.
            int start = result.lastIndexOf("[");
            String lastStr = content.substring(start, content.length());
            int end = lastStr.indexOf("]") + start;
            // End is clamped to the last character so the substring below stays in range.
            if (end >= content.length()) end = content.length() - 1;
            // The cut is only made when the bracketed text is a known emoticon and does not start
            // at index 0.
            if (start > 0 && SmileUtils.containsSmile(content.substring(start, end + 1))) {
                result = result.substring(0, start) + "…";
            }
        }
        ((TextView) holder.getView(R.id.tv_sub_title)).setText(EmoticonUtil.formatEmoticon(mContext, result));
    }

    /**
     * Builds a new rounded rectangle on each call, so tag views never share one drawable. The
     * radius is 6 px.
     */
    private Drawable createTagBackground(int ResourceId) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(6);

        bg.setColor(BaseLibConfig.application.getResources().getColor(ResourceId));
        return bg;
    }

    /**
     * Each of the six tag views is shown or hidden by whether its business tag code is present.
     * Duplicate codes make no difference.
     */
    private void bindCustomerTags(ViewRecycleHolder holder, MessageTagBean tagBean) {
        List<Integer> tags = new LinkedList<Integer>();
        for (MessageTagBean.BusinessTypesBean businessTypesBean : tagBean.getBusinessTypes()) {
            tags.add(businessTypesBean.getBusinessTag());
        }

        // An empty business type list leaves all six tag views untouched.
        if (AbPreconditions.isNotEmpty(tags)) {
            if (tags.contains(21)) { //二手房出售
                holder.getView(R.id.tv_customer_sale_tag).setBackgroundDrawable(createTagBackground(R.color.sys_red));
                holder.setVisible(R.id.tv_customer_sale_tag, true);
            } else {
                holder.setVisible(R.id.tv_customer_sale_tag, false);
            }

            if (tags.contains(22)) {  //可租住房
                holder.getView(R.id.tv_customer_rent_house_tag).setBackgroundDrawable(createTagBackground(R.color.sys_green));
                holder.setVisible(R.id.tv_customer_rent_house_tag, true);
            } else {
                holder.setVisible(R.id.tv_customer_rent_house_tag, false);
            }

            if (tags.contains(23)) { //购买新房
                holder.getView(R.id.tv_customer_buy_tag).setBackgroundDrawable(createTagBackground(R.color.sys_blue));
                holder.setVisible(R.id.tv_customer_buy_tag, true);
            } else {
                holder.setVisible(R.id.tv_customer_buy_tag, false);
            }

            if (tags.contains(24)) { //租房
                holder.getView(R.id.tv_customer_rent_tag).setBackgroundDrawable(createTagBackground(R.color.sys_orange));
                holder.setVisible(R.id.tv_customer_rent_tag, true);
            } else {
                holder.setVisible(R.id.tv_customer_rent_tag, false);
            }

            if (tags.contains(25)) { //装修
                holder.getView(R.id.tv_customer_decoration_tag).setBackgroundDrawable(createTagBackground(R.color.sys_green_1));
                holder.setVisible(R.id.tv_customer_decoration_tag, true);
            } else {
                holder.setVisible(R.id.tv_customer_decoration_tag, false);
            }

            if (tags.contains(26)) { //金融贷款
                holder.getView(R.id.tv_customer_loan_tag).setBackgroundDrawable(createTagBackground(R.color.sys_red_1));
                holder.setVisible(R.id.tv_customer_loan_tag, true);
            } else {
                holder.setVisible(R.id.tv_customer_loan_tag, false);
            }
        }
    }

    /**
     * 0 or below hides the badge, 1 to 99 shows the number, and above 99 shows "99+" (150 gives
     * "99+"). A null view is ignored.
     */
    private void setUnreadCount(int unreadCount, TextView unReadTv) {
        if (unReadTv == null) return;
        if (unreadCount > 99) {
            unReadTv.setVisibility(View.VISIBLE);
            unReadTv.setText("99+");
        } else if (unreadCount > 0) {
            unReadTv.setVisibility(View.VISIBLE);
            unReadTv.setText(unreadCount + "");
        } else {
            unReadTv.setVisibility(View.GONE);
        }
    }

}
