/*
 * Builds a white title bar by inflating head_view_club into itself, then offers setters for each
 * child view's visibility, text, background and click handler. All three constructors lead to the
 * three-argument one, which stores the context and runs initViews, so every field the setters
 * touch is assigned before any setter can be called. The back and close areas finish the hosting
 * screen by casting the stored context to Activity, so the bar must be created with an Activity
 * context. The second right button also ties its opacity to whether it accepts clicks.
 */
package com.kakao.second.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class HeadBar extends com.kakao.broplatform.view.HeadBar {
  /**
   * Kept for the inflater lookup and for the Activity cast in the back and close handlers.
   */
  private Context        context;
  private RelativeLayout backLayout;
  private Button         rightButton;
  private ImageView      searchImage;
  private Button         rightButtonTwo;
  private TextView       titleText;
  private ImageView      arrowImage;
  private RelativeLayout closeLayout;
  private ImageView redPointImage;
  private TextView leftText;

  public HeadBar(Context context) {
    this(context, null);
  }

  public HeadBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor comes here, which keeps the context and inflates the children.
   */
  public HeadBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    // Runs after context is stored because initViews needs it to get the inflater.
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.head_view_club, this);
    backLayout = (RelativeLayout) findViewById(com.kakao.finance.R.id.rvBack);
    closeLayout = (RelativeLayout) findViewById(R.id.rvclose);
    rightButton = (Button) findViewById(R.id.tbRightBtn);
    searchImage = (ImageView) findViewById(R.id.img_search);
    rightButtonTwo = (Button) findViewById(R.id.tbRightBtnTwo);
    titleText = (TextView) findViewById(R.id.tbTitleTv);//内容
    this.setBackgroundColor(Color.WHITE);
    backLayout.setVisibility(View.VISIBLE);
    // A resource id of 0 removes any background drawable from the second right button.
    rightButtonTwo.setBackgroundResource(0);//默认是0
    // Can run before the arrow, red point and left text are looked up, since it only touches
    // backLayout.
    setBackBtnBg();//设置返回按钮
    arrowImage = (ImageView) findViewById(R.id.arrow_club);
    redPointImage = (ImageView) this.findViewById(R.id.ivRightRedpoint);
    leftText = (TextView) this.findViewById(R.id.tv_left_text);
  }

  /**
   * 显示返回按钮，点击时关闭当前页面
   */
  public void setBackBtnBg() {
    backLayout.setVisibility(View.VISIBLE);
    backLayout.setOnClickListener(new OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the activity is finished.
        VdsAgent.onClick(this, v);
        ((Activity) context).finish();
      }
    });
  }

  /**
   * The finish listener is attached even when the close area is hidden; a GONE view is not drawn
   * and gets no touches, so the listener only matters once the area is shown.
   */
  public void setCloseBtn(boolean isCloseshow) {
    closeLayout.setVisibility(isCloseshow ? VISIBLE : GONE);
    closeLayout.setOnClickListener(new OnClickListener() {

      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ((Activity) context).finish();
      }
    });
  }

  public void setImgView(boolean isImgShow) {
    if (isImgShow) {
      arrowImage.setVisibility(View.VISIBLE);
    } else {
      arrowImage.setVisibility(View.GONE);
    }
  }

  public void setRightRedpoint(boolean isShow) {
    if (isShow) {
      redPointImage.setVisibility(View.VISIBLE);
    } else {
      redPointImage.setVisibility(View.GONE);
    }
  }

  public void setArrowBg(int resId) {
    arrowImage.setBackgroundResource(resId);
  }

  public void setTitleTvBg(int restId) {
    titleText.setBackgroundResource(restId);
  }

  public void setTitleTvString(String text) {
    titleText.setText(text);
  }

  /**
   * Converts whatever the title holds, including text set from a resource id, to a plain String.
   */
  public String getTitleTvString() {
    return titleText.getText().toString();
  }

  public void setTitleTvString(int resId) {
    titleText.setText(resId);
  }

  public void setRightBtn(boolean isShow) {
    if (isShow) {
      rightButton.setVisibility(View.VISIBLE);
    } else {
      rightButton.setVisibility(View.GONE);
    }
  }

  public void setSearchImg(boolean isShow) {
    if (isShow) {
      searchImage.setVisibility(View.VISIBLE);
    } else {
      searchImage.setVisibility(View.GONE);
    }
  }

  public void setRightBtnString(String text) {
    rightButton.setText(text);
  }

  public void setSearchImgBg(int resId) {
    searchImage.setBackgroundResource(resId);
  }

  public void setRightBtnBg(int resId) {
    rightButton.setBackgroundResource(resId);
  }

  public void setRightBtnTwo(boolean isShow) {
    if (isShow) {
      rightButtonTwo.setVisibility(View.VISIBLE);
    } else {
      rightButtonTwo.setVisibility(View.GONE);
    }
  }

  public void setRightBtnTwoString(String text) {
    rightButtonTwo.setText(text);
  }

  public void setRightBtnTwoString(int resId) {
    rightButtonTwo.setText(resId);
  }

  /**
   * Any alpha other than exactly 1.0 turns clicks off: 0.5 leaves the button visible but
   * unclickable, while 1.0 makes it clickable again.
   */
  public void setRightBtnTwoAlpha(float alpha) {
    rightButtonTwo.setAlpha(alpha);
    if (rightButtonTwo.getAlpha() != 1.0f) {
      rightButtonTwo.setClickable(false);
    } else {
      rightButtonTwo.setClickable(true);
    }
  }

  public void setBtnAction(OnClickListener listener) {
    rightButton.setOnClickListener(listener);
  }

  public void setSearchImgAction(OnClickListener listener) {
    searchImage.setOnClickListener(listener);
  }

  /**
   * Setting a listener on a View also makes it clickable, so calling this after
   * setRightBtnTwoAlpha(0.5f) lets the faded button take clicks again.
   */
  public void setBtnTwoAction(OnClickListener listener) {
    rightButtonTwo.setOnClickListener(listener);
  }

  public RelativeLayout getBtnBack() {
    return backLayout;
  }

  /**
   * Only swaps the stored reference; the given layout is not added to this bar and gets no finish
   * listener until setBackBtnBg runs again.
   */
  public void setBtnBack(RelativeLayout btnBack) {
    this.backLayout = btnBack;
  }

  public void setLeftBtnString(String text) {
    leftText.setText(text);
  }

  public void setLeftBtnClickListener(OnClickListener l) {
    leftText.setOnClickListener(l);
  }


  /**
   * GONE rather than INVISIBLE, so a hidden left text gives up its space in the layout.
   */
  public void setLeftBtnShow(boolean isShow) {
    leftText.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }
}
