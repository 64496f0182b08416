/*
 * Binds buy-demand items to list rows inflated from a layout, keeping each row's child views in a
 * holder stored as the row's tag so a recycled row skips the lookups. For each row, getExView
 * fills broker and customer text from the item. It shows a colored cooperation label only when the
 * item's broker id differs from the cached user's kid. It then loads the head image through the
 * bitmap loader obtained in the constructor, using a default drawable when the URL is empty or the
 * load fails.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.DemandBuyItem;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.util.BitmapHelp;
import com.telnono.main.baseplatform.util.StringUtil;

public class FragmentBuyDemandAdapter extends AbstractAdapter<DemandBuyItem> {
    // 主要数据 0是合作中  1是已关闭  2是已成交
    public  static final String[] DemandStatusName = {"合作中", "已关闭", "已成交"};
    private Context context;
    /**
     * Loader taken from BitmapHelp for this context in the constructor; getExView uses it for
     * every head image.
     */
    public BitmapUtils bitmapUtils;

    public FragmentBuyDemandAdapter(Context _context, Handler handler) {
        super(_context, handler);
        this.context = _context;
        // handler is not declared in this class, so this assigns the field inherited from
        // AbstractAdapter.
        this.handler = handler;
        bitmapUtils = BitmapHelp.getBitmapUtils(context);
    }

    @Override
    protected View getExView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means the list has no row to recycle, so a new one is inflated and its
        // holder attached; otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_index_body_my_buy_demand, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final DemandBuyItem data = getItem(position);
        holder.tvName.setText(data.getBrokerName());// 经纪人姓名
        holder.tvCommpany.setText(data.getBrokerCompanyName());// 经纪人公司
        holder.tv_customer_name.setText(data.getCustomerName());//客户名字
        // The format resource receives house type, start area and end area in that order, so its
        // placeholders must match that order and count.
        holder.tv_customer_need.setText(String.format(context.getString(R.string.activity_demand_customer_need),data.getHouseType(),data.getStartArea(),data.getEndArea()));//客户需求
        holder.tv_customer_room.setText(data.getStcwy());
        // Builds the price range from the quotes, for example start 100 and end 150 give
        // "100~150万".
        holder.tv_price.setText(data.getStartQuote()+"~"+data.getEndQuote()+"万");//客户需求价位
        // Demands whose broker is the logged-in user get no status label; every other demand shows
        // one.
        if(data.getBrokerId()!= UserCache.getInstance().getUser().getKid()){
            // Status codes do not match the array indexes: 4 picks index 1 in grey, 2 picks index
            // 2 in orange, and any other code, such as 1 or 3, picks index 0 in green.
            if (data.getCooperationStatus() == 4) {// 4是已关闭  2是已成交  其余为合作中
                holder.tv_state.setText(DemandStatusName[1]);
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.cl_999999));
            } else if (data.getCooperationStatus() == 2) {
                holder.tv_state.setText(DemandStatusName[2]);
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.cl_ff801a));
            } else {
                holder.tv_state.setText(DemandStatusName[0]);
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.cl_74c348));
            }
            // Visibility is set in both branches because a recycled row may still carry the other
            // branch's setting.
            holder.tv_state.setVisibility(View.VISIBLE);
        }else{
            holder.tv_state.setVisibility(View.GONE);
        }


        if (!StringUtil.isNull(data.getImgUrl())) {
            bitmapUtils.display(holder.ivHead, data.getImgUrl(),
                    new BitmapLoadCallBack<ImageView>() {

                        @Override
                        public void onLoadCompleted(ImageView container,
                                                    String uri, Bitmap d, BitmapDisplayConfig config,
                                                    BitmapLoadFrom from) {
                            // Wraps the loaded bitmap in a drawable and sets it on the image view
                            // directly.
                            container.setImageDrawable(new BitmapDrawable(d));
                        }

                        @Override
                        public void onLoadFailed(ImageView container,
                                                 String uri, Drawable d) {
                            // A failed load shows the default head image.
                            container.setImageDrawable(context
                                    .getResources().getDrawable(
                                            R.drawable.xg_default));
                        }
                    });
        } else {
            // An empty URL still resets the image, so a recycled row does not keep the previous
            // item's picture.
            holder.ivHead.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.xg_default));
        }

        return view;
    }


    /**
     * Holds the row's child views, found once when the row is inflated and then reused through the
     * view tag.
     */
    private static class ViewHolder {
        LinearLayout lvMain;
        ImageView ivHead, ivLevel;
        TextView tvName, tvCommpany, tv_state,
                tv_customer_name,tv_customer_need,tv_customer_room,tv_price;


        public ViewHolder(View view) {
            ivHead = (ImageView) view.findViewById(R.id.ivHead);
            ivLevel = (ImageView) view.findViewById(R.id.ivLevel);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvCommpany = (TextView) view.findViewById(R.id.tvCommpany);
            tv_state =  (TextView) view.findViewById(R.id.tv_state);
            tv_customer_name =  (TextView) view.findViewById(R.id.tv_customer_name);
            tv_customer_need =  (TextView) view.findViewById(R.id.tv_customer_need);
            tv_customer_room =  (TextView) view.findViewById(R.id.tv_customer_room);
            tv_price =  (TextView) view.findViewById(R.id.tv_price);
        }
    }

    class LvButtonListener implements View.OnClickListener {
        private AddHouseInfo data;
        private int position;

        LvButtonListener(AddHouseInfo data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lvMain:
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Builds a new rounded rectangle with a 6-pixel corner radius, filled with the color resolved
     * from a color resource id, so colorRes must be a resource id and not a color value.
     */
    public Drawable getBackDrawble(int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(6f);
        drawable.setColor(context.getResources().getColor(colorRes));
        return drawable;
    }
}
