/*
 * Two-delegate recycler adapter for the building progress timeline. The item's type picks the
 * delegate: type 0 is a progress entry and type 1 is the show-more/collapse toggle. Progress rows
 * make phone numbers in their content tappable for dialing. They draw timeline connectors and a
 * progress icon only when the list has more than two items. The toggle row's label and arrow
 * depend on whether it sits at position 1.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.common.support.autoLinkTextView.AutoLinkMode;
import com.common.support.autoLinkTextView.AutoLinkOnClickListener;
import com.common.support.autoLinkTextView.AutoLinkTextView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BuildingDetailInfoBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbIntentUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

//进度
public class BuildingDetailProcessAdapter extends MultiItemTypeRecyclerAdapter<BuildingDetailInfoBean>{

    /**
     * Both delegates are registered here. Each claims rows by item type, not by position.
     */
    public BuildingDetailProcessAdapter(Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<BuildingDetailInfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_building_detail_process;
            }

            @Override
            public boolean isForViewType(BuildingDetailInfoBean item, int position) {

                // Only type-0 items are progress rows. Type 1 goes to the toggle delegate below.
                return item.getItemType() == 0;
            }

            @Override
            public void convert(ViewRecycleHolder holder, BuildingDetailInfoBean item, int position) {

                holder.setText(R.id.tv_title, item.getTitle());

                // Phone and telephone link modes are enabled on this view, and matched text is
                // coloured blue.
                AutoLinkTextView autoLinkTextView = (AutoLinkTextView) holder.getView(R.id.tv_content);
                // declare which type you want AutoLinkTextView to detect
                autoLinkTextView.addAutoLinkMode(AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_TELPHONE);
                // set type color
                autoLinkTextView.setPhoneModeColor(ContextCompat.getColor(mContext, R.color.sys_blue));
                // set autolink text
                autoLinkTextView.setAutoLinkText(item.getContent());
                // A new listener is created on every bind and replaces the one on the recycled
                // view. Tapping a match dials the matched text.
                AutoLinkOnClickListener listener = new AutoLinkOnClickListener() {
                    @Override
                    public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                        AbIntentUtils.dialPhone(mContext, matchedText);
                    }
                };

                autoLinkTextView.setAutoLinkOnClickListener(listener);

                // With at most two items, for example one progress entry plus the toggle, all
                // timeline decorations are hidden.
                if(getItemCount() <= 2){

                    holder.setVisible(R.id.tv_line_header, false);
                    holder.setVisible(R.id.tv_line, false);
                    holder.setVisible(R.id.iv_progress, false);
                }
                else {

                    // The upper connector shows on every row except the first.
                    holder.setVisible(R.id.tv_line_header, position > 0);
                    holder.setVisible(R.id.iv_progress, true);
                    // The lower connector stops at position `count − 2`, which treats the last
                    // item as the toggle. With 5 items, it shows at positions 0 to 2 and is hidden
                    // at position 3.
                    holder.setVisible(R.id.tv_line, position < getItemCount() - 2);
                    // Each progress item supplies its own icon resource id.
                    holder.setImageDrawable(R.id.iv_progress, mContext.getResources().getDrawable(item.getDrawableId()));
                }
            }
        });

        addItemViewDelegate(new ItemViewDelegate<BuildingDetailInfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.building_detail_show_more;
            }

            @Override
            public boolean isForViewType(BuildingDetailInfoBean item, int position) {
                // Type-1 items form the toggle row.
                return item.getItemType() == 1;
            }

            @Override
            public void convert(ViewRecycleHolder holder, BuildingDetailInfoBean bean, int position) {
                // At position 1 the row follows a single progress entry, so it reads "show more"
                // with a down arrow. At any other position it reads "collapse" with an up arrow.
                if (position == 1){

                    holder.setText(R.id.tv_operate_name, BaseLibConfig.getString(R.string.sys_show_more));
                    Drawable drawableRight1 = context.getResources().getDrawable(R.drawable.arrowdown);
                    // Bounds must be set because `setCompoundDrawables` uses them to size the
                    // arrow.
                    drawableRight1.setBounds(0, 0, drawableRight1.getMinimumWidth(), drawableRight1.getMinimumHeight());
                    ((TextView)holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null, null, drawableRight1, null);
                }
                else {

                    holder.setText(R.id.tv_operate_name, BaseLibConfig.getString(R.string.sys_collapse));

                    Drawable drawableRight1 = context.getResources().getDrawable(R.drawable.arrowup);
                    drawableRight1.setBounds(0, 0, drawableRight1.getMinimumWidth(), drawableRight1.getMinimumHeight());
                    ((TextView)holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null, null, drawableRight1, null);
                }
            }
        });
    }
}
