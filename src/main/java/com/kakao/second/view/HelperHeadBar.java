/*
 * Builds a title bar from head_view_helper with the topbar drawable as its background, offering
 * setters for the title, two right-hand text buttons, a search icon, an arrow and a red point.
 * Only the two-argument constructor stores the context and runs initViews, so the fields every
 * setter relies on are assigned only on that path. The back area finishes the hosting screen by
 * casting the stored context to Activity, so it needs an Activity context. Unlike HeadBar, both
 * right buttons here are TextViews and this bar has no close area or left text.
 */
package com.kakao.second.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class HelperHeadBar extends com.kakao.broplatform.view.HelperHeadBar {
  /**
   * Stays null unless the two-argument constructor ran; initViews and the back handler both depend
   * on it.
   */
  private Context        context;
  private RelativeLayout backLayout;
  private TextView rightButton;
  private ImageView      searchImage;
  private TextView rightButtonTwo;
  private TextView       titleText;
  private ImageView      arrowImage;
  private ImageView redPointImage;

  public HelperHeadBar(Context context) {
    super(context);
  }

  public HelperHeadBar(Context context, AttributeSet attrs) {
    // Passes defStyle 0 to the superclass, then stores the context before initViews, which needs
    // it for the inflater.
    super(context, attrs, 0);
    this.context = context;
    initViews();
  }

  public HelperHeadBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private void initViews() {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.head_view_helper, this);
    backLayout = (RelativeLayout) findViewById(com.kakao.finance.R.id.rvBack);
    rightButton = (TextView) findViewById(R.id.tbRightBtn);
    searchImage = (ImageView) findViewById(R.id.img_search);
    rightButtonTwo = (TextView) findViewById(R.id.tbRightBtnTwo);
    titleText = (TextView) findViewById(R.id.tbTitleTv);//内容
    this.setBackgroundResource(com.kakao.finance.R.drawable.topbar);
    backLayout.setVisibility(View.VISIBLE);
    // A resource id of 0 clears the background of the second right button.
    rightButtonTwo.setBackgroundResource(0);//默认是0
    // Attaches the finish listener to backLayout, the only view it uses, so the arrow and red
    // point can be found afterwards.
    setBackBtnBg();//设置返回按钮
    arrowImage = (ImageView) findViewById(R.id.arrow_club);
    redPointImage = (ImageView) this.findViewById(R.id.ivRightRedpoint);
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

  /**
   * Alpha and clickability are tied: exactly 1.0 enables clicks, anything else such as 0.4
   * disables them; a later setBtnTwoAction would make the button clickable again.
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

  public void setBtnTwoAction(OnClickListener listener) {
    rightButtonTwo.setOnClickListener(listener);
  }

  public RelativeLayout getBtnBack() {
    return backLayout;
  }

  /**
   * Replaces the stored reference only; the new layout is not attached to this bar and gets the
   * finish listener only if setBackBtnBg runs again.
   */
  public void setBtnBack(RelativeLayout btnBack) {
    this.backLayout = btnBack;
  }
}
