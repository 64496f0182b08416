/*
 * Fills one order row's picture grid: each cell loads its image URL, can show a numbered caption
 * and, when tapped, opens the full-screen picture viewer at that picture's index with every URL of
 * the row. The owning row sets whether captions show after construction.
 */
package com.kakao.topbroker.control.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPicsAdapter extends CommonRecyclerviewAdapter {
    /**
     * Read on every bind, so it must be set before the grid is laid out for the captions to match.
     */
    private boolean showAttentionCount;

    public OrderDetailPicsAdapter(Context mContext, List data) {
        super(mContext, R.layout.item_single_img, data);
    }

    public void setShowAttentionCount(boolean showAttentionCount) {
        this.showAttentionCount = showAttentionCount;
    }

    @Override
    protected void convert(final ViewRecycleHolder viewHolder, Object item, final int position) {
        // Items must be URL strings, or this cast throws.
        bindImage(viewHolder, (String) item, position);
    }

    protected void bindImage(final ViewRecycleHolder holder, final String imageUrl, final int position) {
        ImageView img = holder.getView(R.id.img);
        TextView tvAttentionCnt = holder.getView(R.id.tv_attention_cnt);
        tvAttentionCnt.setVisibility(showAttentionCount ? View.VISIBLE : View.GONE);
        // Captions count from one: the third cell fills the string resource with 3.
        tvAttentionCnt.setText(String.format(BaseLibConfig.getString(R.string.tb_certificate_image), position + 1));
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The viewer receives the whole URL list and the tapped position, so it can open
                // on the chosen picture and page through the rest.
                Intent intent = new Intent(mContext, ActivityBigPic.class);
                intent.putStringArrayListExtra("imgsUrl", getImageUrls());
                intent.putExtra("whichPhoto", position);
                mContext.startActivity(intent);
            }
        });
        ImageLoaderUtils.loadImage(imageUrl, img);
    }

    /**
     * Builds a new list on each tap, copying every item in adapter order.
     */
    private ArrayList<String> getImageUrls() {
        ArrayList<String> list = new ArrayList<>();
        if (list.size() == 0) {
            for (int i = 0; i < getItemCount(); i++) {
                list.add((String) getDatas().get(i));
            }
        }
        return list;
    }
}
