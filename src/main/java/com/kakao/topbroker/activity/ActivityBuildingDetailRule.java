/*
 * Shows a building's marketing texts or viewing-rule texts as a column of animated rows, then
 * closes when tapped or offers to dial phone numbers found in a row's text. initView reads the
 * BuildingDetail and the "type" extra, fills sellList with six or three texts, and calls
 * bottomEffect once per text. bottomEffect takes the row index from the positionTag field, so rows
 * must be built in order starting at zero. setPhoneColor and each row's click handler share
 * phoneList, and each clears it before use.
 */
package com.kakao.topbroker.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.vo.BuildingDetail;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 楼盘详情之营销规则 带动画效果
 * 
 */
public class ActivityBuildingDetailRule extends BaseNewActivity {

	private ScrollView scroll_rule;
	/**
	 * Read from the "detail" intent extra in initView; every row's text comes from it.
	 */
	private BuildingDetail detail;
	/**
	 * Row texts in display order; entry i pairs with label and icon i of the chosen arrays, and a
	 * row's view tag indexes back into this list.
	 */
	private List<String> sellList = new ArrayList<String>();

	private String sellTv[] = { "简介", "地段", "配套", "教育", "环境", "交通" };
	private String lookRule[] = { "推荐", "带看", "成交" };

	private int lookImg[] = new int[] { R.drawable.home_detial_ico_other, R.drawable.home_detial_ico_other,
			R.drawable.home_detial_ico_other };
	
	private int sellImg[] = new int[] { R.drawable.home_detial_ico06, R.drawable.home_detial_ico01, R.drawable.home_detial_ico02, R.drawable.home_detial_ico03,
			R.drawable.home_detial_ico04, R.drawable.home_detial_ico02 };

	/**
	 * Index of the row the next bottomEffect call builds; it is advanced after each call and reset
	 * to 0 when it reaches the icon array length, so six calls over the six-entry sellImg leave it
	 * at 0 again.
	 */
	int positionTag;
	/**
	 * Scratch list of matched phone numbers, cleared by both setPhoneColor and the row click
	 * handler before they fill it.
	 */
	private ArrayList<String> phoneList = new ArrayList<String>();
	private ArrayList<Integer> startList = new ArrayList<Integer>();
	private ArrayList<Integer> endList = new ArrayList<Integer>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_building_detail_rule);
		// Stretches the window to full width while its height wraps the content, so the rule list
		// sits in a strip sized to its rows.
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void initView() {
		detail = (BuildingDetail) getIntent().getSerializableExtra("detail");
		LinearLayout rule = ((LinearLayout) findViewById(R.id.rule));
		this.scroll_rule = ((ScrollView) findViewById(R.id.scroll_rule));
		rule.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
 
 
		View view;
		// In "buy" mode the six sell texts are added in the same order as the sellTv labels and
		// sellImg icons.
		if(detail.getSellContent()!=null&&getIntent().getStringExtra("type").equals("buy")) {
			sellList.add(detail.getSellContent().getBuildingIntroduction());
			sellList.add(detail.getSellContent().getBuildArea());
			sellList.add(detail.getSellContent().getBuildMatch());
			sellList.add(detail.getSellContent().getBuildEducate());
			sellList.add(detail.getSellContent().getBuildEnvironment());
			sellList.add(detail.getSellContent().getBuildingTraffic());

			if (sellList != null && sellList.size() > 0) {
				for (int i = 0; i < sellList.size(); i++) {
					view = bottomEffect(sellList,sellImg,sellTv);
					// Inserting at position i keeps the rows in list order ahead of any children
					// the layout already holds.
					rule.addView(view, i);
					if (i == sellList.size() - 1) {
						// Only the final row is given full-width, wrap-height layout params.
						view.setLayoutParams(params);
					}
				}
			}
		}else if(detail.getSellContent()!=null&&detail.getF_WeiXinLookContent()!=null&&getIntent().getStringExtra("type").equals("rule")) {
			sellList.add(detail.getF_WeiXinLookContent().getPushCustomer());
			sellList.add(detail.getF_WeiXinLookContent().getLookCustomer());
			sellList.add(detail.getF_WeiXinLookContent().getBusinessCustomer());

			if (sellList != null && sellList.size() > 0) {
				// The fixed count of three matches the three lookRule labels and lookImg icons.
				for (int i = 0; i < 3; i++) {
					view = bottomEffect(sellList,lookImg,lookRule);
					rule.addView(view, i);
					if (i == 2) {
						view.setLayoutParams(params);
					}
				}
			}
		}

	}
 
	public View bottomEffect(final List<String> adapterList,int intArr[],String strArr[]) {
		View convertView = getLayoutInflater().inflate(R.layout.detail_rule_item, null);
		convertView.setBackgroundColor(getResources().getColor(R.color.top_transparent));
		final ImageView img = (ImageView) convertView.findViewById(R.id.img);
		final TextView line = (TextView) convertView.findViewById(R.id.line);
		final TextView tag = (TextView) convertView.findViewById(R.id.tag);
		final TextView content = (TextView) convertView.findViewById(R.id.content);
		final LinearLayout detail_rule_view = (LinearLayout) convertView.findViewById(R.id.detail_rule_view);
		// Records which sellList entry this row shows, because positionTag moves on before the row
		// is clicked.
		detail_rule_view.setTag(positionTag);
		detail_rule_view.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				if (getIntent().getStringExtra("type").equals("rule")) {
					phoneList.clear();
					// Looks up this row's own text through the tag rather than the shared counter.
					String contentStr = adapterList.get((Integer) detail_rule_view.getTag());
					if (StringUtil.isNull(contentStr)) {
						finish();
					} else {
						// A run of 8 to 16 digits or hyphens counts as a phone number; for example
						// "0571-88888888" is 13 characters and matches whole.
						Pattern pat = Pattern.compile("[0-9-]{8,16}");
						Matcher mat = pat.matcher(contentStr);
						while (mat.find()) {
							phoneList.add(contentStr.substring(mat.start(), mat.end()));
						}
						if (phoneList.size() <= 0) {
							img.clearAnimation();
							tag.clearAnimation();
							line.clearAnimation();
							content.clearAnimation();
							finish();
						} else {
							// Copies the matches into a final array for the dialog callback, since
							// phoneList is cleared and refilled by later calls.
							final String[] phoneArr = new String[phoneList.size()];
							phoneList.toArray(phoneArr);
							AlertDialog.Builder builder = new AlertDialog.Builder(ActivityBuildingDetailRule.this);
							builder.setTitle("请选择你需要拨打的电话");
							builder.setItems(phoneArr, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// ACTION_DIAL opens the dialer with the chosen number filled
									// in; the user still places the call.
									Intent intent = new Intent(
											Intent.ACTION_DIAL,
											Uri.parse("tel:" + phoneArr[which]));
									startActivity(intent);
								}
							});
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}); 
							// The dialog can be closed only by choosing a number or pressing the
							// negative button, not by back or an outside tap.
							builder.setCancelable(false);
							AlertDialog dialog = builder.create();
							dialog.show();
						}
					}
				} else {
					img.clearAnimation();
					tag.clearAnimation();
					line.clearAnimation();
					content.clearAnimation();
					finish();
				}
			}

		});
		img.setBackgroundResource(intArr[positionTag]);
		tag.setText(StringUtil.nullOrString((strArr[positionTag])));
		content.setText(StringUtil.nullOrString((adapterList.get(positionTag))));
		setPhoneColor(content, StringUtil.nullOrString((adapterList.get(positionTag))));
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		// Keeps the width and grows the height from 0 to 1 about the view's top edge, so the
		// connecting line draws downward.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.ABSOLUTE, 0.0F);
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);

		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(100L);
		// Staggers rows by index; for row 2 the icon and label fade in at 1200 ms, while the line
		// and the content start at 1400 ms.
		alphaAnimation.setStartOffset(positionTag * 600);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(500L);
		scaleAnimation.setStartOffset(positionTag * 700);
		animation.setFillAfter(true);
		animation.setDuration(500L);
		animation.setStartOffset(positionTag * 700);

		// Icon and label share one animation object, so they fade in together.
		img.startAnimation(alphaAnimation);
		tag.startAnimation(alphaAnimation);
		line.startAnimation(scaleAnimation);
		content.startAnimation(animation);
		img.setVisibility(View.VISIBLE);
		tag.setVisibility(View.VISIBLE);
		content.setVisibility(View.VISIBLE);
		// In "rule" mode without the BUILDING_PINT right, the last row keeps its slot but hides
		// its icon, label and text.
		if (!RightDao.getRights(PageName.BUILDING_PINT).isPass()
				&& getIntent().getStringExtra("type").equals("rule")) {
			if (positionTag == intArr.length - 1) {
				content.setVisibility(View.GONE);
				img.setVisibility(View.GONE);
				tag.setVisibility(View.GONE);
			} else {
				content.setVisibility(View.VISIBLE);
				img.setVisibility(View.VISIBLE);
				tag.setVisibility(View.VISIBLE);
			}
		}
		// The last row has no row after it, so its connecting line is hidden.
		if (positionTag == intArr.length - 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}
		positionTag++;
		if (positionTag == intArr.length) {
			positionTag = 0;
		}
		return convertView;
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		// A tap on the background closes the activity.
		findViewById(R.id.bg).setOnClickListener(this);	
	}

	@Override
	protected void processLogic() {
	
	}

	@Override
	public void onReceive(BaseResponse message) {
		
	}	
	
	@Override
	public boolean handleMessage(Message msg) {
		
		// Returning false reports that no message was handled here.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Taps on the background, the scroll area or the row container each close the activity.
		switch (v.getId()) {
		case R.id.bg:
			finish();
			break;
		case R.id.scroll_rule:
			finish();
			break;
		case R.id.rule:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Recolors every phone-number match in the text and sets the styled text on the view; text
	 * with no match is left as set by the caller.
	 */
	public void setPhoneColor(TextView contentView, String content) {
		phoneList.clear();
		String contentStr = content;
		if (StringUtil.isNull(contentStr)) {
			return;
		}
		Pattern pat = Pattern.compile("[0-9-]{8,16}");
		Matcher mat = pat.matcher(contentStr);
		while (mat.find()) {
			phoneList.add(contentStr.substring(mat.start(), mat.end()));
		}
		if (phoneList.size() <= 0) {
			return;
		}
		int bstart, bend;
		int startindex = 0;
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		for (int i = 0; i < phoneList.size(); i++) {
			// Searches from the end of the previous match, so a number that appears twice colors
			// its second occurrence on the second pass instead of the first again.
			bstart = content.indexOf(phoneList.get(i), startindex);
			bend = bstart + phoneList.get(i).length();
			startindex = bend;
			// EXCLUSIVE_INCLUSIVE makes text inserted right after a number take the color as well.
			style.setSpan(new ForegroundColorSpan(ActivityBuildingDetailRule.this.context.getResources().getColor(R.color.color_0091e8)), bstart, bend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
 
		contentView.setText(style);
		// Emptied so the next caller of the shared list starts fresh.
		phoneList.clear();
		
	}

}
