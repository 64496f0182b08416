/*
 * Shows six share themes as thumbnails; the selected theme is covered by an overlay and a check
 * image, and each of the others is captioned with its name. The constructor builds the list
 * through initThemes, which also hands it to the base adapter, and only the first theme starts
 * selected. Each row passes through convert to bindThemeItem, and the adapter itself never changes
 * which theme is selected.
 */
package com.kakao.topbroker.control.credit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.ThemeItem;
import com.kakao.topbroker.support.view.FourCornersRoundImageView;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class CreditThemeSelectAdapter extends CommonRecyclerviewAdapter {
    /**
     * Backing list of themes, filled once by initThemes from the constructor.
     */
    private List<ThemeItem> themes = new ArrayList<>();

    public CreditThemeSelectAdapter(Context context) {
        super(context, R.layout.credit_share_theme_item);
        initThemes();
    }

    private void initThemes() {
        // Only this first entry is created with its select flag true; the other five start false.
        themes.add(new ThemeItem(R.drawable.credit_share_t1_s, R.drawable.credit_share_t1, mContext.getString(R.string.credit_share_t1_name),true));
        themes.add(new ThemeItem(R.drawable.credit_share_t2_s, R.drawable.credit_share_t2, mContext.getString(R.string.credit_share_t2_name),false));
        themes.add(new ThemeItem(R.drawable.credit_share_t3_s, R.drawable.credit_share_t3, mContext.getString(R.string.credit_share_t3_name),false));
        themes.add(new ThemeItem(R.drawable.credit_share_t4_s, R.drawable.credit_share_t4, mContext.getString(R.string.credit_share_t4_name),false));
        themes.add(new ThemeItem(R.drawable.credit_share_t5_s, R.drawable.credit_share_t5, mContext.getString(R.string.credit_share_t5_name),false));
        themes.add(new ThemeItem(R.drawable.credit_share_t6_s, R.drawable.credit_share_t6, mContext.getString(R.string.credit_share_t6_name),false));
        replaceAll(themes);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindThemeItem(holder, (ThemeItem) item, position);
    }

    /**
     * 绑定主题信息
     *
     * @param holder      ViewRecycleHolder
     * @param themeItem   ThemeItem
     * @param position int
     */
    protected void bindThemeItem(ViewRecycleHolder holder, final ThemeItem themeItem, int position) {
        final FourCornersRoundImageView img_theme = (FourCornersRoundImageView) holder.getView(R.id.img_theme);
        final View view_select = holder.getView(R.id.view_select);
        ImageView img_select = (ImageView) holder.getView(R.id.img_select);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);

        // The overlay is sized to the image inside post because the image's width and height are
        // known only after layout; read earlier they would be 0. The runnable is queued on every
        // bind, so a reused row is measured again against its current image.
        img_theme.post(new Runnable(){

            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = view_select.getLayoutParams();
                layoutParams.width = img_theme.getWidth();
                layoutParams.height = img_theme.getHeight();
                view_select.setLayoutParams(layoutParams);
            }
        });
        img_theme.setImageResource(themeItem.imgThumbId);
        // Both branches set all three views because rows are reused; a selected row hides its
        // title, so the name text is set only on unselected rows.
        if (themeItem.select){
            img_select.setVisibility(View.VISIBLE);
            view_select.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        } else {
            img_select.setVisibility(View.GONE);
            view_select.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(themeItem.name);
        }
    }
}
