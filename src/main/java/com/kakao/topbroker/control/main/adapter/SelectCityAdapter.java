/*
 * Lists cities in item_textview rows, showing a row's letter header only where the letter differs
 * from the previous city's, so the list reads as alphabetical groups. Row positions are shifted
 * back by headCount before the data is indexed, so setHeadCount must match any header rows placed
 * before the cities.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.PingYinCityVo;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * Description : 选择城市列表的Adapter
 */
public class SelectCityAdapter extends CommonRecyclerviewAdapter<PingYinCityVo> {

    @Override
    protected void convert(ViewRecycleHolder viewRecycleHolder, PingYinCityVo pingyinCityVo, int i) {
        // Binding is delegated to the protected bindCity.
        bindCity(viewRecycleHolder, pingyinCityVo, i);
    }

    protected void bindCity(ViewRecycleHolder viewRecycleHolder, PingYinCityVo pingyinCityVo, int position) {
        TextView tvLetter = (TextView) viewRecycleHolder.getView(R.id.tv_letter);
        TextView tvCityName = (TextView) viewRecycleHolder.getView(R.id.tv_left_text);
        viewRecycleHolder.getView(R.id.line_horizon_bottom);
        tvLetter.setText(pingyinCityVo.getLetter());

        // A non-empty nickname is shown in place of the city name.
        if (!TextUtils.isEmpty(pingyinCityVo.getCityNickName())){
            tvCityName.setText(pingyinCityVo.getCityNickName());
        }else {
            tvCityName.setText(pingyinCityVo.getCityName());
        }
        // The letter text is always set first; only its visibility depends on the position.
        updateLetterVisibility(tvLetter, position);


    }


    /**
     * Header rows of the wrapping adapter in front of the first city.
     */
    private int headCount;

    /**
     * Set this before rows are bound; otherwise letter headers are compared at the wrong data
     * positions.
     */
    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    public SelectCityAdapter(Context context) {
        super(context, R.layout.item_textview);
    }

    /**
     * 根据位置更新首字母TextView的显示
     *
     * @param letterHeader
     */
    private void updateLetterVisibility(TextView letterHeader, int position) {
        // 超出数据长度时不去做更新
        int fitPosition = position - headCount;
        // Positions at or past the end of the data leave the header as it is.
        if (fitPosition >= getItemCount()) return;
        // With letters A, A, B and headCount 0, position 0 shows "A", position 1 hides it, and
        // position 2 shows "B".
        if (fitPosition == 0) {
            letterHeader.setVisibility(View.VISIBLE);
        } else if (getItemCount() > 1) {
            // The letter is compared by equals with the previous city's letter; a match means both
            // cities are in the same group, so the header is hidden.
            if (getDatas().get(fitPosition).getLetter().equals(getDatas().get(fitPosition - 1).getLetter())) {
                letterHeader.setVisibility(View.GONE);
            } else
                letterHeader.setVisibility(View.VISIBLE);
        }
    }


}
