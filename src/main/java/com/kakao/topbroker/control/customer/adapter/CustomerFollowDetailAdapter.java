/*
 * Shows a customer's follow-up timeline in a RecyclerView, with one item delegate registered per
 * followType value: 0 is a day header, 99 a footer, 5, 6 and 7 text entries, 9 a voice clip, 8 a
 * picture grid, and 1 to 4 appointment reminders. State kept on each CustomerFollowDetailBean
 * decides what a bind shows: isMore for the header's delete control, isInDel for each entry's
 * delete button, isRcordPlay for the playing animation. The adapter does not delete or play
 * anything itself. Taps are passed as a view id plus the holder to the single
 * OnAdapterClickListener, and the caller then updates the beans and rebinds.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.TextView;

import com.common.support.view.MultiGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerFollowDetailBean;
import com.kakao.topbroker.bean.get.FollowPictureBean;
import com.kakao.topbroker.bean.post.FollowRequestBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Function:客户跟进详情列表适配
 */
public class CustomerFollowDetailAdapter extends MultiItemTypeRecyclerAdapter<CustomerFollowDetailBean> {
    /**
     * item事件监听
     */
    private OnAdapterClickListener<CustomerFollowDetailBean> clickListener;

    /**
     * 构造函数，初始化界面
     *
     * @param context 上下文
     */
    public CustomerFollowDetailAdapter(final Context context) {
        super(context);
        // Header delegate for followType 0. It fills the day, weekday and month fields and wires
        // the more/delete controls through bindTimeAndMenu.
        addItemViewDelegate(new ItemViewDelegate<CustomerFollowDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_customer_follow_detail_header;
            }

            @Override
            public boolean isForViewType(CustomerFollowDetailBean item, int position) {
                return item.getFollowType() == 0;
            }

            @Override
            public void convert(ViewRecycleHolder holder, CustomerFollowDetailBean item, int position) {
                bindTimeAndMenu(holder, item, context);
            }
        });
        // Footer delegate for followType 99. It only gives the block's last row its white
        // background with rounded bottom corners.
        addItemViewDelegate(new ItemViewDelegate<CustomerFollowDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_customer_follow_detail_bottom;
            }

            @Override
            public boolean isForViewType(CustomerFollowDetailBean item, int position) {
                return item.getFollowType() == 99;
            }

            @Override
            public void convert(ViewRecycleHolder holder, CustomerFollowDetailBean item, int position) {
                setBottomBackground(holder, context);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<CustomerFollowDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_customer_follow_word;
            }

            @Override
            public boolean isForViewType(CustomerFollowDetailBean item, int position) {
                // Types 7 and 6 show the remark as plain text. Type 5 treats the remark as a
                // numeric level id and shows it as a coloured sentence.
                return item.getFollowType() == 7 ||
                        item.getFollowType() == 5 ||
                        item.getFollowType() == 6;
            }

            @Override
            public void convert(ViewRecycleHolder holder, CustomerFollowDetailBean item, int position) {
                bindDeleteButton(holder, item, context);
                String createTime = item.getCreateTime();
                if (item.getFollowType() == 7) {
                    holder.setText(R.id.tv_content, item.getRemark());

                } else if (item.getFollowType() == 6) {
                    holder.setText(R.id.tv_content, item.getRemark());
                } else {
                    // The remark must parse as a decimal integer here, or Integer.parseInt throws
                    // NumberFormatException. Its letter comes from getFollowLevelLabel, so a
                    // remark of "3" is formatted into the resource string with "C".
                    SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(BaseLibConfig.getString(R.string.tb_customer_level_change),
                            getFollowLevelLabel(Integer.parseInt(item.getRemark()))));
                    // The spans use fixed offsets: grey over characters 0 to 6 and orange over 8
                    // to 11. The formatted string must therefore be at least 11 characters long,
                    // or setSpan throws.
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sys_grey_1)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sys_orange)), 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.getView(R.id.tv_content)).setText(ssb);
                }
                // Entry rows show only hour and minute; the date is shown by the header row.
                holder.setText(R.id.tv_time, LocaleUtils.formatDate(createTime, "HH:mm"));
            }
        });
        // Voice-clip delegate for followType 9. getFollowVoice() must be non-null, because both
        // the bubble width and the duration label read its length.
        addItemViewDelegate(new ItemViewDelegate<CustomerFollowDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_customer_follow_record;
            }

            @Override
            public boolean isForViewType(CustomerFollowDetailBean item, int position) {
                return item.getFollowType() == 9;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, final CustomerFollowDetailBean item, int position) {
                bindDeleteButton(holder, item, context);
                String createTime = item.getCreateTime();
                // The background has to be set before the duration text. setRecordBackground also
                // widens the bubble according to the clip length.
                setRecordBackground(holder, context, item.getFollowVoice().getVoiceLength());
                setRecordDuration(holder, item.getFollowVoice().getVoiceLength());
                holder.setText(R.id.tv_time, LocaleUtils.formatDate(createTime, "HH:mm"));
                // Both branches run on every bind, so a recycled holder never keeps a running
                // AnimationDrawable from another item. When isRcordPlay is false, the animation is
                // stopped and the static icon is shown instead.
                if (item.isRcordPlay()) {
                    holder.setVisible(R.id.iv_record_play, true);
                    holder.setVisible(R.id.iv_record, false);
                    AnimationDrawable ad = (AnimationDrawable) holder.getView(R.id.iv_record_play).getBackground();
                    ad.start();
                } else {
                    AnimationDrawable ad = (AnimationDrawable) holder.getView(R.id.iv_record_play).getBackground();
                    ad.stop();
                    holder.setVisible(R.id.iv_record_play, false);
                    holder.setVisible(R.id.iv_record, true);
                }
                // Playback is left to the listener. It receives fl_record and the holder, and is
                // expected to flip isRcordPlay and rebind this row so the animation branch above
                // runs.
                holder.setOnClickListener(R.id.fl_record, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (clickListener != null) {
                            clickListener.onClick(R.id.fl_record, holder);
                        }
                    }
                });
            }
        });
        addItemViewDelegate(new ItemViewDelegate<CustomerFollowDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_customer_follow_picture;
            }

            @Override
            public boolean isForViewType(CustomerFollowDetailBean item, int position) {
                return item.getFollowType() == 8;
            }

            @Override
            public void convert(ViewRecycleHolder holder, final CustomerFollowDetailBean item, int position) {
                bindDeleteButton(holder, item, context);
                String createTime = item.getCreateTime();
                MultiGridView addPicGridView = (MultiGridView) holder.getView(R.id.addPicGridView);
                // A new adapter is created for every bind; its three pictures a row share the screen's width less a 60dp margin.
                final PictureAdapter pictureAdapter = new PictureAdapter(context, AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(60));
                addPicGridView.setAdapter(pictureAdapter);
                // A tap opens ActivityBigPic with the full-size URLs, although the grid itself
                // shows the small ones. whichPhoto is the tapped grid position, so it indexes into
                // that same ordered list. The context must be an Activity for the cast on launch.
                addPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        Intent intent = new Intent(context, ActivityBigPic.class);
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (FollowPictureBean fp : item.getFollowPicture()
                                ) {
                            arrayList.add(fp.getPictureUrl());
                        }
                        intent.putStringArrayListExtra("imgsUrl", arrayList);
                        // 传入当前点击图片的位置,以便查看大图
                        intent.putExtra("whichPhoto", position);
                        intent.putExtra("needSend", true);
                        KJActivityManager.getInstance().startActivity((Activity) context, intent);
                    }
                });
                addPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        Intent intent = new Intent(context, ActivityBigPic.class);
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (FollowPictureBean fp : item.getFollowPicture()
                                ) {
                            arrayList.add(fp.getPictureUrl());
                        }
                        intent.putStringArrayListExtra("imgsUrl", arrayList);
                        // 传入当前点击图片的位置,以便查看大图
                        intent.putExtra("whichPhoto", position);
                        intent.putExtra("needSend", true);
                        KJActivityManager.getInstance().startActivity((Activity) context, intent);
                    }
                });
                // Thumbnails are filled in the order of getFollowPicture(), the same order the
                // click handler uses for full-size URLs, so grid position and whichPhoto line up.
                ArrayList<String> arrayList = new ArrayList<>();
                for (FollowPictureBean fp : item.getFollowPicture()) {
                    arrayList.add(fp.getPictureSmallUrl());
                }
                pictureAdapter.replaceAll(arrayList);

                holder.setText(R.id.tv_time, LocaleUtils.formatDate(createTime, "HH:mm"));
            }

        });
        // Appointment delegate for followType 1 to 4. getFollowRemind() must be non-null for all
        // four types, because the title line reads its plan time after the switch.
        addItemViewDelegate(new ItemViewDelegate<CustomerFollowDetailBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_customer_follow_appoint;
            }

            @Override
            public boolean isForViewType(CustomerFollowDetailBean item, int position) {
                return item.getFollowType() == 1 ||
                        item.getFollowType() == 2 ||
                        item.getFollowType() == 3 ||
                        item.getFollowType() == 4;
            }

            @Override
            public void convert(ViewRecycleHolder holder, CustomerFollowDetailBean item, int position) {
                bindDeleteButton(holder, item, context);
                String createTime = item.getCreateTime();
                FollowRequestBean remindBean = item.getFollowRemind();
                String title = "";
                // Each type picks its own title string, icon and title colour. Types 1 to 3 list
                // the joined building names as content, while type 4 shows the reminder text.
                switch (item.getFollowType()) {
                    case 1:
                        title = context.getString(R.string.custom_follow_detail_appoint_apply);
                        holder.setImageDrawable(R.id.iv_appoint, context.getResources().getDrawable(R.drawable.appointment_house));
                        holder.setTextColor(R.id.tv_appoint_title, context.getResources().getColor(R.color.sys_blue));
                        holder.setText(R.id.tv_appoint_content, joinBuildingNames(remindBean).toString());
                        break;
                    case 2:
                        title = context.getString(R.string.custom_follow_detail_appoint_book);
                        holder.setImageDrawable(R.id.iv_appoint, context.getResources().getDrawable(R.drawable.appointment_booking));
                        holder.setTextColor(R.id.tv_appoint_title, context.getResources().getColor(R.color.sys_orange));
                        holder.setText(R.id.tv_appoint_content, joinBuildingNames(remindBean).toString());
                        break;
                    case 3:
                        title = context.getString(R.string.custom_follow_detail_appoint_deal);
                        holder.setImageDrawable(R.id.iv_appoint, context.getResources().getDrawable(R.drawable.appointment_deal));
                        holder.setTextColor(R.id.tv_appoint_title, context.getResources().getColor(R.color.sys_red));
                        holder.setText(R.id.tv_appoint_content, joinBuildingNames(remindBean).toString());
                        break;
                    case 4:
                        title = context.getString(R.string.custom_follow_detail_appoint_call);
                        holder.setImageDrawable(R.id.iv_appoint, context.getResources().getDrawable(R.drawable.appointment_call));
                        holder.setTextColor(R.id.tv_appoint_title, context.getResources().getColor(R.color.sys_green));
                        holder.setText(R.id.tv_appoint_content, item.getFollowRemind().getRemindText());
                        break;

                }
                // The title gets the planned time appended after a space, as month-day
                // hour:minute, while tv_time keeps the entry's own creation time.
                holder.setText(R.id.tv_appoint_title
                        , title + " " + LocaleUtils.formatDate(item
                                .getFollowRemind().getPlanTime(), "MM-dd HH:mm"));
                holder.setText(R.id.tv_time, LocaleUtils.formatDate(createTime, "HH:mm"));
            }
        });
    }

    /**
     * 设置item事件监听
     *
     * @param listener 监听
     */
    public void setClickListener(OnAdapterClickListener listener) {
        // The listener is optional. Every click path checks it for null, so clicks without a
        // listener just do nothing beyond their own view changes.
        this.clickListener = listener;
    }

    /**
     * 头部左侧时间数据绑定
     *
     * @param holder 容器
     * @param item   跟进内容
     * @param ctx    上下文
     */
    private void bindTimeAndMenu(final ViewRecycleHolder holder, final CustomerFollowDetailBean item, final Context ctx) {
        // Reapplied on every bind, because the holder may have been recycled from another header
        // row.
        setHeaderBackground(holder, ctx);
        // Visibility follows the bean's isMore flag, so an expanded header stays expanded after
        // scrolling away and back.
        if (item.isMore()) {
            holder.setVisible(R.id.rl_follow_delete, true);
        } else {
            holder.setVisible(R.id.rl_follow_delete, false);
        }
        // If createTime cannot be parsed, the stack trace is printed and the three date fields
        // keep whatever text the holder had before.
        try {
            Date date = AbStdDateUtils.parseDate(item.getCreateTime());
            holder.setText(R.id.tv_day, AbStdDateUtils.getDayOfMonth(date));
            holder.setText(R.id.tv_day_week, AbStdDateUtils.getDayOfWeek(date));
            holder.setText(R.id.tv_day_month, LocaleUtils.formatDate(item.getCreateTime(), "yyyy年MM月"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the first tap does anything: isMore is set, the more icon plays the expand
        // rotation, and the delete control appears when it ends. Further taps are ignored until
        // isMore is cleared again.
        holder.setOnClickListener(R.id.rl_follow_more, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                if (!item.isMore()) {
                    item.setMore(true);
                    v.startAnimation(createExpandAnimation(ctx, holder));
                }
            }
        });
        // Both branches end by reporting rl_follow_delete to the listener. When the row is in
        // delete mode, the report first waits for the collapse animation to finish, because
        // createCollapseAnimation fires it from onAnimationEnd. Before that, isMore is cleared and
        // the delete control hidden.
        holder.setOnClickListener(R.id.rl_follow_delete, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (item.isInDel()) {
                    item.setMore(false);
                    holder.setVisible(R.id.rl_follow_delete, false);
                    holder.getView(R.id.rl_follow_more).startAnimation(createCollapseAnimation(ctx, holder));
                } else if (clickListener != null) {
                    clickListener.onClick(R.id.rl_follow_delete, holder);
                }
            }
        });
    }

    /**
     * 绑定删除操作按钮
     *
     * @param holder 容器
     * @param item   跟进内容项
     * @param ctx    上下文
     */
    private void bindDeleteButton(final ViewRecycleHolder holder, CustomerFollowDetailBean item, final Context ctx) {
        // The throttled listener is bound again on every bind where the row is in delete mode. It
        // reports rl_delete with this holder, so the listener can find the position to remove.
        if (item.isInDel()) {
            holder.setVisible(R.id.rl_delete, true);
            AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_delete),
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (clickListener != null) {
                                clickListener.onClick(R.id.rl_delete, holder);
                            }
                        }
                    });


        } else {
            holder.setVisible(R.id.rl_delete, false);
        }
    }


    /**
     * 设置头部背景
     *
     * @param holder 容器
     * @param ctx    上下文
     */
    private void setHeaderBackground(ViewRecycleHolder holder, Context ctx) {
        // Eight radii in GradientDrawable's x/y pair order: the first four values round the top
        // two corners by 3 and leave the bottom square. The footer uses the mirror image, so a
        // header, its entries and the footer read as one rounded card. When getDrawable returns
        // null, the old background stays.
        float[] arrays = {3, 3, 3, 3, 0, 0, 0, 0};
        GradientDrawable gd = new AbDrawableUtil(ctx)
                .setShape(GradientDrawable.RECTANGLE)
                .setColorRes(R.color.sys_white)
                .setCornerRadii(arrays)
                .getDrawable();
        if (gd != null) {
            holder.getView(R.id.follow_header_content).setBackgroundDrawable(gd);
        }
    }

    /**
     * 设置底部背景
     *
     * @param holder 容器
     * @param ctx    上下文
     */
    private void setBottomBackground(ViewRecycleHolder holder, Context ctx) {
        // Mirror of the header: the top corners are square and only the last four values, the
        // bottom corners, are rounded by 3.
        float[] arrays = {0, 0, 0, 0, 3, 3, 3, 3};
        GradientDrawable gd = new AbDrawableUtil(ctx)
                .setShape(GradientDrawable.RECTANGLE)
                .setColorRes(R.color.sys_white)
                .setCornerRadii(arrays)
                .getDrawable();
        if (gd != null) {
            holder.getView(R.id.follow_bottom).setBackgroundDrawable(gd);
        }

    }

    /**
     * 设置录音背景
     *
     * @param holder 容器
     * @param ctx    上下文
     */
    private void setRecordBackground(ViewRecycleHolder holder, Context ctx, int duration) {
        // Light fill with a 1-unit darker stroke and 6.0 corner radius. Width and background are
        // changed together, only when the drawable was built.
        GradientDrawable gd = new AbDrawableUtil(ctx)
                .setShape(GradientDrawable.RECTANGLE)
                .setColorRes(R.color.cl_aed8fd)
                .setStroke(1, R.color.cl_3ea1f5)
                .setCornerRadius(6.0f)
                .getDrawable();
        if (gd != null) {
            holder.getView(R.id.fl_record).setBackgroundDrawable(gd);
            ViewGroup.LayoutParams layoutParams = holder.getView(R.id.fl_record).getLayoutParams();
            // The width grows linearly from 80dp by 2.5dp per unit of length. A length of 10 gives
            // 105dp and a length of 60 gives 230dp; the result is converted to pixels for the
            // layout params.
            layoutParams.width = AbScreenUtil.dip2px((float) (2.5 * duration) + 80.0F);
            holder.getView(R.id.fl_record).setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置录音时长显示
     *
     * @param holder 容器
     * @param time   时长数据
     */
    private void setRecordDuration(ViewRecycleHolder holder, int time) {
        String text = "";
        // Values of 60 or more are capped at "01:00". Values 10 to 59 print as "00:" plus the
        // number, e.g. 23 gives "00:23". Values 0 to 9 get a padding zero, e.g. 7 gives "00:07".
        // Negative values leave the label empty.
        if (time >= 60) {
            text = "01:00";
        } else if (time > 9) {
            text = "00:" + time;
        } else if (time > -1) {
            text = "00:0" + time;
        }
        holder.setText(R.id.tv_record_duration, text);
    }

    /**
     * 获取楼盘名称
     *
     * @param bean 跟进内容对象
     * @return 楼盘名
     */
    private StringBuilder joinBuildingNames(FollowRequestBean bean) {
        // A null bean or a null building list gives an empty builder rather than failing. That
        // covers the null checks in types 1 to 3, but not the plan-time read that follows.
        StringBuilder sb = new StringBuilder();
        if (AbPreconditions.isNotNull(bean)
                && AbPreconditions.isNotNull(bean.getCustomerBuild())) {
            int size = bean.getCustomerBuild().size();
            for (int i = 0; i < size; i++) {
                sb.append(bean.getCustomerBuild().get(i).getBuildName());
                // The comma is added after every name except the last, so three buildings X, Y, Z
                // give "X,Y,Z" with no trailing separator.
                sb.append(i < (size - 1) ? "," : "");
            }
        }
        return sb;
    }

    /**
     * 展开效果
     *
     * @param ctx    上下文
     * @param holder 容器
     * @return 动画
     */
    private Animation createExpandAnimation(Context ctx, final ViewRecycleHolder holder) {
        // setFillAfter keeps the more icon in its rotated end state after the animation. Without
        // it, the icon would snap back while the delete control stays visible.
        Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.rotata_1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {

            }

            public void onAnimationRepeat(Animation arg0) {

            }

            // The delete control only appears once the rotation has finished, not when it is
            // tapped.
            public void onAnimationEnd(Animation arg0) {
                holder.setVisible(R.id.rl_follow_delete, true);
            }
        });
        return animation;
    }

    /**
     * 收起效果
     *
     * @param ctx    上下文
     * @param holder 容器
     * @return 动画
     */
    private Animation createCollapseAnimation(Context ctx, final ViewRecycleHolder holder) {
        // Unlike the expand animation, fillAfter is not set, so the icon returns to its resting
        // state when done.
        Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.rotata_2);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (clickListener != null) {
                    clickListener.onClick(R.id.rl_follow_delete, holder);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * 获取customer跟进等级
     *
     * @param level 跟进等级id
     * @return customer跟进等级
     */
    public String getFollowLevelLabel(int level) {
        // Ids 1, 3 and 4 map to A, C and D. Every other value, 2 included, falls to the default
        // and reads as B.
        switch (level) {
            case 1:
                return "A";
            case 3:
                return "C";
            case 4:
                return "D";
            default:
                return "B";
        }
    }

}
