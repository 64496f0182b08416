/*
 * Builds an emoticon picker under a message input. After inflation it makes one seven-column grid
 * page per emoticon group and puts the grids in a ViewPager between two blank transparent pages,
 * with one indicator dot per page. Swiping onto a blank end page jumps back to the nearest grid,
 * and currentPage keeps the grid index that item clicks use to find the adapter. The face button
 * swaps the picker with the soft keyboard, and a picked emoticon is inserted as an image span at
 * the cursor or, for the delete icon, removes text before it.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.support.utils.emoticon.Emoticon;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.common.support.view.inputview.EmoticonAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.ViewPagerAdapter;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.PublicUtils;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
  private Context context;
  private EditText messageInput;
  private ViewPager viewPager;
  private ArrayList<View> pageViews;
  private ArrayList<ImageView> dotViews;
  private LinearLayout dotContainer;
  /**
   * This is a grid index, not a pager index: pager item 2 maps to currentPage 1 because item 0 is
   * a blank page.
   */
  private int currentPage = 0; // 當前的頁面
  private List<List<Emoticon>> emoticonGroups;

  /**
   * Each adapter lines up with its group and its grid page, so currentPage indexes this list
   * directly.
   */
  private List<EmoticonAdapter> emoticonAdapters;

  ImageButton faceButton;
  private View faceChooseLayout;

  /**
   * When this is null, a picked emoticon is still inserted but not reported.
   */
  private OnCorpusSelectedListener corpusListener;

  public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
    corpusListener = listener;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The groups must be loaded before init, because initGrids builds one page per group. Every
    // constructor sets context, so it is ready here.
    emoticonGroups = EmoticonUtil.getInstance().getEmoticonPages(context);
    init();
  }

  /**
   * The order matters: initDots counts the pageViews that initGrids built, and the pager listener
   * reads dotViews, so each step needs the ones before it.
   */
  private void init() {
    findViews();
    initGrids();
    initDots();
    initPager();
  }

  public FaceRelativeLayout(Context context) {
    super(context);
    this.context = context;
  }

  public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  public FaceRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v.getId() == R.id.btn_face) {
      // Showing the picker switches the window to pan mode and hides the keyboard, so the picker
      // takes the keyboard's place. Hiding the picker goes back to resize mode and raises the
      // keyboard. Both casts need the view to be inflated with an Activity context.
      if (faceChooseLayout.getVisibility() == View.VISIBLE) {
        // 隐藏表情选择框
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        PublicUtils.showSoftInputForView((Activity) context, messageInput);
        faceButton.setBackgroundResource(R.drawable.btn_face);
        faceChooseLayout.setVisibility(View.GONE);
      } else {
        // 弹出表情选择框
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        PublicUtils.hideSoftInput((Activity) context);
        faceButton.setBackgroundResource(R.drawable.btn_keyboard);
        faceChooseLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  private void findViews() {
    viewPager = (ViewPager) findViewById(R.id.vp_contains);
    faceButton = (ImageButton) findViewById(R.id.btn_face);
    messageInput = (EditText) findViewById(R.id.et_sendmessage);
    dotContainer = (LinearLayout) findViewById(R.id.iv_image);
    messageInput.setOnClickListener(this);
    findViewById(R.id.btn_face).setOnClickListener(this);
    faceChooseLayout = findViewById(R.id.ll_facechoose);
  }

  private void initGrids() {
    pageViews = new ArrayList<>();
    // 左侧添加空页
    View nullView1 = new View(context);
    // 设置透明背景
    nullView1.setBackgroundColor(Color.TRANSPARENT);
    pageViews.add(nullView1);

    emoticonAdapters = new ArrayList<>();
    // 中间添加表情页

    for (int i = 0; i < emoticonGroups.size(); i++) {
      // For example, three groups give five pages, with blanks at 0 and 4 and grids at 1 to 3;
      // adapter i serves pager item i + 1.
      GridView view = new GridView(context);
      EmoticonAdapter adapter = new EmoticonAdapter(context, emoticonGroups.get(i));
      view.setAdapter(adapter);
      emoticonAdapters.add(adapter);
      view.setOnItemClickListener(this);
      view.setNumColumns(7);
      view.setBackgroundColor(Color.TRANSPARENT);
      view.setHorizontalSpacing(1);
      view.setVerticalSpacing(1);
      view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
      view.setCacheColorHint(0);
      view.setPadding(5, 0, 5, 0);
      view.setSelector(new ColorDrawable(Color.TRANSPARENT));
      view.setLayoutParams(new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
      view.setGravity(Gravity.CENTER);
      pageViews.add(view);
    }

    // 右侧添加空页面
    View nullView2 = new View(context);
    // 设置透明背景
    nullView2.setBackgroundColor(Color.TRANSPARENT);
    pageViews.add(nullView2);
  }

  private void initDots() {
    dotViews = new ArrayList<>();

    // 循环取得小点图片
    for (int i = 0; i < pageViews.size(); i++) {
      ImageView iv = new ImageView(context);
      iv.setBackgroundResource(R.drawable.d1);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      params.leftMargin = 10;// 设置点点点view的左边距
      params.rightMargin = 10;// 设置点点点view的右边距
      params.width = 8;// 设置每个小圆点的宽度
      params.height = 8;// 设置每个小圆点的高度
      dotContainer.addView(iv, params);
      // The dots mirror the pages one to one. The blank end pages get hidden dots, and dot 1
      // starts highlighted to match the first grid page.
      if (i == 0 || i == pageViews.size() - 1) {
        iv.setVisibility(View.GONE);
      }
      if (i == 1) {
        iv.setBackgroundResource(R.drawable.d2);
      }
      dotViews.add(iv);
    }
  }

  private void initPager() {
    viewPager.setAdapter(new ViewPagerAdapter(pageViews));

    // The pager opens on the first grid page rather than the blank page before it; currentPage 0
    // is that page's grid index.
    viewPager.setCurrentItem(1);
    currentPage = 0;
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int arg0) {
        // For example, with five pages, selecting item 3 gives currentPage 2 and highlights dot 3.
        currentPage = arg0 - 1;
        // 改变小圆点的背景
        updateDots(arg0);

        // 得到当前页面的索引，如果是第一项（空页）, 或者是最后一项，不显示小圆点
        if (arg0 == dotViews.size() - 1 || arg0 == 0) {
          // 是否首尾？
          if (arg0 == 0) {
            // Landing on blank item 0 jumps to item 1, and landing on the last blank item, say 4,
            // jumps back to 3. Because the jump selects a different item, onPageSelected fires
            // again and sets currentPage for the grid page.
            viewPager.setCurrentItem(arg0 + 1);// 调到第2项
            dotViews.get(1).setBackgroundResource(R.drawable.d2);
          } else {
            viewPager.setCurrentItem(arg0 - 1);// 调到图片的末页
            dotViews.get(arg0 - 1).setBackgroundResource(R.drawable.d2);
          }
        }
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {

      }

      @Override
      public void onPageScrollStateChanged(int arg0) {

      }
    });
  }

  public void updateDots(int one) {
    // The loop starts at 1, so the hidden dot 0 is never changed. Each other dot gets d2 if it is
    // the selected item and d1 otherwise.
    for (int i = 1; i < dotViews.size(); i++) {
      if (one == i) {
        dotViews.get(i).setBackgroundResource(R.drawable.d2);
      } else {
        dotViews.get(i).setBackgroundResource(R.drawable.d1);
      }
    }
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    // The adapter is chosen by currentPage, not taken from parent; this relies on the pager
    // keeping currentPage on the visible grid.
    Emoticon emoticon = (Emoticon) emoticonAdapters.get(currentPage).getItem(position);
    // The delete icon removes text before the cursor. If that text ends in ']' and has a '['
    // earlier, everything from the last '[' goes: with 'ab[x]' and the cursor at 5, it deletes 2
    // to 5. Otherwise only the single character before the cursor goes, and at position 0 nothing
    // is deleted.
    if (emoticon.getResId() == R.drawable.face_del_icon) {
      int selection = messageInput.getSelectionStart();
      String text = messageInput.getText().toString().substring(0, selection);
      if (selection > 0) {
        if ("]".equals(text.substring(text.length() - 1))) {
          int start = text.lastIndexOf("[");
          if (start >= 0) {
            messageInput.getText().delete(start, selection);
            return;
          }
        }
        messageInput.getText().delete(text.length() - 1, selection);
      }
    }
    // This check also runs after the delete branch, so any emoticon with non-empty text is
    // inserted. The combined length must stay strictly under ConfigMe.maxInputLength; a pick that
    // would reach the limit is dropped, and the listener is not called.
    if (!TextUtils.isEmpty(emoticon.getText())) {
      if (messageInput.getText().toString().length() + emoticon.getText().length() < ConfigMe.maxInputLength) {
        if (corpusListener != null) {
          corpusListener.onCorpusSelected(emoticon);
        }
        // 使选中的表情显示
        int index = messageInput.getSelectionStart();// 光标所在位置
        // The span is built from the input's text size and inserted at the cursor, not appended at
        // the end.
        SpannableString ss = EmoticonUtil.getInstance().getEmoticonSpan(context,
            emoticon.getResId(), emoticon.getText(), messageInput.getTextSize());
        messageInput.getText().insert(index, ss);
      }
    }
  }

  /**
   * Called once for each emoticon that passes the length check, before its span is inserted.
   */
  public interface OnCorpusSelectedListener {
    void onCorpusSelected(Emoticon emoticon);
  }
}
