/*
 * Lists incoming transfers under sticky month headers and supports fast-scroll jumps between
 * months. Each row shows a frozen or unfrozen status, the building name with a formatted day time,
 * a label built from the transfer type, and the amount prefixed with a plus sign. Grouping rests
 * on getYearAndMonth, which turns a creation time into a yyyyMM number. That number serves as the
 * header id and marks where sections start. refreshSections must run with the current data before
 * the section methods are used, because those methods read the arrays it fills.
 */
package com.kakao.finance.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.finance.util.StrUtil;
import com.kakao.finance.util.SystemUtils;
import com.kakao.finance.util.TimeUtils;
import com.kakao.finance.view.stickylistview.StickyListHeadersAdapter;
import com.kakao.finance.vo.TransferIncomeListInfo;

import java.util.ArrayList;
import java.util.List;

public class TransferIncomeAdapter extends AbstractAdapter implements StickyListHeadersAdapter, SectionIndexer {

	private String textColor = "#000000";

	public TransferIncomeAdapter(Context con,Handler handler) {
		super(con,handler);
	}

	/**
	 * These hold the start position of each month section in list order, and the header label at
	 * the same index; both stay null until refreshSections runs.
	 */
	private int[] mSectionIndices;
	private String[] mSectionLetters;

	/**
	 * Indices must be computed first, because getSectionLetters sizes and indexes its result from
	 * mSectionIndices.
	 */
	public void refreshSections(List<TransferIncomeListInfo> dataRes) {
		mSectionIndices = getSectionIndices(dataRes);
		mSectionLetters = getSectionLetters(dataRes);
	}

	protected boolean loadMoreHasBg() {
		return true;
	}

	protected int _loadmoreText = R.string.loading;
	protected int _loadFinishText = R.string.loading_no_more;

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.bargin_list_item, parent, false);
			mViewHolder.price_sum=(TextView) convertView.findViewById(R.id.price_num);
			mViewHolder.title_sub=(TextView) convertView.findViewById(R.id.sub_title);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			mViewHolder.line = (TextView) convertView.findViewById(R.id.line);
			mViewHolder.transfer_tv_status=(TextView) convertView.findViewById(R.id.transfer_tv_status);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		TransferIncomeListInfo transferInfo=(TransferIncomeListInfo) getItem(position);
		String formatTime= TimeUtils.formatDayTime(transferInfo.getCreatedTime());
		boolean IsFrozen=	transferInfo.isFrozen();

		// Frozen entries get the withdraw_frozen label in grey; all other entries get
		// withdraw_unfreeze in the success color.
		if (IsFrozen==true){
			mViewHolder.transfer_tv_status.setTextColor(context.getResources().getColor(R.color.cl_999999));
			mViewHolder.transfer_tv_status.setText(context.getString(R.string.withdraw_frozen));
		}else {
			mViewHolder.transfer_tv_status.setTextColor(context.getResources().getColor(R.color.out_detail_success));
			mViewHolder.transfer_tv_status.setText(context.getString(R.string.withdraw_unfreeze));
		}
		mViewHolder.title_sub.setText(transferInfo.getBuildingName()+"  "+formatTime);
		mViewHolder.title.setText(SystemUtils.getPrizeString(transferInfo.getTransferType()));
		mViewHolder.price_sum.setText("+"+ StrUtil.formatMoney(transferInfo.getAmount()));
		return convertView;
	}

	private String getStatusString(int transferStatus){
		String statusText = "";
		if (transferStatus == 1) {
			textColor = "#808080";
			statusText = context.getString(R.string.withdraw_settle_wait);
		}else if (transferStatus == 2) {
			textColor = "#93DE77";
			statusText = context.getString(R.string.withdraw_settled);
		}else if (transferStatus == 3) {
			textColor = "#F0553A";
			statusText = context.getString(R.string.withdraw_settle_fail);
		}else {
			textColor = "#000000";
			statusText = "";
		}

		return statusText;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder headerViewHolder;
		if (convertView == null){
			headerViewHolder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.header, parent, false);
			headerViewHolder.text = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(headerViewHolder);
		}else{
			headerViewHolder = (HeaderViewHolder) convertView.getTag();
		}
		TransferIncomeListInfo transferInfo=(TransferIncomeListInfo) getItem(position);
		headerViewHolder.text.setText(TimeUtils.formatYearTime(transferInfo.getCreatedTime()));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		TransferIncomeListInfo transferInfo=(TransferIncomeListInfo) getList().get(position);
		return getYearAndMonth(transferInfo.getCreatedTime());
	}

	/**
	 * Walks the list once and records index 0 plus each index whose month differs from the
	 * previous row's month. Months are therefore expected to be contiguous: months ordered A, A,
	 * B, B, A give sections 0, 2 and 4. The list must hold at least one item, because index 0 is
	 * read unconditionally.
	 */
	private int[] getSectionIndices(List<TransferIncomeListInfo> transferInfos) {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		TransferIncomeListInfo transferInfo=transferInfos.get(0);
		int yearMonth = getYearAndMonth(transferInfo.getCreatedTime());
		sectionIndices.add(0);
		for (int i = 1; i < transferInfos.size(); i++) {
			TransferIncomeListInfo sencondTrans=transferInfos.get(i);
			int sendYearMonth = getYearAndMonth(sencondTrans.getCreatedTime());
			if (sendYearMonth != yearMonth) {
				yearMonth = sendYearMonth;
				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}
		return sections;
	}

	/**
	 * Labels each section with the formatted year and month of its first row.
	 */
	private String[] getSectionLetters(List<TransferIncomeListInfo> transferInfos) {
		String[] letters = new String[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			TransferIncomeListInfo transferInfo=transferInfos.get(mSectionIndices[i]);
			String month= TimeUtils.formatYearTime(transferInfo.getCreatedTime());
			letters[i] = month;
		}
		return letters;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	@Override
	public int getPositionForSection(int section) {
		// Section numbers out of range are clamped: with sections starting at 0, 3 and 7, section
		// 5 maps to position 7 and section -1 maps to position 0.
		if (mSectionIndices.length == 0) {
			return 0;
		}

		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the first section starting after the position and returns the section before it.
		// With starts 0, 3 and 7, position 5 gives 1, and position 8 falls through to 2.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	class ViewHolder {
		TextView title,transfer_tv_status;
		TextView price_sum;
		TextView title_sub;
		TextView line;
	}

	class HeaderViewHolder {
		TextView text;
	}

	/**
	 * 筛选出年月 - yyyy-MM-dd HH:mm:ss -> yyyyMM
	 */
	public Integer getYearAndMonth(String text){
		// Keeps the date before the space, splits it on hyphens and joins year and month. The
		// month keeps any leading zero, so the result is a six-digit yyyyMM value. Text without a
		// hyphen throws ArrayIndexOutOfBoundsException, and non-digit parts throw
		// NumberFormatException.
		String [] time=text.split(" ");
		String [] year_mouth_date=time[0].split("-");
		String newTime=year_mouth_date[0]+year_mouth_date[1];
		return Integer.parseInt(newTime);
	}

	/**
	 * 获取月份
	 */
	public String getMonthString(String text){
		String result="";
		// Drops the hyphens and reads characters 4 and 5 as the month. parseInt removes a leading
		// zero, so "05" becomes 5 before the suffix is added. Text shorter than six characters
		// after stripping yields an empty string.
		String digits=text.replace("-", "");
		if(digits.length()>=6){
			int month=Integer.parseInt(digits.substring(4, 6));
			result=month+"月";
		}
		return result;

	}
}
