/*
 * Binds the user's own ApplyVO applications into item_order_myapply rows. Name, phone and keyword
 * highlighting work as in ApplyWantToApply, but the state shows the application type name and the
 * date comes from LocaleUtils.formatDate. auditStatus then picks which status icon is visible and
 * the colour of the state text.
 */
package com.kakao.topbroker.control.myorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ApplyVO;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.LocaleUtils;

public class MyallApplyAdapter extends CommonRecyclerviewAdapter<ApplyVO> {

	public MyallApplyAdapter(Context context){
		super(context, R.layout.item_order_myapply);
	}

	/**
	 * Search text to highlight. When AbStringUtils.isEmpty reports it empty, the highlight step is
	 * skipped.
	 */
	private String keyword;

	@Override
	protected void convert(ViewRecycleHolder holder, ApplyVO o, int position) {
			bindApplyItem(holder, o, position);
	}

	/**
	 * 配置我自己创建申请界面 Adapter
	 *
	 * @param holder 视图持有者
	 * @param itemBean 数据
	 * @param position 位置
	 */
	protected void bindApplyItem(final ViewRecycleHolder holder, ApplyVO itemBean, int position) {
		TextView name = (TextView) holder.getView(R.id.name);
		String phoneStr="";
		TextView phone = (TextView) holder.getView(R.id.phone);
		TextView buildingName = (TextView) holder.getView(R.id.bulidngName);
		TextView time = (TextView) holder.getView(R.id.time);
		TextView state = (TextView) holder.getView(R.id.state);
		ImageView isPass = (ImageView) holder.getView(R.id.isPass);
		ImageView iv_waiting = (ImageView) holder.getView(R.id.iv_waiting);

        name.setText(AbStringUtils.cutString(itemBean.getCustomerName(), 5));
		// Only the first phone is shown. An empty list leaves phoneStr as "", which a non-empty
		// keyword never prefixes.
		if(AbPreconditions.isNotEmpty(itemBean.getBrokerCustomerPhone())){
			phoneStr=itemBean.getBrokerCustomerPhone().get(0).getVisiablePhone();
		}
		phone.setText(phoneStr);

		if(!AbStringUtils.isEmpty(keyword)){
			// The cut keyword is matched against the shown name, which is cut to 5, and the full
			// keyword against the full name. Both must hold before the name is coloured.
			if (name.getText().toString().startsWith(AbStringUtils.cutString(keyword, 5)) && itemBean.getCustomerName().startsWith(keyword)){
				SpannableStringBuilder spannableString = new SpannableStringBuilder(name.getText().toString());
				int start = name.getText().toString().indexOf(AbStringUtils.cutString(keyword,5));
				if (start >= 0){
					spannableString.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 170, 255)), start, start + AbStringUtils.cutString(keyword, 5).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				name.setText(spannableString);
			}else if(phoneStr.startsWith(keyword)){
				SpannableStringBuilder spannableString = new SpannableStringBuilder(phoneStr);
				int start = phoneStr.indexOf(keyword);
				if (start >= 0) {
					spannableString.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 170, 255)), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				phone.setText(spannableString);
			}
		}
		buildingName.setText(AbStringUtils.cutString(itemBean.getBuildingName(), 11));

		state.setText(itemBean.getApplyTypeName());
		LocaleUtils.formatDate(itemBean.getUpdateTime(), "yyyy-MM-dd");

		time.setText(LocaleUtils.formatDate(itemBean.getUpdateTime(), "yyyy-MM-dd"));
		// Every branch sets the visibility of both icons and the text colour, because RecyclerView
		// reuses row views and the previous item's icon or colour would otherwise stay. Status 0
		// shows the waiting icon and the cl_0091e8 colour.
		if (itemBean.getAuditStatus()==0) {
			isPass.setVisibility(View.GONE);
			iv_waiting.setVisibility(View.VISIBLE);
			state.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.cl_0091e8));
		}else if(itemBean.getAuditStatus()==1){
			isPass.setVisibility(View.VISIBLE);
			iv_waiting.setVisibility(View.GONE);
			state.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.gray_999));
			isPass.setBackgroundResource(R.drawable.pass);
		}else if(itemBean.getAuditStatus()==2){
			isPass.setVisibility(View.VISIBLE);
			iv_waiting.setVisibility(View.GONE);
			state.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.gray_999));
			isPass.setBackgroundResource(R.drawable.fail);
		}else if(itemBean.getAuditStatus()==3){
			iv_waiting.setVisibility(View.GONE);
			isPass.setVisibility(View.GONE);
			state.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.gray_999));
		}else{
			iv_waiting.setVisibility(View.GONE);
			isPass.setVisibility(View.GONE);
			state.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.gray_999));
		}

	}

}
