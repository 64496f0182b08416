/*
 * Shows the signed-in broker's credit score. It fetches a credit summary once at startup and fills
 * the header card with the name, avatar, title and grade-specific colors. It then animates a
 * progress bar and the score number up to the total. The header's right button opens the add-score
 * screen, and the share button forwards the loaded summary. The compare button asks the server
 * whether comparison is on and offers a dialog to switch it on when it is not.
 */
package com.kakao.topbroker.control.credit.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.RoundImageView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerCreditSimpleDTO;
import com.kakao.topbroker.control.credit.data.CreditGrade;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.kakao.topbroker.widget.SweepRoundProgressBar;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.xg.photoselectlibrary.ImageUtil;

public class CreditActivity extends CBaseActivity {

    private SweepRoundProgressBar progressBar;
    private TextView scoreText;
    private TextView gradeStatusText;
    private TextView evaluateTimeText;
    private RelativeLayout gradeLayout;
    private RoundImageView headImage;
    private TextView nameText;
    private TextView gradeText;
    private TextView gradeDesText;
    private TextView shareText;
    private TextView compareText;
    private ImageUtil imageUtil;
    /**
     * Null until loadCreditScore gets a non-null payload; the share click checks it, so taps
     * before the load finishes do nothing.
     */
    private BrokerCreditSimpleDTO creditInfo;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_credit);
    }

    @Override
    protected void initView() {
        progressBar = findView(R.id.pb_credit);
        // Starts empty; bindCreditData sets the real maximum and animates from zero once data
        // arrives.
        progressBar.setProgress(0);

        scoreText = findView(R.id.tv_credit_score);
        gradeStatusText = findView(R.id.tv_grade_status);
        evaluateTimeText = findView(R.id.tv_evaluate_time);

        gradeLayout = findView(R.id.rl_grade);
        headImage = findView(R.id.img_head);
        nameText = findView(R.id.tv_name);
        gradeText = findView(R.id.tv_grade);
        gradeDesText = findView(R.id.tv_grade_des);

        shareText = findView(R.id.tv_share);
        compareText = findView(R.id.tv_compare);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setRightVisible(true);
        headerBar.setTitle(R.string.xg_credit)
                .setRightText(R.string.add_credit_score)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CreditAddScoreActivity.start(mContext);
                    }
                });
    }

    @Override
    protected void initData() {
        imageUtil = new ImageUtil(this);
        // Must exist before the load, because bindCreditData uses it for the avatar.
        loadCreditScore();
    }

    @Override
    protected void initListener() {
        setViewClickListener(shareText, this);
        setViewClickListener(compareText, this);
    }

    @Override
    public void widgetClick(View view) {
        if (view == shareText) {
            if (creditInfo != null)
                CreditShareActivity.start(this, creditInfo);

        } else if (view == compareText) {
            checkCompareStatus();
        }
    }

    /**
     * Requests the summary for the current broker id through the lifecycle transformer. Views are
     * filled only when the payload is non-null, so an empty response leaves the screen as laid
     * out.
     */
    private void loadCreditScore() {
        AbRxJavaUtils.subscribeWithTransformer(
                CreditApi.getInstance().getCreditScore(AbUserCenter.getBrokerId()),
                getLifecycleTransformer(),
                new NetSubscriber<BrokerCreditSimpleDTO>(netWorkLoading) {
                    @Override
                    public void onResult(KKHttpResult<BrokerCreditSimpleDTO> result) {
                        creditInfo = result.getData();
                        if (creditInfo != null) {
                            bindCreditData();
                        }
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                    }
                });
    }

    /**
     * A status of 1, the same value openCompare sends to switch comparison on, opens the compare
     * screen; any other value shows the dialog. A non-success code does nothing.
     */
    private void checkCompareStatus() {
        AbRxJavaUtils.subscribeWithTransformer(
                CreditApi.getInstance().getCreditCompareStatus(),
                getLifecycleTransformer(),
                new NetSubscriber<Integer>(netWorkLoading) {
                    @Override
                    public void onResult(KKHttpResult<Integer> result) {
                        if (result.getCode() == result.getSuccessCode()) {
                            if (result.getData() == 1) {
                                CreditCompareActivity.start(mContext);
                            } else {
                                showCompareDialog();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Drives the bar animation; bindCreditData assigns a new instance each time it runs.
     */
    private Handler handler;

    /**
     * Fills the card from creditInfo, which callers must have checked for null. The grade id picks
     * a CreditGrade whose bgId and signId supply the card background and the icon left of the
     * title.
     */
    private void bindCreditData() {
        // Appending an empty string turns the int total into text; an int passed straight to
        // setText would be read as a string resource id.
        scoreText.setText(creditInfo.getTotalScore() + "");
        gradeStatusText.setText(creditInfo.getCreditScoreEvaluate());
        // The label is followed by a full-width colon and the date as year-month-day.
        evaluateTimeText.setText(getString(R.string.evaluate_date) + "：" + LocaleUtils.formatDate(creditInfo.getEvaluateDate(), "yyyy-MM-dd"));

        imageUtil.loadImage(creditInfo.getAvatarPicUrl(), headImage);
        nameText.setText(creditInfo.getBrokerName());
        gradeText.setText(creditInfo.getBrokerTitle());
        gradeDesText.setText(String.format(getString(R.string.credit_grade_des), creditInfo.getBrokerTitle()));

        CreditGrade creditGrade = CreditGrade.getCreditGradeById(creditInfo.getCreditGradeType());
        gradeLayout.setBackgroundResource(creditGrade.bgId);
        gradeText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(creditGrade.signId), null, null, null);
        // A grade with no case below keeps whatever text colors the views already have.
        switch (creditGrade) {
            case SILVER_BROKER:
                nameText.setTextColor(Color.parseColor("#666666"));
                gradeText.setTextColor(Color.parseColor("#666666"));
                gradeDesText.setTextColor(Color.parseColor("#666666"));
                evaluateTimeText.setTextColor(Color.parseColor("#666666"));
                break;
            case GOLD_BROKER:
            case AUDIT_BROKER:
            case BRONZE_BROKER:
                nameText.setTextColor(Color.parseColor("#9c6e3d"));
                gradeText.setTextColor(Color.parseColor("#9c6e3d"));
                gradeDesText.setTextColor(Color.parseColor("#9c6e3d"));
                evaluateTimeText.setTextColor(Color.parseColor("#b3b39c6e"));
                break;
            case CROWN_BROKER:
            case DIAMOND_BROKER:
                nameText.setTextColor(getResources().getColor(R.color.white));
                gradeText.setTextColor(getResources().getColor(R.color.white));
                gradeDesText.setTextColor(getResources().getColor(R.color.white));
                evaluateTimeText.setTextColor(getResources().getColor(R.color.white));
                break;
        }


        // Progress is measured against the full score, not the total.
        progressBar.setMax(creditInfo.getFullScore());

        // The running sum and step size live in this anonymous handler, so each new handler starts
        // again from zero with a step of one.
        handler = new Handler() {
            private int progress = 0;

            private int i = 1;

            @Override
            public void handleMessage(Message msg) {

                // 刷新进度百分比
                progress = progress + i++;
                progressBar.setProgress(progress);
                // The step grows by one each message (1, 2, 3, ...), so after n messages progress
                // is n(n+1)/2 and the fill speeds up. It stops after the first step that passes
                // the score. With a score of 20 the bar is set to 1, 3, 6, 10, 15, 21.
                if (progress <= creditInfo.getTotalScore()) {
                    // With the score of 20 from the example above, the bar fills in six steps
                    // posted about 10 ms apart.
                    handler.sendEmptyMessageDelayed(0, 10);
                }
            }
        };

        handler.sendEmptyMessage(0);

        // The number animation runs alongside the bar, and the full score serves as its length in
        // milliseconds. For example, a full score of 1000 counts for one second with a tick every
        // 50 ms.
        new TimerCount(creditInfo.getTotalScore(), creditInfo.getFullScore(), scoreText).start();

    }

    /**
     * The positive button starts the change request and closes the dialog. The negative button
     * only closes it, and the dialog can also be cancelled.
     */
    private void showCompareDialog() {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessageResId(R.string.advise_open_compare)
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.open, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCompare();
                        dialog.dismiss();
                    }
                })
                .setCancelable(true).show();
    }

    /**
     * Sends status 1 and opens the compare screen only when the server reports success; the
     * payload is not read.
     */
    private void openCompare() {
        AbRxJavaUtils.subscribeWithTransformer(
                CreditApi.getInstance().changeCreditCompareStatus(1),
                getLifecycleTransformer(),
                new NetSubscriber(netWorkLoading) {
                    @Override
                    public void onResult(KKHttpResult result) {
                        if (result.getCode() == result.getSuccessCode()) {
                            CreditCompareActivity.start(mContext);
                        }
                    }
                }
        );
    }

    /**
     * Counts the text up from 1 to the total in steps that grow with the square of the tick
     * number. factor is the sum of 1² to n² for n = duration / 50, divided by the total. Adding
     * ceil(k² / factor) at tick k therefore reaches at least the total after n ticks, and the
     * value is clamped to the total.
     */
    private class TimerCount extends CountDownTimer {
        private TextView textView;
        private int totalScore;
        private int displayValue;
        private double factor;
        private int tickCount;

        public TimerCount(int totalScore, int millisInFuture, TextView textView) {
            super(millisInFuture, 50);
            this.totalScore = totalScore;
            this.displayValue = 1;
            this.textView = textView;

            // This local n shadows the tickCount field, which is reset to 1 below. The 1.0 makes
            // the product a double, so large n cannot overflow int. Example: a duration of 100
            // gives n = 2, squares summing to 5, and with a total of 10, factor = 0.5.
            int tickCount = millisInFuture / 50;
            factor = tickCount * 1.0 * (tickCount + 1) * (2 * tickCount + 1) / 6 / totalScore;
            this.tickCount = 1;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setText(String.valueOf(displayValue));
            // Continuing the example, tick 1 shows 1 and adds ceil(2·1) = 2, giving 3. Tick 2
            // shows 3 and adds ceil(2·4) = 8, giving 11, which is clamped to 10. The shown text
            // lags one tick behind this value.
            displayValue += Math.ceil((1 / factor) * tickCount * tickCount);
            tickCount++;
            if (displayValue >= totalScore) {
                displayValue = totalScore;
            }
        }

        @Override
        public void onFinish() {
            // Writes the exact total whatever value the ticks reached.
            textView.setText(String.valueOf(totalScore));
        }

    }
}
