/*
 * Lists outgoing withdrawals under sticky month headers and supports fast-scroll jumps between
 * months. Each row shows the formatted day time, a fixed withdraw title, the amount prefixed with
 * a minus sign, and a status label whose text and color come from getStatusString. That method
 * stores its color in the textColor field, and getExView reads the field right after the call, so
 * the two steps must stay in that order. Sections are built from getYearAndMonth's yyyyMM numbers,
 * and refreshSections must run with the current data before any section method is used.
 */
package com.kakao.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.finance.util.StrUtil;
import com.kakao.finance.util.TimeUtils;
import com.kakao.finance.view.stickylistview.StickyListHeadersAdapter;
import com.kakao.finance.vo.TransferOutListInfo;

import java.util.ArrayList;
import java.util.List;

public class TransferOutAdapter extends AbstractAdapter implements StickyListHeadersAdapter, SectionIndexer {

	/**
	 * Holds the color picked by the latest getStatusString call. All rows share it, so it only
	 * means something right after that call.
	 */
	private String textColor = "#000000";


	public TransferOutAdapter(Context con,Handler handler) {
		super(con,handler);
	}

	/**
	 * These hold the start positions of the month sections and the labels at the same indexes;
	 * both stay null until refreshSections fills them.
	 */
	private int[] mSectionIndices;
	private String[] mSectionLetters;

	/**
	 * getSectionLetters reads mSectionIndices, so the indices must be assigned first.
	 */
	public void refreshSections(List<TransferOutListInfo> dataRes) {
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
		TransferOutListInfo transferInfo=(TransferOutListInfo) getItem(position);
		String formatTime= TimeUtils.formatDayTime(transferInfo.getCreatedTime());
		mViewHolder.title_sub.setText(formatTime);
		mViewHolder.transfer_tv_status.setVisibility(View.VISIBLE);
		// Sets the label text before the color because computing the text is what updates
		// textColor.
		mViewHolder.transfer_tv_status.setText(getStatusString(transferInfo.getTransferStatus()));
		mViewHolder.transfer_tv_status.setTextColor(Color.parseColor(textColor));

		mViewHolder.title.setText(context.getString(R.string.withdraw_withdraw));
		mViewHolder.price_sum.setText("-"+ StrUtil.formatMoney(transferInfo.getAmount()));
		return convertView;
	}

	/**
	 * Maps codes 1, 2, 4 and 6 to withdraw_settle_wait in grey, code 7 to withdraw_settled in
	 * green, and codes 3, 5 and 8 to withdraw_settle_fail in red. Any other code gives an empty
	 * label with black text.
	 */
	private String getStatusString(int transferStatus){
		String statusText = "";
		if (transferStatus == 1 || transferStatus == 2 || transferStatus == 4 || transferStatus == 6) {
			textColor = "#808080";
			statusText = context.getString(R.string.withdraw_settle_wait);
		}else if (transferStatus == 7) {
			textColor = "#93DE77";
			statusText = context.getString(R.string.withdraw_settled);
		}else if (transferStatus == 3 || transferStatus == 5 || transferStatus == 8) {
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
		TransferOutListInfo transferInfo=(TransferOutListInfo) getItem(position);
		headerViewHolder.text.setText(TimeUtils.formatYearTime(transferInfo.getCreatedTime()));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		TransferOutListInfo transferInfo=(TransferOutListInfo) getList().get(position);
		return getYearAndMonth(transferInfo.getCreatedTime());
	}

	/**
	 * Records index 0 and each later index where the month changes from the row before. A month
	 * that appears again after a gap starts a new section, and an empty list fails on the
	 * unconditional read of index 0.
	 */
	private int[] getSectionIndices(List<TransferOutListInfo> transferInfos) {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		TransferOutListInfo transferInfo=transferInfos.get(0);
		int yearMonth = getYearAndMonth(transferInfo.getCreatedTime());
		sectionIndices.add(0);
		for (int i = 1; i < transferInfos.size(); i++) {
			TransferOutListInfo sencondTrans=transferInfos.get(i);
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
	 * Each label is the formatted year and month of the row that opens that section.
	 */
	private String[] getSectionLetters(List<TransferOutListInfo> transferInfos) {
		String[] letters = new String[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			TransferOutListInfo transferInfo=transferInfos.get(mSectionIndices[i]);
			String month= TimeUtils.formatYearTime(transferInfo.getCreatedTime());
			letters[i] = month;
		}
		return letters;
	}

	@Override
	public Object[] getSections() {
		Log.i("sectiontest",mSectionLetters.toString());
		return mSectionLetters;
	}

	@Override
	public int getPositionForSection(int section) {
		// Clamps the request into range: with starts 0, 4 and 9, section 10 returns 9 and section
		// -2 returns 0.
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
		// Returns the section just before the first start greater than the position. With starts
		// 0, 4 and 9, position 6 gives 1, and position 12 reaches the end and gives 2.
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
		// Joins the year and month fields of the date before the space into a six-digit number
		// such as yyyyMM. Missing hyphens throw ArrayIndexOutOfBoundsException, and non-digit
		// fields throw NumberFormatException.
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
		// Strips hyphens, then parses characters 4 and 5 as a month without a leading zero and
		// appends the suffix. Text shorter than six characters returns an empty string.
		String digits=text.replace("-", "");
		if(digits.length()>=6){
			int month=Integer.parseInt(digits.substring(4, 6));
			result=month+"月";
		}
		return result;

	}
}
