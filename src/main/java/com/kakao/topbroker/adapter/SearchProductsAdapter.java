/*
 * Lists search results by building name and colours the first place where the search keyword
 * occurs in each name. setResultsWithKeyword stores the keyword and then hands the list to the
 * base adapter. getItemView reads that stored keyword for every row it draws.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.BuildingBean;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.List;

public class SearchProductsAdapter extends AdapterListeners<BuildingBean>{

    private String keyword;

    public SearchProductsAdapter(Context mContext, Handler mHandler) {
        super(mContext, mHandler);
    }

    /**
     * Use this rather than setItems alone, so that the keyword and the list change together.
     */
    public void setResultsWithKeyword(List<BuildingBean> mList, String keyword){
        this.keyword = keyword;
        super.setItems(mList);
    }

    @Override
    protected View getItemView(int i, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_products, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        BuildingBean buildingBean = getItems().get(i);
        // A null name is treated as empty text.
        String targetStr = StringUtil.nullToEmpty(buildingBean.getBuildingName());
        SpannableStringBuilder builder = new SpannableStringBuilder(targetStr);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        int index = targetStr.indexOf(keyword);
        // Only the first match is coloured; e.g. keyword "Park" in "Park View Park" colours
        // characters 0 to 4. SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text inserted at the
        // span's end.
        if(index >= 0){
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.argb(255, 0, 170, 255));
            builder.setSpan(blueSpan, index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        mViewHolder.tvProductName.setText(builder);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_product_name)
        TextView tvProductName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
