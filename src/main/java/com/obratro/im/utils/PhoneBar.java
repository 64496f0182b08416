/*
 * Drives a helper bar above the chat fragment that shows phone-request state for one customer.
 * updateStatus decides whether the bar slides in, swaps content or slides out. updateHelperView
 * sets its texts, colours and the submit action. The submit action may open a confirm dialog that
 * calls submitPhoneStatus, and a successful server reply feeds the new state back into
 * updateStatus. The bar's translationY and the fragment's top padding, both 70dp when shown, are
 * kept in step so the chat content is not covered.
 */
package com.obratro.im.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivitySendHouseList;
import com.kakao.topbroker.bean.post.PhoneUpdateStatusBean;
import com.kakao.topbroker.http.apimanage.KberApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.support.http.NetSubscriber;

public class PhoneBar {

    private CBaseActivity activity;
    private long customerId;
    private long houseId;
    private String account;
    /**
     * Starts at -1, which no switch handles, so the first updateStatus call with any handled value
     * always takes effect.
     */
    private int status = -1;
    private TextView titleView;
    private TextView contentView;
    private TextView submitView;
    private FrameLayout helperBar;
    private FrameLayout imFragment;

    /**
     * All views are looked up in the activity's layout, so it must already contain these ids when
     * the bar is built.
     */
    public PhoneBar(CBaseActivity activity, String account) {
        this.activity = activity;
        this.customerId = customerId;
        this.account = account;
        titleView = (TextView) activity.findViewById(R.id.tv_helper_title);
        titleView = (TextView) activity.findViewById(R.id.tv_helper_title);
        contentView = (TextView) activity.findViewById(R.id.tv_helper_content);
        submitView = (TextView) activity.findViewById(R.id.tv_submit);
        helperBar = (FrameLayout) activity.findViewById(R.id.include_helperBar);
        imFragment = (FrameLayout) activity.findViewById(R.id.fragment_im);
    }

    /**
     * Sets visibility and padding at once, with no animation. INVISIBLE keeps the bar's layout
     * space, and the 70dp padding matches the height the slide animations use.
     */
    public void setHelperBarVisible(boolean isVisible) {
        helperBar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        if (!isVisible) {
            imFragment.setPadding(0, 0,0,0);
        } else {
            imFragment.setPadding(0, AbScreenUtil.dp2px(70), 0, 0);
        }
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Moves the bar to a new state. The status field is stored before any animation runs, so
     * getStatus reports the new value straight away. Values outside 0 to 6 are ignored and not
     * stored.
     */
    public void updateStatus(final int status) {
        // Repeating the current state is a no-op, so a reply that echoes the state does not replay
        // animations.
        if (this.status == status) {
            return;
        }
        // Case 0 always slides the bar in from translationY 0 to 70dp. The padding is applied only
        // when the slide ends, so the content shifts once the bar is in place.
        switch (status) {
            case 0: {
                this.status = status;
                updateHelperView(status);
                //动画显示
                animateTranslation(0, AbScreenUtil.dp2px(70), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imFragment.setPadding(0, AbScreenUtil.dp2px(70), 0, 0);
                    }
                });
                break;
            }
            // States 1 to 5 share one path: slide in if the bar is hidden, otherwise hide and show
            // it again with the new content.
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:{
                this.status = status;
                //隐藏时 动画显示
                if (helperBar.getY() <= 0) {
                    updateHelperView(status);
                    //动画显示
                    animateTranslation(0, AbScreenUtil.dp2px(70), new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            imFragment.setPadding(0, AbScreenUtil.dp2px(70), 0, 0);
                        }
                    });
                } else {
                    // 先隐藏 再显示
                    imFragment.setPadding(0, 0, 0,0);
                    // Example for a change from state 1 to 3 while shown: padding is cleared, the
                    // bar slides 70dp to 0, the text is swapped, it slides 0 to 70dp, and then
                    // padding returns. That takes two 500ms animations in a row.
                    animateTranslation(AbScreenUtil.dp2px(70), 0, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            updateHelperView(status);
                            animateTranslation(0, AbScreenUtil.dp2px(70), new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    imFragment.setPadding(0, AbScreenUtil.dp2px(70), 0, 0);
                                }
                            });
                        }
                    });
                }
                break;
            }
            // State 6 hides the bar, but only when it is currently shown. There is no end listener
            // because the padding is cleared up front.
            case 6:{
                this.status = status;
                //显示时 动画隐藏
                if (helperBar.getY() > 0) {
                    imFragment.setPadding(0, 0, 0,0);
                    animateTranslation(AbScreenUtil.dp2px(70), 0);
                }
                break;
            }
        }
    }

    /**
     * Sets texts and button styling for a state, then rebinds the submit click. The click handler
     * captures this call's status argument, not the field.
     */
    public void updateHelperView(final int status) {
        switch (status) {
            // Html.fromHtml with a mode flag exists only from API 24; older devices use the
            // one-argument form.
            case 0:{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentView.setText(Html.fromHtml(activity.getString(R.string.im_helper_str_2), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    contentView.setText(Html.fromHtml(activity.getString(R.string.im_helper_str_2)));
                }
                titleView.setText(R.string.im_helper_str_1);
                submitView.setText(R.string.im_helper_str_3);
                GradientDrawable drawable = new AbDrawableUtil(activity).setStroke(2, R.color.sys_blue).setColorRes(R.color.sys_blue_3).setCornerRadius(3).getDrawable();
                submitView.setBackgroundDrawable(drawable);
                submitView.setTextColor(activity.getResources().getColor(R.color.sys_blue));
                break;
            }
            // States 1, 3, 4 and 5 share title and content. The button text is str_7 for 4, str_9
            // for 5 and str_6 for 1 and 3. Only 1 and 3 get a filled green background; the others
            // are outline only.
            case 5:
            case 4:
            case 1:
            case 3: {
                titleView.setText(R.string.im_helper_str_4);
                contentView.setText(R.string.im_helper_str_5);
                if (status == 4) {
                    submitView.setText(R.string.im_helper_str_7);
                } else if (status == 5) {
                    submitView.setText(R.string.im_helper_str_9);
                } else {
                    submitView.setText(R.string.im_helper_str_6);
                }
                if(status == 1 || status == 3){
                    submitView.setBackgroundDrawable(new AbDrawableUtil(activity).setStroke(2, R.color.sys_green).setColorRes(R.color.sys_green_2).setCornerRadius(3).getDrawable());
                }else{
                    submitView.setBackgroundDrawable(new AbDrawableUtil(activity).setStroke(2, R.color.sys_green).setCornerRadius(3).getDrawable());

                }
                submitView.setTextColor(activity.getResources().getColor(R.color.sys_green));
                break;
            }

            case 2: {
                titleView.setText(R.string.im_helper_str_4);
                contentView.setText(R.string.im_helper_str_5);
                submitView.setText(R.string.im_helper_str_7);
                submitView.setBackgroundDrawable(new AbDrawableUtil(activity).setStroke(2, R.color.sys_green).setCornerRadius(3).getDrawable());
                submitView.setTextColor(activity.getResources().getColor(R.color.sys_green));
                break;
            }

        }
        // The listener is throttled and replaced on every call, so only the latest state's action
        // fires.
        AbViewUtil.setThrottledClickListener(submitView, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // State 0 opens the house list with the current houseId and customerId. States 1
                // and 3 ask for confirmation. States 2, 4 and 5 only show a message, and 6 does
                // nothing.
                switch (status) {
                    case 0:
                        ActivitySendHouseList.open(activity, houseId,customerId);
                        break;
                    case 1:
                    case 3:
                        showConfirmDialog();
                        break;
                    case 2:
                    case 4:
                        AbToast.show(R.string.im_helper_str_11);
                        break;
                    case 5:
                        AbToast.show(R.string.im_helper_str_8);
                        break;
                }
            }
        });
    }

    /**
     * Slides the bar vertically over 500ms without a completion callback.
     */
    public void animateTranslation(float startY, float endY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(helperBar, "translationY",
                startY, endY);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Same 500ms slide, but runs the adapter when the animation ends, which is how padding changes
     * and chained slides are ordered.
     */
    public void animateTranslation(float startY, float endY, AnimatorListenerAdapter adapter) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(helperBar, "translationY",
                startY, endY);
        animator.setDuration(500);
        animator.addListener(adapter);
        animator.start();
    }

    /**
     * Sends the new phone status for the current customerId. The call is bound to the activity
     * lifecycle, so a reply arriving after the activity ends is dropped. Only a true result moves
     * the bar to that status; false or error leaves the state unchanged.
     */
    public void submitPhoneStatus(final int status) {
        PhoneUpdateStatusBean bean = new PhoneUpdateStatusBean();
        bean.setCustomerId(customerId);
        bean.setStatus(status);
        BaseBrokerApiManager.getInstance().create(KberApi.class).updateAskPhoneStatus(bean)
                .compose(Transform.<Boolean>applyCommonTransform())
                .compose(activity.bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> kkHttpResult) {
                        if(kkHttpResult.getData()){
                            updateStatus(status);
                        }
                    }
                });
    }

    /**
     * Cancelable confirm dialog. Only the positive button submits; cancel or back just closes it.
     */
    private void showConfirmDialog() {
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setMessageResId(R.string.im_helper_str_10).setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Confirming from state 1 submits 2; any other state reaching here, which
                        // is 3, submits 4.
                        submitPhoneStatus(getStatus() == 1 ? 2 : 4);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                }).setCancelable(true).show();
    }

}
