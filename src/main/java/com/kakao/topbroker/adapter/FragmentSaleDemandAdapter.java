/*
 * Binds the houses attached to a demand to list rows, styled by house type. For each row it shows
 * either an action button or a plain status label, depending on the demand status held in the
 * shared DemandDetailItem. That detail must be non-null before any row is bound, and setDetail
 * replaces it for later binds. Clicks on the button or the row, and long presses on the row, are
 * passed to the inherited onClickCallBack along with the row position and a view id. Row images
 * load through the bitmap loader, falling back to a default drawable.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.DemandDetailItem;
import com.kakao.topbroker.vo.DemandItem;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.BitmapHelp;
import com.telnono.main.baseplatform.util.StringUtil;

public class FragmentSaleDemandAdapter extends AbstractAdapter<DemandItem> {
    private Context context;
    public BitmapUtils bitmapUtils;
    /**
     * Shared by every row; getExView reads its demand status on each bind, so a replacement
     * through setDetail affects only rows bound after the call.
     */
    private DemandDetailItem detail;

    public FragmentSaleDemandAdapter(Context _context, Handler handler,DemandDetailItem detail) {
        super(_context, handler);
        this.context = _context;
        this.handler = handler;
        this.detail = detail;
        bitmapUtils = BitmapHelp.getBitmapUtils(context);
    }
    public void setDetail(DemandDetailItem detail)
    {
        this.detail = detail;
    }

    @Override
    protected View getExView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means a new row is inflated and its holder stored in the tag; otherwise the
        // stored holder is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_index_body_sale_demand, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final DemandItem data = getItem(position);

        // House type 1 gets the new-house style: blue tag, commission as a 16sp blue subtitle,
        // visible commission hint and a grey 12sp price. Any other type gets the second-hand
        // style. Both branches set the size, color, text and visibility of the same views because
        // a recycled row keeps whatever the previous item set.
        if(data.getHouseType()==1)//看下是不是新房
        {
            holder.iv_house_tag.setText(context.getString(R.string.activity_demand_new_house));
            holder.iv_house_tag.setBackgroundColor(context.getResources().getColor(R.color.blue1));
            holder.tv_sub_title.setTextColor(context.getResources().getColor(R.color.blue1));
            holder.tv_sub_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            holder.tv_sub_title.setText(data.getCommission());
            holder.tv_commission_hint.setVisibility(View.VISIBLE);
            holder.tv_area_price.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.tv_area_price.setTextColor(context.getResources().getColor(R.color.cl_999999));
            // Concatenating with an empty string forces the String overload of setText whatever
            // type getPrice returns, so a number is never treated as a resource id.
            holder.tv_area_price.setText("" + data.getPrice());

        }
        else
        {
            holder.iv_house_tag.setText(context.getString(R.string.activity_demand_second_house));
            holder.iv_house_tag.setBackgroundColor(context.getResources().getColor(R.color.cl_74c348));
            holder.tv_sub_title.setTextColor(context.getResources().getColor(R.color.cl_666666));
            holder.tv_sub_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            holder.tv_sub_title.setText(data.getStcwy());
            holder.tv_commission_hint.setVisibility(View.GONE);
            holder.tv_area_price.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            holder.tv_area_price.setTextColor(context.getResources().getColor(R.color.cl_ff801a));
            // Shows area and sale amount, for example area 89 and amount 120 give "89m/120万".
            holder.tv_area_price.setText(data.getArea()+"m/"+data.getSaleAmount()+"万");
        }
        holder.tv_title.setText(data.getHouseName());
        // isLike 1 shows the has-intention text and 2 the no-intention text; any other value
        // clears the text so a recycled row drops the old wording.
        if(data.getIsLike() == 1)
        {
            holder.tv_has_intention.setText(context.getString(R.string.activity_demand_has_intention));
        }
        else if(data.getIsLike() == 2)
        {
            holder.tv_has_intention.setText(context.getString(R.string.activity_demand_has_no_intention));
        }
        else
        {
            holder.tv_has_intention.setText("");
        }

        // Only demand status 1 reaches the branch with action buttons; every other status hides
        // the button and at most shows a read-only label.
        if(detail.getDemandStatus() !=1)//已经关闭或者已经成交的需求 一般不能操作了,没有关闭 还可能操作
        {
            holder.tv_state_button.setVisibility(View.GONE);
            // For house type 2, house status 2 shows the status name in orange and 4 shows it in
            // grey; other statuses hide the label.
            if(data.getHouseType() == 2)
            {
                if(data.getHouseStatus()==2)
                {
                    holder.tv_state.setTextColor(context.getResources().getColor(R.color.cl_ff801a));
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText(data.getHouseStatusName());
                }
                else if(data.getHouseStatus()==4)
                {
                    holder.tv_state.setTextColor(context.getResources().getColor(R.color.cl_999999));
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText(data.getHouseStatusName());
                }
                else {
                    holder.tv_state.setVisibility(View.GONE);
                }

            }
            else if(data.getHouseType() == 1)
            {
                // For a new house, status -1 hides the label; any other status shows the status
                // name.
                if(data.getHouseStatus() ==-1) {
                    holder.tv_state.setVisibility(View.GONE);
                }
                else
                {
                    // Restores the label's original layout colors, because a recycled row may
                    // still be tinted orange or grey from a second-hand item.
                    holder.tv_state.setTextColor(holder.tv_state_colors);
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText(data.getHouseStatusName());
                }
            }
            else {
                holder.tv_state.setVisibility(View.GONE);
            }
        }
        else//显示操作按钮
        {
            if(data.getHouseType() == 2)
            {
                // A second-hand house owned by the user always gets the "成交" button and no label.
                if(data.getIsMyHouse() == 1)//自己的房源
                {
                    holder.tv_state_button.setBackgroundDrawable(getBackDrawble(R.color.cl_0091e8));
                    holder.tv_state_button.setText("成交");
                    holder.tv_state_button.setVisibility(View.VISIBLE);
                    holder.tv_state.setVisibility(View.GONE);
                }
                else//看下是不是带看
                {
                    // For someone else's house, order status 0 shows the order status name on a
                    // button; any other order status shows that name as a plain label.
                    if(data.getOrderStatus() ==0 )
                    {
                        holder.tv_state_button.setBackgroundDrawable(getBackDrawble(R.color.cl_0091e8));
                        holder.tv_state_button.setText(data.getOrderStatusName());
                        holder.tv_state_button.setVisibility(View.VISIBLE);
                        holder.tv_state.setVisibility(View.GONE);
                    }
                    else {
                        holder.tv_state_button.setVisibility(View.GONE);
                        holder.tv_state.setVisibility(View.VISIBLE);
                        holder.tv_state.setText(data.getOrderStatusName());
                    }
                }
            }
            else
            {
                // Every house type other than 2 goes here: house status -1 shows the status name
                // on a button, and anything else shows it as a label.
                if(data.getHouseStatus() == -1) {
                    holder.tv_state_button.setBackgroundDrawable(getBackDrawble(R.color.cl_0091e8));
                    holder.tv_state_button.setVisibility(View.VISIBLE);
                    holder.tv_state.setVisibility(View.GONE);
                    holder.tv_state_button.setText(data.getHouseStatusName());
                }
                else
                {
                    holder.tv_state_button.setVisibility(View.GONE);
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText(data.getHouseStatusName());
                }
            }
        }



        // Loads the house picture when a URL is present; a failed load or an empty URL sets the
        // default drawable, so recycled rows never keep an old picture.
        if (!StringUtil.isNull(data.getImageUrl())) {
            bitmapUtils.display(holder.iv_house_pic, data.getImageUrl(),
                    new BitmapLoadCallBack<ImageView>() {

                        @Override
                        public void onLoadCompleted(ImageView container,
                                                    String uri, Bitmap d, BitmapDisplayConfig config,
                                                    BitmapLoadFrom from) {
                            container.setImageDrawable(new BitmapDrawable(d));
                        }

                        @Override
                        public void onLoadFailed(ImageView container,
                                                 String uri, Drawable d) {
                            container.setImageDrawable(context
                                    .getResources().getDrawable(
                                            R.drawable.xg_default));
                        }
                    });
        } else {
            holder.iv_house_pic.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.xg_default));
        }
        // Listeners are created on each bind so they carry this row's current position. The button
        // reports tv_state_button's id and the row reports rl_main's id through the clicked view.
        holder.tv_state_button.setOnClickListener(new LvButtonListener(data,position));
        holder.rl_main.setOnClickListener(new LvButtonListener(data,position));
        // A long press on the row is reported with the picture's id, not the row's.
        holder.rl_main.setOnLongClickListener(new LvLongButtonListener(data,position));
        return view;
    }

    /**
     * Caches the row's child views, found once per inflated row.
     */
    public class ViewHolder {
        RelativeLayout rl_main;
        ImageView iv_house_pic ;
        TextView  iv_house_tag,
                  tv_title,
                  tv_sub_title,
                  tv_commission_hint,
                  tv_area_price,
                  tv_state_button,
                  tv_state;
        public TextView tv_has_intention;
        ColorStateList tv_state_colors;


        public ViewHolder(View view) {
            rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
            iv_house_pic  = (ImageView) view.findViewById(R.id.iv_house_pic);
            iv_house_tag  = (TextView)view.findViewById(R.id.iv_house_tag);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
            tv_sub_title = (TextView)view.findViewById(R.id.tv_sub_title);
            tv_commission_hint = (TextView)view.findViewById(R.id.tv_commission_hint);
            tv_area_price = (TextView)view.findViewById(R.id.tv_area_price);
            tv_state_button = (TextView)view.findViewById(R.id.tv_state_button);
            tv_state = (TextView)view.findViewById(R.id.tv_state);
            tv_has_intention = (TextView)view.findViewById(R.id.tv_has_intention);
            // Captures the label's default colors right after inflation, before any bind code
            // tints it, so the new-house branch can restore them.
            tv_state_colors = tv_state.getTextColors();

        }
    }

    class LvButtonListener implements View.OnClickListener {
        private DemandItem data;
        private int position;

        LvButtonListener(DemandItem data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Forwards the row position and the clicked view's id; nothing happens when no
            // callback has been set.
            if (onClickCallBack != null) {
                onClickCallBack.onClickCallBack(position, v.getId());
            }
        }

    }
    class LvLongButtonListener implements View.OnLongClickListener {
        private DemandItem data;
        private int position;

        LvLongButtonListener(DemandItem data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (onClickCallBack != null) {
                // Reports iv_house_pic's id whichever view was pressed, and returns true to
                // consume the long press.
                onClickCallBack.onClickCallBack(position,R.id.iv_house_pic);
            }
            return true;
        }

    }
    /**
     * Builds a new rounded rectangle per call, with a 6-pixel corner radius and the color resolved
     * from a color resource id, so each button gets its own background instance.
     */
    public Drawable getBackDrawble(int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(6f);
        drawable.setColor(context.getResources().getColor(colorRes));
        return drawable;
    }
}
