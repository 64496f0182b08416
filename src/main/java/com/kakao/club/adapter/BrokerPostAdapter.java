/*
 * Renders a broker's own club feed for a list view, choosing one of two row layouts per record: a
 * listing card for house or customer posts (type 112 or 113, read from the forwarded post when one
 * exists) and a general card for ordinary posts, topics and videos. getItemView asks
 * getItemViewType which binder to use, and each binder reuses the recycled row by keeping a holder
 * in the view's tag. Binders reset every block they may hide or restyle, because a recycled row
 * still carries the previous record's state. Clicks go to one listener class that records the
 * row's position and record, and routes each tap by the tapped view's id.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActClubPlayer;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.TimeUtils;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BrokerPostAdapter extends AbstractAdapter<PostRecordVO> {
    /**
     * Kept from the constructor and handed to the base adapter; nothing in this class reads it
     * again.
     */
    Handler handler;
    /**
     * When true, rows show a delete/resend button, and club topic posts (type 310) are drawn as a
     * compact topic card instead of a normal post.
     */
    boolean manageMode;//是否是管理模式

    public BrokerPostAdapter(Context context, Handler handler, boolean manageMode) {
        super(context, handler);
        this.handler = handler;
        this.manageMode = manageMode;//是否是管理模式
    }

    /**
     * Must match the number of distinct values getItemViewType can return (0 and 1), so the list
     * keeps one recycle pool per layout and never passes a house row to the post binder.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The forwarded post's type wins over the wrapper's own type, so a forward of a listing is
        // drawn with the listing layout. For example, a record of type 320 whose forwardedPostInfo
        // has postType 113 gives 1.
        PostRecordVO postRecordVO = getItem(position);
        ForwardedPostInfoVO forwardInfo = postRecordVO.forwardedPostInfo;
        if (forwardInfo != null) {
            if (postRecordVO.forwardedPostInfo.postType == 112
                    || postRecordVO.forwardedPostInfo.postType == 113) {
                return 1;//房源/客源
            }
        } else {
            int postType = postRecordVO.postType;
            if (postType == 112
                    || postType == 113) {
                return 1;
            }
        }
        //帖子、话题
        return 0;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Dispatches on the same type the list used to pick convertView, so the view handed in
        // always comes from the matching layout.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            return bindPostItem(position, convertView, parent);//帖子
        } else if (viewType == 1) {
            return bindHouseItem(position, convertView, parent);//房源
        }
        return null;
    }


    /**
     * Binds a house/customer row: date header, delete button, the poster's own title, the listing
     * details (forwarded or own) and the send-state label, in that order.
     */
    private View bindHouseItem(int position, View convertView, ViewGroup parent) {
        // The holder is looked up from the tag even when a view was just inflated; a fresh view
        // has no tag, so the null check below creates and stores one exactly once per view.
        ViewHolderHouse holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_card_mine_house, parent, false);
        }

        holder = (ViewHolderHouse) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolderHouse(convertView);
            convertView.setTag(holder);
        }
        PostRecordVO post = getItem(position);
        // Rows are assumed to be sorted by time, so the date header appears only on the first row
        // of each day. Rows 0 and 1 created on the same day show one header at row 0 and hide it
        // at row 1.
        if (position > 0) {
            PostRecordVO lastPost = getItem(position - 1);
            if (TimeUtils.isSameDay(lastPost.createTime, post.createTime)) {
                holder.date.setVisibility(View.GONE);
            } else {
                holder.date.setVisibility(View.VISIBLE);
            }
        } else {
            holder.date.setVisibility(View.VISIBLE);
        }

        //管理模式
        if (manageMode) {
            // A new listener is made on every bind so it captures this row's current position and
            // record instead of the one the recycled view last showed.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new LvButtonListener(position, post));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        //日期+时间
        if (!StringUtil.isNullText(post.createTime))
            PublicUtils.setDayAndTimeText(holder.time, holder.date, post.createTime);
        //帖子标题
        String title = post.title;
        // A blank title hides the comment line instead of leaving an empty gap; the conversion
        // links topics and emoticons in the title text.
        if (!StringUtil.isBlank(title)) {
            List<BrokerIdAndNameVO> brokerIdAndNameVOS = new ArrayList<>();
            BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
            brokerIdAndNameVO.brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
            brokerIdAndNameVO.brokerName = "";
            holder.commentMine.setVisibility(View.VISIBLE);
            holder.commentMine.setText(FaceConversionUtil.convertWithTopic
                    (context, title, post.postTopicId, "", "", brokerIdAndNameVOS));
        } else {
            holder.commentMine.setVisibility(View.GONE);
        }
        // Needed for the spans set by the conversion to respond to taps; without it the links
        // render but do nothing.
        holder.commentMine.setMovementMethod(LinkMovementMethod.getInstance());

        // 有转发信息时显示转发内容，否则显示本帖
        if (post.forwardedPostInfo != null) {
            // A forward shows the original listing boxed with its author's title, while an own
            // post shows its listing flush with no inner title.
            bindForwardedInfo(holder, post.forwardedPostInfo);
        } else {
            bindHouseRecord(holder, post);
        }

        // sendState 0 or a missing sending record means the post is already on the server, so the
        // button deletes; 2 offers a resend, and any other nonzero state shows the sending label.
        if (getItem(position).sendingPostInfo != null &&
                getItem(position).sendingPostInfo.sendState != 0) {
            if (getItem(position).sendingPostInfo.sendState == 2) {//发帖失败
                holder.deleteButton.setText(context.getString(R.string.resend_post));
            } else {//-正在发送
                holder.deleteButton.setText(context.getString(R.string.post_sending));
            }
        } else {
            holder.deleteButton.setText(context.getString(R.string.sys_delete));
        }


        // Tapping the row opens the post detail page, or the topic page for type 310, through the
        // shared listener.
        holder.mainLayout.setOnClickListener(new LvButtonListener(position, post));
        return convertView;
    }


    private void bindHouseRecord(ViewHolderHouse holder, PostRecordVO postRecordVO) {
        // Type 113 is a customer request and every other type is treated as a house; the forwarded
        // binder uses the same split.
        if (postRecordVO.postType == 113) {
            //客源
            bindCustomerDetails(holder, postRecordVO.customer);
        } else {
            //房源
            bindHouseDetails(holder, postRecordVO.house);
        }
        // Undoes the 5dp padding, visible original title and white panel that bindForwardedInfo
        // may have left on this recycled view.
        holder.houseRootLayout.setPadding(0, 0, 0, 0);
        //清理toptic view
        holder.origContent.setVisibility(View.GONE);
        holder.rightLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    /**
     * 转发
     */
    private void bindForwardedInfo(ViewHolderHouse holder, ForwardedPostInfoVO forwardedPostInfo) {
        // The listing is bound from the forwarded post's own house or customer record, not from
        // the wrapper's.
        if (forwardedPostInfo.postType == 113) {
            //客源
            bindCustomerDetails(holder, forwardedPostInfo.customer);
        } else {
            //房源
            bindHouseDetails(holder, forwardedPostInfo.house);
        }

        //Add holder padding
        int border = ScreenUtil.dpToPx(5.0F);
        // A 5dp inset on all sides sets the forwarded listing apart from the forwarder's own
        // content.
        holder.houseRootLayout.setPadding(border, border, border, border);

        String forwardedTitle = forwardedPostInfo.title;
        // The author prefix is added only when there is both a title and an owner. A title "Two
        // rooms" from owner "X" becomes "@X:Two rooms", and the single name entry lets the
        // conversion turn "@X" into a link for that broker id.
        if (!StringUtil.isBlank(forwardedTitle) && forwardedPostInfo.ownerInfo != null) {
            String bName = "@" + forwardedPostInfo.ownerInfo.getShowName();
            forwardedTitle = bName + ":" + forwardedTitle;
            List<BrokerIdAndNameVO> brokerIdAndNameVOS = new ArrayList<>();// 绑定数据
            BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
            brokerIdAndNameVO.brokerId = forwardedPostInfo.ownerInfo.brokerId;
            brokerIdAndNameVO.brokerName = forwardedPostInfo.ownerInfo.getShowName();
            brokerIdAndNameVOS.add(brokerIdAndNameVO);

            holder.origContent.setVisibility(View.VISIBLE);
            holder.origContent.setTextSize(14);
            holder.origContent.setText(FaceConversionUtil.convertWithAt(context, forwardedTitle, brokerIdAndNameVOS));
            holder.origContent.setMovementMethod(LinkMovementMethod.getInstance());
            // A white panel is used only when the original title is shown; otherwise it stays
            // transparent, matching an own post.
            holder.rightLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
        } else {
            holder.origContent.setVisibility(View.GONE);
            holder.rightLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * A null house returns early and leaves whatever the recycled view last showed in these
     * fields.
     */
    private void bindHouseDetails(ViewHolderHouse holder, PostHouseVO house) {
        if (null == house) {
            return;
        }

        // Type 0 is a sale and any other value a rental; both price and area are passed through
        // BaseNumberUtils.toScaledDecimal with scale 0 before formatting.
        if (house.type == 0) {
            holder.typeText.setText(context.getString(R.string.club_home_sale));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
            holder.rentAmount.setText(context.getString(R.string.sale_house_price, BaseNumberUtils.toScaledDecimal(house.amount, 0).toString()));
        } else {
            holder.typeText.setText(context.getString(R.string.club_home_lend));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
            holder.rentAmount.setText(context.getString(R.string.rent_house_price, BaseNumberUtils.toScaledDecimal(house.amount, 0).toString()));
        }
        holder.villageName.setText(house.villageName);
        holder.rentArea.setText(context.getString(R.string.house_area, BaseNumberUtils.toScaledDecimal(house.area, 0).toString()));
        holder.stcwy.setText(house.stcwy);
    }

    /**
     * A null customer returns early, so fields keep the recycled view's previous values.
     */
    private void bindCustomerDetails(ViewHolderHouse holder, PostCustomerVO customer) {

        if (null == customer) {
            return;
        }

        // Type 0 is a purchase request and any other value a rental request; price bounds are
        // formatted as a range with the sale or rent unit, and the area bounds always use the area
        // unit.
        if (customer.type == 0) {
            //买房
            holder.typeText.setText(context.getString(R.string.club_home_buy));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
            holder.rentAmount.setText(context.getString(R.string.price,
                    BaseNumberUtils.formatPriceRange(context, customer.startQuote, customer.endQuote, context.getString(R.string.sys_price_unit_w))));
            holder.villageName.setText(context.getString(R.string.buy_demand, customer.villageName));
        } else {
            //租房
            holder.typeText.setText(context.getString(R.string.club_home_apply));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
            holder.rentAmount.setText(context.getString(R.string.rent,
                    BaseNumberUtils.formatPriceRange(context, customer.startQuote, customer.endQuote, context.getString(R.string.sys_price_rental))));
            holder.villageName.setText(context.getString(R.string.rent_demand, customer.villageName));
        }
        holder.rentArea.setText(context.getString(R.string.area,
                BaseNumberUtils.formatPriceRange(context, customer.startArea, customer.endArea, context.getString(R.string.sys_area_unit))));
        holder.stcwy.setText(customer.stcwy);
    }

    /**
     * Binds an ordinary post row. It picks one of three middle blocks (forwarded original, deleted
     * original, own content), then adjusts the title text by post type and manage mode, and
     * finally sets the button label.
     */
    private View bindPostItem(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_card_mine, parent, false);
        }
        holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        PostRecordVO item = getItem(position);
        // A null image list is counted as zero photos so the size call below is never made on
        // null.
        int photoNumber = 0;
        if (item.imageList == null) {
            photoNumber = 0;
        } else {
            photoNumber = item.imageList.size();
        }

        PublicUtils.setDayAndTimeText(holder.time, holder.date, item.createTime);
        //无图片
        if (photoNumber == 0) {
            holder.photoLayout.setVisibility(View.GONE);
            holder.photoNum.setVisibility(View.GONE);
            holder.remark.setBackgroundColor(context.getResources().getColor(R.color.bg_white3));
            int border = ScreenUtil.dpToPx(5.0F);
            holder.remark.setPadding(border, border, border, border);
        } else {
            holder.remark.setBackgroundResource(0);
            holder.remark.setPadding(0, 0, 0, 0);
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoNum.setVisibility(View.VISIBLE);
            holder.photoNum.setText(photoNumber + context.getResources().getString(R.string.picture_unit_1));
            ImageLoaderUtils.loadImageWithPlaceholder(item.imageList.get(0).thumbImageUrl, holder.firstPhoto, R.drawable.de_pic);
        }
        // A single photo needs no count badge, so it is hidden after the branch above made it
        // visible.
        if (photoNumber == 1) {
            holder.photoNum.setVisibility(View.GONE);
        }

        // Same day-grouping rule as listing rows: the date shows only when this post falls on a
        // different day from the row above it.
        if (position > 0) {
            PostRecordVO lastPost = getItem(position - 1);
            if (TimeUtils.isSameDay(lastPost.createTime, item.createTime)) {
                holder.date.setVisibility(View.GONE);
            } else {
                holder.date.setVisibility(View.VISIBLE);
            }
        } else {
            holder.date.setVisibility(View.VISIBLE);
        }

        //管理模式
        if (manageMode) {
            // The delete button reports its click through the base adapter's callback; see the
            // tvDelete branch in the listener.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new LvButtonListener(position, item));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // The first photo also routes to that callback instead of opening a viewer here.
        holder.firstPhoto.setOnClickListener(new LvButtonListener(position, item));
        // Resets the blocks that the manage-mode topic card and the video branch change, so a
        // recycled row starts from the default post layout.
        holder.myTopicLayout.setVisibility(View.GONE);
        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.videoCard.setVisibility(View.GONE);
        // A forward whose original still exists shows the forwarder's title above a card with the
        // original's author, text and picture. The title is set, read back as plain text, then
        // replaced with the version whose at-mentions are linked.
        if (item.forwardedPostInfo != null && !item.forwardedPostInfo.isDeleted) {
            holder.origTopicTitle.setText(item.title);
            holder.origTopicTitle.setText(FaceConversionUtil.convertWithAt(context, holder.origTopicTitle.getText().toString(), item.atBrokerList));
            holder.origTopicTitle.setMovementMethod(LinkMovementMethod.getInstance());
            holder.topicNoLayout.setVisibility(View.GONE);
            holder.origTopicLayout.setVisibility(View.VISIBLE);
            holder.mineLayout.setVisibility(View.GONE);

            holder.origTopicTitle.setOnClickListener(new LvButtonListener(position, item));
            holder.origTopicLayout.setVisibility(View.VISIBLE);
            holder.origTopicRemark.setText(item.forwardedPostInfo.ownerInfo.getShowName() + "  " + item.forwardedPostInfo.title);
            holder.origTopicRemark.setMovementMethod(LinkMovementMethod.getInstance());
            // An original club topic (310) has its topic linked as well as the owner name and
            // mentions; any other original gets only owner and mention links, with the "name  "
            // prefix passed so it can be styled as the owner.
            if (item.forwardedPostInfo.postType == 310) {
                SpannableString spannableString = FaceConversionUtil.convertWithTopic(context, holder.origTopicRemark.getText().
                        toString(), item.forwardedPostInfo.postTopicId, item.forwardedPostInfo.ownerInfo
                        .getShowName() + "  ", item.forwardedPostInfo.ownerInfo.brokerId, item.forwardedPostInfo.atBrokerList);
                holder.origTopicRemark.setText(spannableString);
            } else {
                holder.origTopicRemark.setText(FaceConversionUtil.convertWithOwner(context, holder.origTopicRemark.getText().
                        toString(), item.forwardedPostInfo.ownerInfo.getShowName() + "  ", item.forwardedPostInfo.ownerInfo.brokerId, item.forwardedPostInfo.atBrokerList));
            }
            // The card picture falls back in order: first image of the original, then the owner's
            // avatar, then the default avatar drawable.
            if (StringUtil.isNotEmpty(item.forwardedPostInfo.imageList)) {
                Glide.with(AppProfile.getAppContext()).
                        load(item.forwardedPostInfo.imageList.get(0).thumbImageUrl).
                        asBitmap().fitCenter().
                        error(R.drawable.de_pic).
                        placeholder(R.drawable.de_pic).
                        into(holder.origTopicPhoto);
            } else {
                if (item.forwardedPostInfo.ownerInfo != null && item.forwardedPostInfo.ownerInfo.headImageUrl != null) {
                    Glide.with(AppProfile.getAppContext()).
                            load(item.forwardedPostInfo.ownerInfo.headImageUrl).
                            asBitmap().fitCenter().
                            error(R.drawable.avatar_default_big).
                            placeholder(R.drawable.avatar_default_big).
                            into(holder.origTopicPhoto);
                } else {
                    holder.origTopicPhoto.setImageResource(R.drawable.avatar_default_big);
                }
            }

            holder.origTopicLayout.setOnClickListener(new LvButtonListener(position, item));
            holder.origTopicRemark.setOnClickListener(new LvButtonListener(position, item));

        } else {
            // Without a live forward the original card is hidden; a deleted original shows a
            // placeholder block whose tap only shows a toast, and a plain post shows its own
            // content block.
            holder.origTopicLayout.setVisibility(View.GONE);
            if (item.forwardedPostInfo != null && item.forwardedPostInfo.isDeleted) {
                holder.topicNoLayout.setVisibility(View.VISIBLE);
                holder.mineLayout.setVisibility(View.GONE);
                holder.topicNoTitle.setText(item.title);
                holder.topicNoTitle.setText(FaceConversionUtil.convertWithAt(context, holder.topicNoTitle.getText().toString(), item.atBrokerList));
                holder.topicNoTitle.setMovementMethod(LinkMovementMethod.getInstance());
                holder.topicNoLayout.setOnClickListener(new LvButtonListener(position, item));
                holder.topicNoTitle.setOnClickListener(new LvButtonListener(position, item));

            } else {
                holder.mineLayout.setVisibility(View.VISIBLE);
                holder.topicNoLayout.setVisibility(View.GONE);
            }
        }
        //帖子标题
        if (StringUtil.isNullText(item.title)) {
            // An empty title hides the text box entirely.
            holder.remark.setVisibility(View.GONE);
        } else {
            holder.remark.setVisibility(View.VISIBLE);
        }
        // The video card is shown with its preview image only when the record has video data;
        // otherwise its listener is cleared as well, so a recycled card cannot start a stale
        // video.
        if (AbPreconditions.isNotNull(item.videoVO)) {//视频不为空
            holder.videoCard.setVisibility(View.VISIBLE);
            holder.videoCard.setOnClickListener(new LvButtonListener(position, item));
            Glide.with(BaseLibConfig.getContext())
                    .load(item.videoVO.getPreviewUrl())
                    .asBitmap().fitCenter()
                    .error(R.drawable.xg_default)
                    .placeholder(R.drawable.xg_default)
                    .into(holder.videoOverImage);
        } else {
            holder.videoCard.setVisibility(View.GONE);
            holder.videoCard.setOnClickListener(null);
        }
        // The raw title is set first because each branch below reads it back from the view as
        // plain text before adding links.
        holder.remark.setText(item.title);
        // 根据brokerId 绑定好数据后，在改变被艾特的人的颜色
        if (item.postType == 320 ||
                (item.postType == 310 && !manageMode)) {//话题或者俱乐部
            // Topic posts (320), and club posts when not in manage mode, get topic links on top of
            // mention links.
            SpannableString spannableString = FaceConversionUtil.convertWithTopic(context, holder.remark.getText().
                    toString(), item.postTopicId, "", "", item.atBrokerList);
            holder.remark.setText(spannableString);
        } else if (item.postType == 310 && manageMode) {//管理模式下的俱乐部帖
            holder.mineLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.myTopicLayout.setVisibility(View.VISIBLE);
            // An empty URL is passed when there are no images, so Glide falls through to the error
            // drawable instead of showing an old picture.
            String url = StringUtil.isNotEmpty(item.imageList) ? StringUtil.nullToEmpty(item.imageList.get(0).imageUrl) : "";
            Glide.with(AppProfile.getAppContext()).load(url).placeholder(R.drawable.xg_default).error(R.drawable.xg_default).fitCenter().into(holder.topicImage);
            holder.topicTitle.setText(context.getString(R.string.topic_name_format, item.title));
            holder.topicContent.setText(item.content);
            PublicUtils.setDayAndTimeText(holder.topicTime, holder.date, item.createTime);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.remark.setText(FaceConversionUtil.convertWithAt(context, holder.remark.getText().toString(), item.atBrokerList));
        }
        holder.remark.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mainLayout.setOnClickListener(new LvButtonListener(position, item));
        holder.remark.setOnClickListener(new LvButtonListener(position, item));

        // Same label rule as listing rows: state 2 offers a resend, other nonzero states show
        // sending, and none or 0 shows delete.
        if (getItem(position).sendingPostInfo != null &&
                getItem(position).sendingPostInfo.sendState != 0) {
            if (getItem(position).sendingPostInfo.sendState == 2) {//发帖失败
                holder.deleteButton.setText(context.getString(R.string.resend_post));
            } else {//-正在发送
                holder.deleteButton.setText(context.getString(R.string.post_sending));
            }
        } else {
            holder.deleteButton.setText(context.getString(R.string.sys_delete));
        }
        return convertView;
    }


    /**
     * Caches every child view of the post layout so binding does no view lookups after the first
     * use of a row.
     */
    private static class ViewHolder {
        TextView date;
        TextView photoNum;
        TextView deleteButton;
        RelativeLayout photoLayout;
        ImageView firstPhoto;
        TextView time;
        TextView remark;
        LinearLayout mainLayout;
        RelativeLayout mineLayout;
        TextView origTopicTitle;
        RelativeLayout origTopicLayout;
        ImageView origTopicPhoto;
        TextView origTopicRemark;
        LinearLayout topicNoLayout;
        TextView topicNoTitle;
        LinearLayout bottomLayout;
        /*话题*/
        RelativeLayout myTopicLayout;
        ImageView topicImage;
        TextView topicTitle;
        TextView topicContent;
        TextView topicTime;
        /*视频*/
        View videoCard;
        ImageView videoOverImage;


        /**
         * Each id is looked up in the inflated post layout; an id the layout lacks yields a null
         * field.
         */
        public ViewHolder(View view) {
            date = (TextView) view.findViewById(R.id.tvDate);
            photoNum = (TextView) view.findViewById(R.id.tvPhotoNum);
            deleteButton = (TextView) view.findViewById(R.id.tvDelete);
            photoLayout = (RelativeLayout) view.findViewById(R.id.rvPhoto);
            firstPhoto = (ImageView) view.findViewById(R.id.ivPhotoFirst);
            time = (TextView) view.findViewById(R.id.tvTime);
            remark = (TextView) view.findViewById(R.id.tvRemark);
            mainLayout = (LinearLayout) view.findViewById(R.id.lvMain);
            mineLayout = (RelativeLayout) view.findViewById(R.id.rvMine);
            origTopicTitle = (TextView) view.findViewById(R.id.tvTitleOrigTopic);
            origTopicLayout = (RelativeLayout) view.findViewById(R.id.rvOrigTopic);
            origTopicPhoto = (ImageView) view.findViewById(R.id.ivPhotoOrigTopic);
            origTopicRemark = (TextView) view.findViewById(R.id.tvRemarkOrigTopic);
            topicNoLayout = (LinearLayout) view.findViewById(R.id.lvTopicNo);
            topicNoTitle = (TextView) view.findViewById(R.id.tvTitleOrigTopicNo);
            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_common_bottom);
            myTopicLayout = (RelativeLayout) view.findViewById(R.id.rl_my_topic);
            topicImage = (ImageView) view.findViewById(R.id.iv_topic_image);
            topicTitle = (TextView) view.findViewById(R.id.tv_topic_title);
            topicContent = (TextView) view.findViewById(R.id.tv_topic_content);
            topicTime = (TextView) view.findViewById(R.id.tv_topic_time);
            /*视频*/
            videoCard = view.findViewById(R.id.include_video_card);
            videoOverImage = (ImageView) view.findViewById(R.id.iv_club_card_video_over);
        }
    }

    /**
     * Caches the children of the listing layout; it is stored in the row's tag just as the post
     * holder is.
     */
    private static class ViewHolderHouse {
        TextView date;
        TextView deleteButton;
        TextView time;
        TextView commentMine;
        TextView relayComment;
        TextView origContent;
        TextView typeText;
        TextView villageName;
        TextView rentAmount;
        TextView rentArea;
        TextView stcwy;

        LinearLayout mainLayout;
        LinearLayout houseLayout;
        LinearLayout rightLayout;
        RelativeLayout houseRootLayout;

        /**
         * Looks up the listing layout's ids once per inflated row.
         */
        public ViewHolderHouse(View view) {
            mainLayout = (LinearLayout) view.findViewById(R.id.lvMain);
            date = (TextView) view.findViewById(R.id.tvDate);
            deleteButton = (TextView) view.findViewById(R.id.tvDelete);
            time = (TextView) view.findViewById(R.id.tvTime);
            commentMine = (TextView) view.findViewById(R.id.tvCommentMine);
            relayComment = (TextView) view.findViewById(R.id.tvRelayComment);
            origContent = (TextView) view.findViewById(R.id.tvOrigContent);
            typeText = (TextView) view.findViewById(R.id.tv_type);
            villageName = (TextView) view.findViewById(R.id.tv_villageName);
            rentAmount = (TextView) view.findViewById(R.id.tv_rentAmount);
            rentArea = (TextView) view.findViewById(R.id.tv_rentArea);
            stcwy = (TextView) view.findViewById(R.id.tv_STCWY);
            houseLayout = (LinearLayout) view.findViewById(R.id.lvMainHouse);
            rightLayout = (LinearLayout) view.findViewById(R.id.ll_house_right);
            houseRootLayout = (RelativeLayout) view.findViewById(R.id.rl_house);
        }
    }

    /**
     * One instance is bound per clickable view, holding the row position and record it was created
     * with; onClick chooses an action from the id of the view that was tapped.
     */
    class LvButtonListener implements View.OnClickListener {
        private int position;
        private PostRecordVO post;

        LvButtonListener(int pos, PostRecordVO item) {
            position = pos;
            post = item;
        }

        /**
         * The analytics agent is called first so every tap is recorded, including taps ignored
         * below.
         */
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int vid = v.getId();
            // State 1 is treated as a post still being sent, so every tap on it is ignored until
            // the state changes.
            if (post.sendingPostInfo != null && post.sendingPostInfo.sendState == 1) {
                //帖子正在发送,无任何点击
                return;
            }
            // Opens the broker detail page for the current user's own club id, not for the post's
            // author.
            if (vid == R.id.ivHead) {//去个人中心
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                intent.putExtra("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
                context.startActivity(intent);
            } else if (vid == R.id.lvMain
                    || vid == R.id.tvRemark
                    || vid == R.id.tvTitleOrigTopic
                    || vid == R.id.tvTitleOrigTopicNo) {
                // Club topic posts (310) open the topic page, keyed by the post id, through the
                // activity manager; other posts open the detail page with their list position.
                // Both use request code 1 so the hosting activity can handle the result.
                if(post.postType == 310){
                    Intent intent = new Intent(context, ActivityTopicDetail.class);
                    intent.putExtra("isTopic",true);
                    intent.putExtra("title", post.title);
                    intent.putExtra("talkType", post.postGid);
                    ActivityManagerUtils.getInstance().startActivityForResult((Activity) context, intent, 1);
                }else{
                    Intent intent = new Intent(context, ActivityPostDetail.class);
                    intent.putExtra("id", post.postGid);
                    intent.putExtra("position", position);
                    ((Activity) context).startActivityForResult(intent, 1);
                }

            } else if (vid == R.id.rvOrigTopic
                    || vid == R.id.tvRemarkOrigTopic) {
                // Taps on the original card open the forwarded post's own detail page; position -1
                // marks that it is not a row of this list.
                Intent intent = new Intent(context, ActivityPostDetail.class);
                intent.putExtra("id", post.forwardedPostInfo.postGid);
                intent.putExtra("position", -1);
                ((Activity) context).startActivityForResult(intent, 1);
            } else if (vid == R.id.ivPhotoOrigTopic) {
                // Sends every full-size URL of the forwarded images to the picture viewer,
                // starting at index 0.
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> imgs = new ArrayList<String>();
                for (int i = 0; i < post.forwardedPostInfo.imageList.size(); i++) {
                    imgs.add(post.forwardedPostInfo.imageList.get(i).imageUrl);
                }
                intent.putStringArrayListExtra("imgsUrl", imgs);
                intent.putExtra("whichPhoto", 0);
                intent.putExtra("postId", post.forwardedPostInfo.postGid);
                ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
            } else if (vid == R.id.lvTopicNo) {
                ToastUtils.show(context, R.string.paste_has_been_deleted);
            } else if (vid == R.id.ivPhotoFirst
                    || vid == R.id.tvDelete) {//管理模式
                // The first-photo and delete taps are left to whoever registered the callback on
                // the base adapter; with none registered, the tap does nothing.
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, vid);
                }
            } else if (vid == R.id.include_video_card) {
                // Starts the player with the video and preview URLs, then broadcasts a post event
                // so other screens can react to the play.
                ActClubPlayer.start((Activity) context, post.videoVO.getVideoUrl(), post.videoVO.getPreviewUrl());
                notifyPostEvent();
            }
        }

        // 播放视频后通知帖子数据变化
        private void notifyPostEvent() {
            // Builds the event sent through TViewWatcher: command 506 with this post's id as data,
            // and type and status both set to 1.
            BaseResponse response = new BaseResponse();
            response.setCmd(506);
            response.setData(post.postGid);
            response.setType(1);
            response.setStatus(1);
            TViewWatcher.getInstance().notifyEvent(response);
        }
    }

}
