package com.kakao.topbroker.helper;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kakao.topbroker.R;

/**
 * The four-step tracker at the head of the recommend detail (header_recommend): step n counts as
 * reached when the process status is at least n, and step one always is. With showTime, the time
 * of the status is written under the current step ("Y-M-D h:m:s" shown as "M/D h:m"); without it
 * the time lines stay empty.
 */
public class RecommendHeaderHelper {

    private final boolean showTime;

    private ProgressBar progressBar;
    private ImageView[] circles;
    private TextView[] descTexts;
    private TextView[] timeTexts;

    public RecommendHeaderHelper(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Looks up the tracker's views in the inflated header.
     */
    public void attach(View headerView) {
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_order);
        circles = new ImageView[]{
                (ImageView) headerView.findViewById(R.id.iv_circle_one),
                (ImageView) headerView.findViewById(R.id.iv_circle_two),
                (ImageView) headerView.findViewById(R.id.iv_circle_three),
                (ImageView) headerView.findViewById(R.id.iv_circle_four)};
        descTexts = new TextView[]{
                (TextView) headerView.findViewById(R.id.tv_des_one),
                (TextView) headerView.findViewById(R.id.tv_des_two),
                (TextView) headerView.findViewById(R.id.tv_des_three),
                (TextView) headerView.findViewById(R.id.tv_des_four)};
        timeTexts = new TextView[]{
                (TextView) headerView.findViewById(R.id.tv_time_one),
                (TextView) headerView.findViewById(R.id.tv_time_two),
                (TextView) headerView.findViewById(R.id.tv_time_three),
                (TextView) headerView.findViewById(R.id.tv_time_four)};
    }

    /**
     * Draws the tracker for processStatus (1 to 4); does nothing before attach.
     */
    public void refresh(String statusTime, int processStatus) {
        if (progressBar == null) {
            return;
        }
        for (int i = 0; i < circles.length; i++) {
            boolean reached = i == 0 || processStatus > i;
            circles[i].setBackgroundResource(reached ? R.drawable.order_blue_cicle : R.drawable.order_gray_cicle);
        }
        if (processStatus >= 1 && processStatus <= 4) {
            progressBar.setProgress((processStatus - 1) * 33);
        }
        descTexts[0].setTextColor(Color.parseColor("#74C348"));
        descTexts[1].setTextColor(processStatus > 1 ? Color.parseColor("#0091E8") : Color.parseColor("#999999"));
        descTexts[2].setTextColor(processStatus > 2 ? Color.parseColor("#FF801A") : Color.parseColor("#999999"));
        descTexts[3].setTextColor(processStatus > 3 ? Color.parseColor("#FF801A") : Color.parseColor("#999999"));
        for (int i = 0; i < timeTexts.length; i++) {
            setTimeText(timeTexts[i], showTime && processStatus == i + 1, statusTime);
        }
    }

    private void setTimeText(TextView tv, boolean show, String time) {
        if (!show) {
            tv.setVisibility(View.INVISIBLE);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        try {
            String[] statusTimes = time.split(" ");
            String[] statusDate = statusTimes[0].split("-");
            String[] statusTime = statusTimes[1].split(":");
            tv.setText(statusDate[1] + "/" + statusDate[2] + " " + statusTime[0] + ":" + statusTime[1]);
        } catch (Exception e) {
            // 时间格式不符时不显示时间
            tv.setText("");
        }
    }
}
