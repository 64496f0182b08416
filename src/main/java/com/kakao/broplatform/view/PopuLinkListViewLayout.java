/*
 * A custom `RelativeLayout` holding two linked lists. Picking a left row fills the right list with
 * that row's comma-separated unit names. Picking a right row reports both positions to a
 * `ClickCallBack` and closes the panel. `setLinkViews` loads the left data, checks its first row
 * and builds the matching right list; the two adapter callbacks then keep the checked flags,
 * `leftPosition` and `rightList` in step. `toggle` shows or hides the whole view with a layout
 * animation, and tapping `layer_layout` toggles it too.
 */
package com.kakao.broplatform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.LinkItemAdapter;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.ClubHouseCellTag;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopuLinkListViewLayout extends RelativeLayout implements
		View.OnClickListener {
	private LayoutAnimationController slideDownAnimation;
	private LayoutAnimationController slideUpAnimation;
	public Context context;
	public LayoutInflater layoutInflater;
	private RelativeLayout innerLayout;
	public static int CLICK_CANCEL = 1;
	public static int CLICK_CONFIRM = 2;
	private ListView left_listview;
	private ListView right_listview;
	private TextView tv_title;
	private TextView tv_leftButton;
	private ClickCallBack clickCallBack;
	public boolean open = false;
	LinkItemAdapter linkItemAdapterLeft;
	LinkItemAdapter linkItemAdapterRight;
	private List<ListView> linkViewsList = new ArrayList<ListView>();
	/**
	 * After `setLinkViews` this field refers to the caller's own list object, so the checked flags
	 * set here change the caller's elements.
	 */
	private List<ClubHouseCellTag> leftList = new ArrayList<ClubHouseCellTag>();
	/**
	 * Right rows, rebuilt from scratch from the checked left row's unit names whenever the left
	 * selection or the left data changes.
	 */
	private List<ClubHouseCellTag> rightList = new ArrayList<ClubHouseCellTag>();
	/**
	 * Index of the checked left row. It is reported to `ClickCallBack` together with the right
	 * position, so it must stay in step with the left checked flags.
	 */
	int leftPosition;

	public PopuLinkListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		loadAttrs(attrs);
	}

	public PopuLinkListViewLayout(Context context) {
		super(context);
		init(context);
	}

	public PopuLinkListViewLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		loadAttrs(attrs);
	}

	@SuppressLint("HandlerLeak")
	public void init(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.popu_link_listviews_club, this);

		left_listview = (ListView) this.findViewById(R.id.left_listview);
		right_listview = (ListView) this.findViewById(R.id.right_listview);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_leftButton = (TextView) this.findViewById(R.id.tv_leftButton);
		innerLayout = (RelativeLayout) findViewById(R.id.inner_layout);

		// 加载进出动画
		slideDownAnimation = AnimationUtils.loadLayoutAnimation(context,
				R.anim.layout_animation_bottom_down);
		slideUpAnimation = AnimationUtils.loadLayoutAnimation(context,
				R.anim.layout_animation_bottom_up);

		// 设置点击事件
		this.findViewById(R.id.layer_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});

		// ****** init listview*******
		Handler handler = new Handler() {

		};
		linkItemAdapterLeft = new LinkItemAdapter(context, handler, 1);
		linkItemAdapterRight = new LinkItemAdapter(context, handler, 2);
		left_listview.setAdapter(linkItemAdapterLeft);
		right_listview.setAdapter(linkItemAdapterRight);
		linkViewsList.add(left_listview);
		linkViewsList.add(right_listview);
		linkItemAdapterLeft
				.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
					@Override
					public void onClickCallBack(int positionNew, int id) {
						// Only clicks reported for the tv_tag view change the selection; other ids
						// from the adapter are ignored.
						if (id == R.id.tv_tag) {
							leftPosition = positionNew;
							// Checks exactly the clicked left row and clears all others. For
							// example, a click at position 2 of 4 leaves only row 2 checked.
							for (int i = 0; i < leftList.size(); i++) {
								if (i == leftPosition) {
									leftList.get(leftPosition).setChecked(true);

								} else {
									leftList.get(i).setChecked(false);
								}
							}
							linkItemAdapterLeft
									.clearTo(leftList);
							linkItemAdapterLeft.notifyDataSetChanged();
							// Rebuilds the right list from the newly chosen left row. A unit name
							// "a,b,c" gives three unchecked rows a, b and c, while a value that
							// `StringUtil.isNull` accepts leaves the right list empty.
							if (StringUtil.isListNoNull(leftList)) {
								rightList.clear();
								ClubHouseCellTag clubHouseTag = leftList
										.get(leftPosition);
								if (!StringUtil.isNull(clubHouseTag
										.getUnitName())) {
									String[] unitNames = clubHouseTag
											.getUnitName().split(",");
									for (String ss : unitNames) {
										ClubHouseCellTag temp = new ClubHouseCellTag();
										temp.setChecked(false);
										temp.setUnitName(ss);
										rightList.add(temp);
									}
								}
								linkItemAdapterRight
										.clearTo(rightList);
							}

						}
					}
				});

		linkItemAdapterRight
				.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
					@Override
					public void onClickCallBack(int positionNew, int id) {
						if (id == R.id.tv_tag) {
							// Checks only the clicked right row, then reports (`leftPosition`,
							// `positionNew`) to the callback, if any, before closing.
							for (int i = 0; i < rightList.size(); i++) {
								if (i == positionNew) {
									rightList.get(positionNew).setChecked(true);

								} else {
									rightList.get(i).setChecked(false);
								}
							}
							linkItemAdapterRight
									.clearTo(rightList);
							if (clickCallBack != null) {
								clickCallBack.onMyClick(leftPosition,
										positionNew);
							}
							// `toggle` flips `open`, so this closes the panel as long as it was
							// shown when the row was picked.
							toggle();
						}
					}
				});
	}

	public void loadAttrs(AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.MySlideLayout);
		array.recycle();
	}

	/**
	 * Loads new left data: row 0 becomes checked and selected, and the right list is built from
	 * its unit names. When `StringUtil.isListNoNull` rejects `needList`, the block below is
	 * skipped and both adapters keep their previous rows.
	 */
	public void setLinkViews(Context context,
			List<ClubHouseCellTag> needList) {
		// leftList holds the list handed in by the caller, so this clear() empties the list passed
		// on the previous call before it is replaced, unless the same list is passed again.
		if (leftList != needList) {
			leftList.clear();
		}
		leftList = needList;
		if (StringUtil.isListNoNull(leftList)) {
			rightList.clear();
			leftPosition = 0;
			// Only row 0 is set checked here; the other rows keep whatever checked flag they
			// already carry.
			leftList.get(0).setChecked(true);
			linkItemAdapterLeft
					.clearTo(leftList);
			ClubHouseCellTag clubHouseTag = leftList.get(leftPosition);
			if (!StringUtil.isNull(clubHouseTag.getUnitName())) {
				// `String.split` drops trailing empty strings, so "a,b," gives two rows, while
				// "a,,b" gives three with an empty middle one.
				String[] unitNames = clubHouseTag.getUnitName().split(",");
				for (String ss : unitNames) {
					ClubHouseCellTag temp = new ClubHouseCellTag();
					temp.setChecked(false);
					temp.setUnitName(ss);
					rightList.add(temp);
				}
			}
			linkItemAdapterRight
					.clearTo(rightList);
		}
	}

	@Override
	public void onClick(View v) {
	}

	public void setTitle(String str) {
		tv_title.setText(str);
	}

	public void setLeftButton(String str) {
		// Calling this makes the left button visible, and nothing in this class hides it again.
		tv_leftButton.setVisibility(View.VISIBLE);
		tv_leftButton.setText(str);
	}

	public void setLeftButtonListener(OnClickListener leftButtonListener) {
		tv_leftButton.setOnClickListener(leftButtonListener);
	}

	/**
	 * 收缩/展开
	 */
	public void toggle() {
		// Closing plays the bottom-down layout animation and hides the view; opening plays
		// bottom-up and shows it. Unlike the grid layout's toggle, no listener is told of the
		// change.
		if (open) {
			this.setLayoutAnimation(slideDownAnimation);
			this.setVisibility(View.GONE);
			open = false;
		} else {
			this.setLayoutAnimation(slideUpAnimation);
			this.setVisibility(View.VISIBLE);
			open = true;
		}
		this.startLayoutAnimation();// 启动动画
	}

	/**
	 * Receives the checked left position and the clicked right position after a right row is
	 * picked.
	 */
	public interface ClickCallBack {
		public void onMyClick(int left, int right);
	}

	public void setClickCallBack(ClickCallBack clickCallBack) {
		this.clickCallBack = clickCallBack;
	}
}
