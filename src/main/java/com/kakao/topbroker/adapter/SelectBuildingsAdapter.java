/*
 * Binds buildings in a filter list to rows showing title, commission, property type, distance, a
 * favourite mark and a real-time status label. A flag fixed at construction switches the rows
 * between two modes. In selection mode, a check icon mirrors isListSelected. In delete mode, a
 * delete icon removes the item from the backing list, redraws the list and notifies an optional
 * ChangeNumInterface listener, so the host can update its count.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.BulidingItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

import java.text.DecimalFormat;

/**
 * 楼盘筛选适配器
 *
 */

public class SelectBuildingsAdapter extends AbstractAdapter<BulidingItem>{

    /**
     * Set only by the constructors; the two-argument form leaves it false.
     */
    private boolean deleteMode;

    public SelectBuildingsAdapter(Context con, Handler handler) {
        super(con, handler);
        deleteMode = false;
    }

    public SelectBuildingsAdapter(Context con, Handler handler, boolean deleteMode) {
        super(con, handler);
        this.deleteMode = deleteMode;
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_builds, null);
            viewHolder = new ViewHolder();
            viewHolder.buildingName = (TextView) convertView.findViewById(R.id.building_name_item);
            viewHolder.tvCommission = (TextView) convertView.findViewById(R.id.all_building_commission_item);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.all_building_type_item);
            viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.building_distance_item);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.all_building_state_item);
            viewHolder.imgSelect = (ImageView)  convertView.findViewById(R.id.img_select);
            viewHolder.imgFavorite = (ImageView) convertView.findViewById(R.id.all_building_favorite);
            viewHolder.imgDelete = (ImageView) convertView.findViewById(R.id.img_delete_build);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item is read from the backing list, so position must be in range.
        BulidingItem bulidingItem = getList().get(position);
        viewHolder.buildingName.setText(StringUtil.nullOrString(bulidingItem.getF_Title()));
        viewHolder.tvCommission.setText(StringUtil.nullOrString(bulidingItem.getCommission()));
        viewHolder.tvType.setText(StringUtil.nullOrString(bulidingItem.getF_WeiXinBuildingType()));

        if(bulidingItem.isAgr()){
            viewHolder.imgFavorite.setVisibility(View.VISIBLE);
        }else{
            viewHolder.imgFavorite.setVisibility(View.GONE);
        }

        // The pattern 0.0 always prints one decimal place, so 3 becomes 3.0 and 2.36 becomes 2.4.
        DecimalFormat decimalFormat =new DecimalFormat("0.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
        String distance = decimalFormat.format(bulidingItem.getDIS());
        viewHolder.tvDistance.setText(distance+"km");

        // Delete mode hides the check icon, distance and state and shows the delete icon.
        // Selection mode only sets the check icon and leaves the other views' visibility as the
        // layout defines it.
        if(deleteMode){
            viewHolder.imgSelect.setVisibility(View.GONE);
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
            viewHolder.tvDistance.setVisibility(View.GONE);
            viewHolder.tvState.setVisibility(View.GONE);
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal uses the position captured when this row was bound;
                    // notifyDataSetChanged then rebinds the rows, so each listener picks up its
                    // new position.
                    SelectBuildingsAdapter.this.getList().remove(position);
                    notifyDataSetChanged();
                    // The count listener is optional and skipped when unset.
                    if(changeNumInterface != null){
                        changeNumInterface.changeNumCallBack();
                    }
                }
            });
        }else{
            if (bulidingItem.isListSelected()) {
                viewHolder.imgSelect.setImageResource(R.drawable.ico_yes);
            } else {
                viewHolder.imgSelect.setImageResource(R.drawable.ico_on);
            }
        }

        // The state text is set in both modes, though delete mode keeps it hidden.
        if (bulidingItem.isF_IsRealTime()){
            viewHolder.tvState.setText("实时界定");

        }else {
            viewHolder.tvState.setText("非实时界定");
        }

        return convertView;
    }

    private class ViewHolder{
        private TextView buildingName;//楼盘名称
        private TextView tvCommission;//佣金
        private TextView tvType;//物业类型
        private TextView tvDistance;//距离
        private TextView tvState;//状态
        private ImageView imgSelect;//选择
        private ImageView imgFavorite;//是否收藏
        private ImageView imgDelete;
    }

    /**
     * Callback fired after a delete-mode removal; it carries no data, only the fact that the list
     * lost one item.
     */
    public interface ChangeNumInterface{
        public void changeNumCallBack();
    }

    private ChangeNumInterface changeNumInterface;

    public void setChangeNumInterface(ChangeNumInterface changeNumInterface) {
        this.changeNumInterface = changeNumInterface;
    }
}
