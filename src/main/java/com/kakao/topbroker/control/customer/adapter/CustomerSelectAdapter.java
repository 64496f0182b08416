/*
 * Binds customer rows in a pick-a-customer list; each row shows the same letter headers,
 * highlighted name, avatar, level and demand-type labels as the main customer list, plus a tick
 * icon for customers in the selected list. The item delegate reads the keyword and selection
 * fields at bind time, so setKeyword and setSelectedCustomers only take effect when rows are bound
 * again. setSelectedCustomers starts that refresh itself, but setKeyword does not. isSectionStart
 * and getPositionForLetter use the data list's first letters to place section headers and to jump
 * to a letter.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.support.view.HeadImageView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.kakao.topbroker.control.main.utils.TextHighLight;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * 选择客户
 */
public class CustomerSelectAdapter extends MultiItemTypeRecyclerAdapter<BrokerCustomer> {

    private String keyword;                              //搜索的关键字，用来高亮显示
    private boolean hideCharacterHeader;                //是否需要隐藏字母的表头
    /**
     * The list given to setSelectedCustomers is kept by reference, so later changes the caller
     * makes to it show up the next time rows bind.
     */
    private List<BrokerCustomer> selectedCustomers;

    public CustomerSelectAdapter(Context context, boolean hideCharacterHeader){
        super( context );
        this.hideCharacterHeader = hideCharacterHeader;

        addItemViewDelegate( new ItemViewDelegate<BrokerCustomer>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_customer;
            }

            @Override
            public boolean isForViewType(BrokerCustomer brokerCustomer, int position) {
                return true;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, final BrokerCustomer customer, int position) {
                // The header check uses the index indexOf returns, which is the first customer
                // equal to this one, not the position argument; example: letters A, A, B get
                // headers on rows 0 and 2.
                if(!CustomerSelectAdapter.this.hideCharacterHeader && isSectionStart(getDatas().indexOf(customer))){
                    holder.setText(R.id.tv_character, customer.getFirstLetter());
                    holder.setVisible(R.id.tv_character, true);
                    holder.setVisible(R.id.tv_line, false);

                }else{
                    holder.setVisible(R.id.tv_character, false);
                    holder.setVisible(R.id.tv_line, true);
                }


                //根据level及tags，是否显示<级别，标签>内容设置
                TextView tvLevel = (TextView)holder.getView(R.id.tv_level);
                View viewTagLine = holder.getView(R.id.view_tag_line);
                TextView tvTag = (TextView)holder.getView(R.id.tv_tag);
                if(customer.getLevel() > 0){
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText(TextHighLight.highlight(customer.getLevelLabel(), keyword));
                }else{
                    tvLevel.setVisibility(View.GONE);
                }
                if(customer.getDemandTypes() != null && customer.getDemandTypes().size() != 0){
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(TextHighLight.highlight(AbStringUtils.join(customer.getDemandTypes(), " "), keyword));
                }else{
                    tvTag.setVisibility(View.GONE);
                }
                //自定义线只有在左右都显示的时候显示
                viewTagLine.setVisibility(tvLevel.getVisibility() == View.VISIBLE && tvTag.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

                HeadImageView headImg = (HeadImageView)holder.getView(R.id.img_pic);
                TextView tvName = (TextView)holder.getView(R.id.tv_customer_name);
                tvName.setText(TextHighLight.highlight(customer.getCustomerName(), keyword));
                headImg.setUrl(customer.getPicUrl(), customer.getCustomerName(), customer.getGender());

                // contains uses equals, so a customer counts as selected when an equal object is
                // in the list, even if it is a different instance; a null list means nothing is
                // selected.
                if(selectedCustomers != null && selectedCustomers.contains(customer)){
                    holder.setImageResource(R.id.img_select, R.drawable.ico_yes);
                }else{
                    holder.setImageResource(R.id.img_select, R.drawable.ico_on);
                }
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Gives the code of the first character with its case unchanged; the letter string must not be
     * empty.
     */
    public int getLetterAt(int position){
        return (int)getDatas().get(position).getFirstLetter().charAt(0);
    }

    //找到字母对应的第一次出现的位置,-1没找到
    public int getPositionForLetter(int letter) {
        // Each entry's letter is upper-cased before comparing, so the code passed in should be
        // upper case; returns -1 when no entry matches.
        for (int i = 0; i < getDatas().size(); i++) {
            char firstChar = getDatas().get(i).getFirstLetter().toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;

    }

    //header是否需要添加
    public boolean isSectionStart(int position){
        // Row 0 always gets a header; any other row gets one only when its letter code differs
        // from the row above.
        if(position == 0){
            return true;
        }
        return getLetterAt(position) != getLetterAt(position-1);
    }

    public void setSelectedCustomers(List<BrokerCustomer> selectedCustomers) {
        this.selectedCustomers = selectedCustomers;
        // All rows are redrawn only when there are items; with an empty list there is nothing to
        // refresh.
        if(getItemCount() > 0){
            notifyDataSetChanged();
        }
    }
}
