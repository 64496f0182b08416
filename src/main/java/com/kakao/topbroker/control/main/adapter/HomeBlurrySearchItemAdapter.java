/*
 * Renders home fuzzy-search results in a RecyclerView, using one of three row layouts picked by a
 * single type fixed in the constructor rather than by each item: 22 gives news rows, 44 gives
 * customer rows, and any other value gives house rows. Each row's text is highlighted at bind time
 * with the keyword from setKeyword through TextHighLight. For type 1 house results with output tag
 * 1 or 2, a tag view is drawn to a bitmap and put in front of the title. In mode 2, each house
 * row's send button posts a BaseResponse with code 70001 and a SendHosueParam on the default
 * EventBus.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.view.HeadImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.SendHosueParam;
import com.kakao.topbroker.control.main.utils.TextHighLight;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import org.greenrobot.eventbus.EventBus;

public class HomeBlurrySearchItemAdapter extends MultiItemTypeRecyclerAdapter<BlurryMatchResult>
{
    /**
     * Search text highlighted in titles, subtitles, info lines and customer names and phones; it
     * is read at bind time, so a new value only shows in rows bound after it is set.
     */
    private String keyword;

    /**
     * 搜索结果类型，决定使用哪种item布局（22 资讯，44 客户，其它为楼盘）
     */
    private int type;

    /**
     * Returns the constructor-fixed type that decides the layout of every row in this adapter.
     */
    public int getType()
    {
        return type;
    }

    /**
     * mode only affects house rows: 2 shows the send-house button and any other value hides it.
     * type and mode are captured by the delegates below, so one instance renders a single kind of
     * row for its whole life.
     */
    public HomeBlurrySearchItemAdapter(Context context, int type, int mode)
    {
        super(context);
        this.type = type;
        // House row delegate, chosen for every type except 22 and 44.
        addItemViewDelegate(new ItemViewDelegate<BlurryMatchResult>()
        {
            @Override
            public boolean isForViewType(BlurryMatchResult data, int position)
            {
                // Ignores the item and position; for any type value exactly one of the three
                // delegates returns true, so every row in the adapter uses the same layout.
                return type != 22 && type != 44;
            }

            @Override
            public void convert(ViewRecycleHolder holder, final BlurryMatchResult result, int position)
            {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvsubTitle = (TextView) holder.getView(R.id.tv_sub_title);
                TextView tvInfo = (TextView) holder.getView(R.id.tv_info);

                // Empty match info clears and hides the line so a recycled row keeps no text from
                // an earlier result; the subtitle below follows the same rule.
                if (TextUtils.isEmpty(result.getMatchInfo()))
                {
                    tvInfo.setText("");
                    tvInfo.setVisibility(View.GONE);
                }
                else
                {
                    tvInfo.setText(TextHighLight.highlight(result.getMatchInfo(), keyword));
                    tvInfo.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(result.getMatchSubtitle()))
                {
                    tvsubTitle.setText("");
                    tvsubTitle.setVisibility(View.GONE);
                }
                else
                {
                    tvsubTitle.setText(TextHighLight.highlight(result.getMatchSubtitle(), keyword));
                    tvsubTitle.setVisibility(View.VISIBLE);
                }

                // The highlighted name becomes the title; only type 1 results whose output tag is
                // 1 or 2 get a tag image in front of it.
                SpannableStringBuilder stringBuilder = TextHighLight.highlight(result.getMatchName(), keyword);
                if (type == 1 && (result.getOutputTag() == 1 || result.getOutputTag() == 2))
                {
                    // Inflates the tag layout off-screen with its label and a blue background for
                    // tag 1 or green for tag 2, so that it can be drawn into a bitmap.
                    View view = View.inflate(mContext, R.layout.tag_home_front, null);
                    TextView tv = (TextView) view.findViewById(R.id.tag);
                    tv.setText(result.getOutputTagLabel());
                    tv.setBackgroundResource(result.getOutputTag() == 1 ? R.drawable.bg_blue_front_tag : R.drawable.bg_green_front_tag);
                    // Measuring with UNSPECIFIED lets the tag take its natural size, and the
                    // layout call gives it that size, so getWidth and getHeight are non-zero when
                    // the drawing cache is built.
                    view.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    view.layout(0, 0, view.getMeasuredWidth(), view
                            .getMeasuredHeight());
                    view.buildDrawingCache();
                    Bitmap bitmap = view.getDrawingCache();

                    // If no bitmap is produced, the title is shown without a tag.
                    if (bitmap != null)
                    {
                        Drawable drawable = new BitmapDrawable(bitmap); // 利用Bitmap对象创建出Drawble对象
                        drawable.setBounds(0, 0, view.getWidth(), view.getHeight()); // 必须设置图片大小，否则不显示
                        ImageSpan imgSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE); // 用这个drawable对象代替首个字符
                        // Two spaces are inserted and the span covers only index 0, so the image
                        // replaces the first space and the second one leaves a gap: a title "ABC"
                        // becomes "  ABC" with the image over position 0.
                        stringBuilder.insert(0, "  ");
                        stringBuilder.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                tvTitle.setText(stringBuilder);

                // mode == 2 时显示发送楼盘按钮
                if (mode == 2)
                {
                    // The click posts code 70001 with the result's match id as houseId and its
                    // target type as houseType; result is final so the listener keeps the item it
                    // was bound with.
                    holder.setVisible(R.id.tvSendHouse, true);
                    holder.setOnClickListener(R.id.tvSendHouse, new View.OnClickListener()
                    {
                        @Override
                        @Instrumented
                        public void onClick(View view)
                        {
                            VdsAgent.onClick(this, view);
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setCode(70001);
                            SendHosueParam  param = new SendHosueParam();
                            param.houseId = result.getMatchId();
                            param.houseType = result.getTargetType();
                            baseResponse.setData(param);
                            EventBus.getDefault().post(baseResponse);
                        }
                    });

                }
                else
                {
                    // Any mode other than 2 keeps the button hidden on every house row.
                    holder.setVisible(R.id.tvSendHouse, false);
                }
            }

            @Override
            public int getLayoutId()
            {
                return R.layout.item_home_blurry_search_house;
            }
        });

        // News row delegate, used only when type is 22.
        addItemViewDelegate(new ItemViewDelegate<BlurryMatchResult>()
        {
            @Override
            public boolean isForViewType(BlurryMatchResult data, int position)
            {
                return type == 22;
            }

            @Override
            public void convert(ViewRecycleHolder holder, BlurryMatchResult result, int position)
            {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
                tvTitle.setText(TextHighLight.highlight(result.getMatchName(), keyword));

                // Only the first image URL is shown; a missing or empty list hides the picture.
                if (result.getImageUrls() != null && result.getImageUrls().size() > 0)
                {
                    AbImageDisplay.displayImage(result.getImageUrls().get(0), ((ImageView) holder.getView(R.id.img_pic)));
                    holder.setVisible(R.id.img_pic, true);
                }
                else
                {
                    holder.setVisible(R.id.img_pic, false);
                }

                // Empty info is blanked but stays visible when the row has an image, and is hidden
                // only when there is no image either; for example, no info with one image URL
                // leaves a visible blank line.
                if (TextUtils.isEmpty(result.getMatchInfo()))
                {
                    tvInfo.setText("");
                    if (result.getImageUrls() == null || result.getImageUrls().size() == 0)
                    {
                        tvInfo.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvInfo.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(TextHighLight.highlight(result.getMatchInfo(), keyword));
                }

                // Only the first tag is shown; a missing or empty tag list hides the tag view.
                if (result.getTags() != null && result.getTags().size() > 0)
                {
                    holder.setText(R.id.tv_tag, result.getTags().get(0));
                    holder.setVisible(R.id.tv_tag, true);
                }
                else
                {
                    holder.setVisible(R.id.tv_tag, false);
                }

                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                AbDateUtil.setTimeText(tv_time, result.getPublishTime());
            }

            @Override
            public int getLayoutId()
            {
                return R.layout.item_home_blurry_search_news;
            }
        });

        // Customer row delegate, used only when type is 44.
        addItemViewDelegate(new ItemViewDelegate<BlurryMatchResult>()
        {
            @Override
            public boolean isForViewType(BlurryMatchResult data, int position)
            {
                return type == 44;
            }

            @Override
            public void convert(ViewRecycleHolder holder, BlurryMatchResult result, int position)
            {
                HeadImageView headImageView = (HeadImageView) holder.getView(R.id.img_pic);
                TextView tv_customer_name = (TextView) holder.getView(R.id.tv_customer_name);
                TextView tv_customer_phone = (TextView) holder.getView(R.id.tv_customer_phone);
                tv_customer_name.setText(TextHighLight.highlight(result.getCustomerName(), keyword));
                if (result.getBrokerCustomerPhone() != null && result.getBrokerCustomerPhone().size() > 0)
                {
                    // With at least one phone, PhonesBean.getSearchPhone builds one string from
                    // the phone list and the keyword, and that string is highlighted like the
                    // name.
                    String phoneStr = PhonesBean.getSearchPhone(result.getBrokerCustomerPhone(), keyword);
                    SpannableStringBuilder spannableStringBuilder = TextHighLight.highlight(phoneStr, keyword);
                    tv_customer_phone.setText(spannableStringBuilder);
                }
                else
                {
                    // 复用的item不能保留上一个客户的电话
                    tv_customer_phone.setText("");
                }

                // The avatar is set from this result's picture URL and name on every bind, so a
                // recycled row does not keep an earlier customer's avatar.
                headImageView.setUrl(result.getPicUrl(), result.getCustomerName(), 1);
            }

            @Override
            public int getLayoutId()
            {
                return R.layout.item_home_blurry_search_customer;
            }
        });
    }

    /**
     * Stores the keyword without notifying the adapter; rows already on screen keep their old
     * highlighting until they are rebound.
     */
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }
}
