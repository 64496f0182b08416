/*
 * Binds BrokerInfo records to praise list rows: name, avatar through ImageLoaderUtil, star badge,
 * company, and a level icon set by PublicUtils.getLevel. Tapping the row body opens
 * BrokerDetailActivity for that broker.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.vo.BrokerInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

/***
 * 点赞列表
 *
 *
 */
public class PraiseListAdapter extends AbstractAdapter<BrokerInfo> {

    /**
     * Used to inflate rows and to start the detail screen from click listeners.
     */
    private Context context;

    public PraiseListAdapter(Context con, Handler h) {
        super(con, h);
        this.context = con;
        this.handler = h;
    }

    @Override
    protected View getExView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_index_body_praise_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
           final BrokerInfo data = getItem(position);
          holder.tvName.setText(data.getBrokerName());
          ImageLoaderUtil.loadUserImage(data.getPicUrl(), holder.ivHead);
          // The badge is set both ways, because a recycled row may still show the previous
          // broker's star.
          if (data.getStarStatus() == 1) {
              holder.ivStar.setVisibility(View.VISIBLE);
          } else {
              holder.ivStar.setVisibility(View.GONE);
          }
          holder.tvCommpany.setText(data.getCompany());
          PublicUtils.getLevel(data.getLevelName(), holder.ivLevel);
          // A new listener on each bind ties the click to the current item rather than the item
          // the recycled row first showed.
          holder.rvMain.setOnClickListener(new LvButtonListener(data));

        return view;
    }

    private static class ViewHolder {
        ImageView ivHead;
        ImageView ivStar;
        TextView tvName;
        ImageView ivLevel;
        TextView tvCommpany;
        RelativeLayout rvMain;

        public ViewHolder(View v) {
            ivHead = (ImageView) v.findViewById(R.id.ivHead);
            ivStar = (ImageView) v.findViewById(R.id.ivStar);
            tvName = (TextView) v.findViewById(R.id.tvName);
            ivLevel = (ImageView) v.findViewById(R.id.ivLevel);
            tvCommpany = (TextView) v.findViewById(R.id.tvCommpany);
            rvMain=(RelativeLayout)v.findViewById(R.id.rvMain);
        }
    }
    /**
     * Acts only on the row body id and ignores clicks from any other view.
     */
    class LvButtonListener implements View.OnClickListener {

        private BrokerInfo data;

        LvButtonListener(BrokerInfo data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rvMain) {
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				// The broker id goes in exactly as getId returns it, under the brokerId key.
				intent.putExtra("brokerId", data.getId());
				context.startActivity(intent);
			}
        }
    }
}
