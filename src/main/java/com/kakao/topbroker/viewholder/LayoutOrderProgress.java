/*
 * Drives a four-step order progress display inside an inflated layout. initView binds one progress
 * bar, four labels, four time texts and four circle images, and updateProgress maps a status code
 * onto step 1 to 4 and repaints all of them. Each reached step gets a blue circle and its own
 * label color, and unreached steps turn gray. Only the current step can show the time. initView
 * must run before updateProgress, because the view fields stay null until bindViews fills them.
 */
package com.kakao.topbroker.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;

/**
 * The view fields are package-private and set once by bindViews; the instance keeps them for every
 * later updateProgress call.
 */
public class LayoutOrderProgress extends BaseHolderView {
    ProgressBar pbOrder;
    TextView tvDesOne;
    TextView tvDesTwo;
    TextView tvDesThree;
    TextView tvDesFour;
    TextView tvTimeOne;
    TextView tvTimeTwo;
    TextView tvTimeThree;
    TextView tvTimeFour;
    ImageView ivCircleOne;
    ImageView ivCircleTwo;
    ImageView ivCircleThree;
    ImageView ivCircleFour;
    /**
     * Set only by the constructor. When false, every update hides all four time texts with GONE.
     */
    private boolean showTime = false;

    public LayoutOrderProgress(boolean showTime) {
        this.showTime = showTime;
    }


    @Override
    public void initView(View view) {
        this.rootView = view;
        bindViews(view);
    }

    /**
     * @param time   最新状态的更新时间
     * @param status 更新的状态值
     */
    public void updateProgress(String time, int status) {
        // Status codes fold into steps: 1, 7 and 9 give step 1; 2, 3 and 4 give step 2; 5 and 6
        // give step 3. Any other value, including 0, 8 or a negative one, falls to step 4. For
        // example, status 6 gives step 3.
        int progress = 1;
        switch (status) {
            case 1:
            case 7:
            case 9:
                progress = 1;
                break;
            case 2:
            case 3:
            case 4:
                progress = 2;
                break;
            case 5:
            case 6:
                progress = 3;
                break;
            default:
                progress = 4;
                break;
        }
        // Circle n is blue when the step is at least n, so step 3 paints the first three blue and
        // the fourth gray. The first circle is blue for any step.
        setCircleBackground(ivCircleOne, true);
        setCircleBackground(ivCircleTwo, progress > 1);
        setCircleBackground(ivCircleThree, progress > 2);
        setCircleBackground(ivCircleFour, progress > 3);
        // Steps 1 to 4 set the bar to 0, 33, 66 and 99.
        switch (progress) {
            case 1:
                pbOrder.setProgress(0);
                break;
            case 2:
                pbOrder.setProgress(33);
                break;
            case 3:
                pbOrder.setProgress(66);
                break;
            case 4:
                pbOrder.setProgress(99);
                break;
        }
        // The first label always gets its fixed color. Each later label takes its own color once
        // reached and #999999 before that.
        tvDesOne.setTextColor(Color.parseColor("#74C348"));
        tvDesTwo.setTextColor(progress > 1 ? Color.parseColor("#0091E8") : Color.parseColor("#999999"));
        tvDesThree.setTextColor(progress > 2 ? Color.parseColor("#FF801A") : Color.parseColor("#999999"));
        tvDesFour.setTextColor(progress > 3 ? Color.parseColor("#FF801A") : Color.parseColor("#999999"));
        // Exactly one time text matches the current step; step 2, for instance, shows a time only
        // under the second circle.
        setTimeText(tvTimeOne, progress == 1, time);
        setTimeText(tvTimeTwo, progress == 2, time);
        setTimeText(tvTimeThree, progress == 3, time);
        setTimeText(tvTimeFour, progress == 4, time);
    }

    private void bindViews(View view) {
        pbOrder = (ProgressBar) view.findViewById(R.id.pb_order);
        tvDesOne = (TextView) view.findViewById(R.id.tv_des_one);
        tvDesTwo = (TextView) view.findViewById(R.id.tv_des_two);
        tvDesThree = (TextView) view.findViewById(R.id.tv_des_three);
        tvDesFour = (TextView) view.findViewById(R.id.tv_des_four);
        tvTimeOne = (TextView) view.findViewById(R.id.tv_time_one);
        tvTimeTwo = (TextView) view.findViewById(R.id.tv_time_two);
        tvTimeThree = (TextView) view.findViewById(R.id.tv_time_three);
        tvTimeFour = (TextView) view.findViewById(R.id.tv_time_four);
        ivCircleOne = (ImageView) view.findViewById(R.id.iv_circle_one);
        ivCircleTwo = (ImageView) view.findViewById(R.id.iv_circle_two);
        ivCircleThree = (ImageView) view.findViewById(R.id.iv_circle_three);
        ivCircleFour = (ImageView) view.findViewById(R.id.iv_circle_four);
    }

    /**
     * isEnd true selects the blue circle drawable and false the gray one. The background is
     * replaced on every call, so an earlier state never lingers.
     */
    private void setCircleBackground(ImageView iv, boolean isEnd) {
        if (isEnd) {
            iv.setBackgroundResource(R.drawable.order_blue_cicle);
        } else {
            iv.setBackgroundResource(R.drawable.order_gray_cicle);
        }
    }

    private void setTimeText(TextView tv, boolean isVisible, String formatTime) {
        // There are three outcomes: showTime off gives GONE, the current step gives VISIBLE with
        // the formatted time, and any other step gives INVISIBLE.
        if (showTime) {
            if (isVisible) {
                tv.setVisibility(View.VISIBLE);
                try {
                    // "yyyy-MM-dd HH:mm:ss" 显示为 "MM/dd HH:mm"
                    String[] temps = formatTime.split(" ");
                    // Takes month and day from the date half and hour and minute from the time
                    // half, dropping year and seconds. A null time, or one lacking the space,
                    // dashes or colons, throws inside the try. The exception is caught and the
                    // earlier text stays in place.
                    String[] dates = temps[0].split("-");
                    String[] times = temps[1].split(":");
                    tv.setText(dates[1] + "/" + dates[2] + " " + times[0] + ":" + times[1]);
                } catch (Exception e) {

                }
            } else {
                // INVISIBLE keeps the view's layout space, unlike the GONE used when showTime is
                // off.
                tv.setVisibility(View.INVISIBLE);
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
