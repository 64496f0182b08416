/*
 * Builds the red-envelope campaign dialogs and the screenshot-sharing helper they use. Most
 * dialogs inflate their own layout in the constructor and wire their buttons either to dismiss or
 * to a listener the caller supplies. Most also override onWindowAttributesChanged, so their size
 * and gravity are re-applied on every attribute change. EndDialog flips a card, then asks an
 * EndDialogHandler for progress and config to pick the panel that turns in next. Both result views
 * list RedEnvelopDetail rows through ResultAdapter, and their share buttons hand a panel to
 * publishScreenshot.
 */
package com.kakao.club.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopConfig;
import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopData;
import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopDetail;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RedEnvelopDialogs {

    /**
     * Entry prompt: the start button runs the caller's listener and the close button only
     * dismisses, so starting does not close the dialog by itself.
     */
    public static class StartDialog extends Dialog {

        /**
         * Stored for callers through isEnabled and setEnabled; nothing inside the dialog reads it.
         */
        private boolean enabled = true;

        public StartDialog(final Context context, View.OnClickListener listener) {
            super(context, R.style.translucent_bg);

            getWindow().setWindowAnimations(R.style.AnimBottomSlow);

            // Taps outside are ignored, but the back key still cancels because setCancelable stays
            // true; the other dialogs here use the same pair.
            setCanceledOnTouchOutside(false);
            setCancelable(true);

            // Inflated with a null parent, so the root's XML layout params are dropped and the
            // window size comes from onWindowAttributesChanged instead.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_envelop, null);
            setContentView(view);

            Button startButton = (Button) view.findViewById(R.id.btn_start);
            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent first, as every click handler
                    // defined in this file does.
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });

            startButton.setOnClickListener(listener);
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Ignores the passed params and edits the window's own attributes to centred, content
         * width and full screen height; because the framework calls this on each attribute change,
         * these values win every time.
         */
        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.gravity = Gravity.CENTER;
            p.width = WindowManager.LayoutParams.WRAP_CONTENT;
            p.height = ScreenUtil.getScreenHeight();
            super.onWindowAttributesChanged(p);
        }
    }

    /**
     * Card-flip reveal: a tap on open disables the button and flips the card, and when the flip
     * ends the handler's progress decides whether the card stays, the result panel turns in, or
     * the start panel turns in.
     */
    public static class EndDialog extends Dialog {

        /**
         * Package-private so OpenClickListener can disable it; it becomes clickable again only
         * after a flip that ends with progress exactly 100.
         */
        Button openButton;
        private Activity activity;
        private EndDialogHandler handler;
        private ImageView closeView;
        /**
         * Tracks which card face is in front; flipCard picks its two animation targets from it and
         * then toggles it.
         */
        private boolean flipped;
        private RelativeLayout cardPanel, startPanel, sharePanel, resultPanel;
        private Button shareButton;
        private TextView totalView, descriptionView, moneyView;
        private RecyclerView recycleView;

        /**
         * Queried when each flip ends: getProgress and getConfig choose the next panel, and
         * onResultShown fires as the start panel begins to turn in.
         */
        public interface EndDialogHandler {
            int getProgress();

            RedEnvelopConfig getConfig();

            void onResultShown();
        }

        protected EndDialog() {
            super(null);
        }

        /**
         * Runs left_in and right_out together on the two faces; on the first call btn_open gets
         * left_in and btn_open_back gets right_out, and the roles swap on each later call.
         */
        final void flipCard() {

            View returnCard = findViewById(R.id.btn_open);
            View panel = findViewById(R.id.btn_open_back);

            final AnimatorSet leftIn = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.left_in);
            leftIn.setTarget(flipped ? panel: returnCard);
            leftIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // keep flipping until the handler reports a usable state
                    if (handler != null && handler.getProgress() >= 0) {
                        // Progress 0 with a config fills and shows the result panel; exactly 100
                        // re-enables the open button; any other non-negative value, including 0
                        // with no config, turns in the start panel and notifies the handler.
                        if (handler.getProgress() == 0 && handler.getConfig() != null) {
                            showResult(handler.getConfig());
                            swapViews(cardPanel, resultPanel, false);
                        } else if (handler.getProgress() == 100) {
                            openButton.setClickable(true);
                        } else {
                            swapViews(cardPanel, startPanel, true);
                        }
                    } else {
                        // With no handler or a negative progress, a new pair of animators starts
                        // and the same check runs again at its end; no counter bounds how many
                        // rounds this takes.
                        flipCard();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            final AnimatorSet rightOut = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.right_out);
            rightOut.setTarget(flipped ? returnCard: panel);

            leftIn.start();
            rightOut.start();

            // Toggled after both animators start, so the next call animates the opposite faces.
            flipped = !flipped;
        }

        /**
         * Fills the result panel from the config: total count, money after the currency sign, the
         * display text inside curly quotes, and the detail rows through ResultAdapter.
         */
        private void showResult(RedEnvelopConfig redEnvelopConfig) {
            totalView.setText(String.valueOf(redEnvelopConfig.totalCount));
            moneyView.setText("￥" + redEnvelopConfig.money);
            descriptionView.setText("“" + redEnvelopConfig.displayResult + "”");
            recycleView.setAdapter(new ResultAdapter(redEnvelopConfig.other));
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The close icon is hidden before sharePanel is captured and is not made
                    // visible again in this handler.
                    closeView.setVisibility(View.GONE);
                    publishScreenshot(activity, sharePanel);
                }
            });
        }

        /**
         * Turns outView away and inView in at the same moment; inView becomes VISIBLE as its
         * animation starts and outView becomes GONE only when its own ends, so both are on screen
         * during the turn.
         */
        private void swapViews(final View outView, final View inView, final boolean notifyHandler) {
            // A large camera distance flattens the perspective of any 3D rotation in the
            // animators, so the panels keep their shape while turning.
            outView.setCameraDistance(ScreenUtil.dip2px(2400.0F));
            inView.setCameraDistance(ScreenUtil.dip2px(2400.0F));

            final AnimatorSet rightOut = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.right_out);
            rightOut.setTarget(outView);
            rightOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    outView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            final AnimatorSet leftIn = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.left_in);
            leftIn.setTarget(inView);
            leftIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    inView.setVisibility(View.VISIBLE);

                    // Only the start-panel swap in flipCard passes true, so the result-panel swap
                    // never triggers onResultShown.
                    if (notifyHandler && handler != null) {
                        handler.onResultShown();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            rightOut.start();
            leftIn.start();
        }

        /**
         * Centred, screen width less 40 dp, height wrapped to content; for example, if dip2px(40)
         * returns 120 on a 1080-pixel-wide screen, the dialog is 960 pixels wide.
         */
        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.gravity = Gravity.CENTER;
            p.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(40.0F);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            super.onWindowAttributesChanged(p);
        }

        /**
         * Dismisses the EndDialog held in its dialog field, which must be set before the first
         * click.
         */
        static class CloseClickListener
        implements View.OnClickListener {
            RedEnvelopDialogs.EndDialog dialog;

            CloseClickListener() {
            }

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        }

        /**
         * Click handler for the card face; dialog must be set, while listener may stay null.
         */
        static class OpenClickListener
        implements View.OnClickListener {
            View.OnClickListener listener;
            RedEnvelopDialogs.EndDialog dialog;

            OpenClickListener() {
            }

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Disabling the button before the flip keeps repeated taps from starting
                // overlapping flips; the extra listener runs after the flip has begun.
                dialog.openButton.setClickable(false);
                dialog.flipCard();
                View.OnClickListener listener = this.listener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        }
    }

    /**
     * Shows the remaining time as six single digits (hours, minutes, seconds) and counts them down
     * with a CountDownTimer, dismissing itself when the time runs out.
     */
    public static class CountDownDialog extends Dialog {
        private TextView hourTensView, hourOnesView, minTensView, minOnesView, secTensView, secOnesView;
        private ImageView bgView;
        private CountDownTimer timer;
        /**
         * counting turns false only in the timer's onFinish, and the close button sets it back to
         * true.
         */
        private boolean ticking = true, counting = true;

        public boolean isCounting() {
            return counting;
        }

        /**
         * Does nothing when no timer was created, which happens when the computed distance is not
         * positive.
         */
        public void cancelTimer() {
            if (timer != null) {
                timer.cancel();
            }
        }

        /**
         * Splits milliseconds by integer division: 3,725,000 ms gives 3725 s, 62 min and 1 h, then
         * 62 - 60 = 2 min and 3725 - 120 - 3600 = 5 s, shown as 0 1 0 2 0 5.
         */
        private void showRemaining(long distance) {
            long seconds = distance / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;

            minutes = minutes - hours * 60;
            seconds = seconds - minutes * 60 - hours * 3600;

            // more than 99 hours left is shown as all nines
            long hTensNum = (hours > 99) ? 9 : (hours / 10);
            long hOnesNum = (hours > 99) ? 9 : (hours % 10);
            long mTensNum = (hours > 99) ? 9 : (minutes / 10);
            long mOnesNum = (hours > 99) ? 9 : (minutes % 10);
            long sTensNum = (hours > 99) ? 9 : (seconds / 10);
            long sOnesNum = (hours > 99) ? 9 : (seconds % 10);

            hourTensView.setText(String.valueOf(hTensNum));
            hourOnesView.setText(String.valueOf(hOnesNum));
            minTensView.setText(String.valueOf(mTensNum));
            minOnesView.setText(String.valueOf(mOnesNum));
            secTensView.setText(String.valueOf(sTensNum));
            secOnesView.setText(String.valueOf(sOnesNum));
        }

        public CountDownDialog(Context context, String sysDate, String expireDate) {
            super(context, R.style.translucent_bg);

            getWindow().setWindowAnimations(R.style.AnimBottomSlow);

            setCanceledOnTouchOutside(false);
            setCancelable(true);

            setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_red_envelop_countdown, null));
            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                    counting = true;
                }
            });

            hourTensView = (TextView) findViewById(R.id.tv_first_hour);
            hourOnesView = (TextView) findViewById(R.id.tv_second_hour);
            minTensView = (TextView) findViewById(R.id.tv_first_min);
            minOnesView = (TextView) findViewById(R.id.tv_second_min);
            secTensView = (TextView) findViewById(R.id.tv_first_sec);
            secOnesView = (TextView) findViewById(R.id.tv_second_sec);

            bgView = (ImageView)findViewById(R.id.iv_bg);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            final Date sysTime = TimeUtils.parseDate(sysDate, format);
            Date endTime = TimeUtils.parseDate(expireDate, format);
            // The countdown length is the parsed sysDate minus the parsed expireDate in
            // milliseconds; when it is zero or negative, showRemaining is never called and no
            // timer exists.
            long distance = sysTime.getTime() - endTime.getTime();

            if (distance > 0) {
                showRemaining(distance);

                // A 1 ms interval asks for a tick on nearly every pass of the looper, so all six
                // digits are rewritten far more often than the seconds digit changes.
                timer = new CountDownTimer(distance, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        showRemaining(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        // The countdown is marked over before dismissing, so isCounting reports
                        // false afterwards.
                        ticking = false;
                        counting = false;
                        dismiss();
                    }
                };

                timer.start();
            }
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.gravity = Gravity.CENTER;
            p.width = WindowManager.LayoutParams.WRAP_CONTENT;
            p.height = ScreenUtil.getScreenHeight();
            super.onWindowAttributesChanged(p);
        }
    }

    /**
     * Closed-campaign notice; a non-blank tips string replaces the hint text, otherwise the
     * layout's own hint text stays.
     */
    public static class ClosedDialog extends Dialog {

        public ClosedDialog(Context context, String tips) {
            super(context, R.style.translucent_bg);

            getWindow().setWindowAnimations(R.style.AnimBottomSlow);

            setCanceledOnTouchOutside(false);
            setCancelable(true);

            setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_red_envelop_finish, null));
            if (!StringUtil.isBlank(tips)){
                TextView errorView=(TextView) findViewById(R.id.tv_error_hint);
                errorView.setText(tips);
            }
            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.gravity = Gravity.CENTER;
            p.width = WindowManager.LayoutParams.WRAP_CONTENT;
            p.height = ScreenUtil.getScreenHeight();
            super.onWindowAttributesChanged(p);
        }
    }

    /**
     * Standalone result summary built from redEnvelopData.data and the current user's avatar, with
     * a share button that captures rl_main.
     */
    public static class ResultDialog extends Dialog {

        private ImageView closeView;

        public ResultDialog(final Activity activity, RedEnvelopData redEnvelopData) {
            super(activity, R.style.translucent_bg);

            getWindow().setWindowAnimations(R.style.AnimBottomSlow);

            setCanceledOnTouchOutside(false);
            setCancelable(true);

            final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_red_envelop_result, null);
            setContentView(view);

            final RelativeLayout rl_main = (RelativeLayout) findViewById(R.id.rl_main);
            ((TextView) findViewById(R.id.tv_total)).setText(String.valueOf(redEnvelopData.data.totalCount));
            ((TextView) findViewById(R.id.tv_money)).setText("￥" + redEnvelopData.data.money);
            ((TextView) findViewById(R.id.tv_description)).setText("“" + redEnvelopData.data.displayResult + "”");

            final ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            // getCurrentUser is dereferenced directly, so UserCache must hold a user when this
            // dialog is built.
            ImageLoaderUtils.loadAvatar(UserCache.getInstance().getCurrentUser().getF_PicUrl(), avatarView);
            RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
            // Vertical list of detail rows; a null other list shows no rows because ResultAdapter
            // counts it as empty.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycleView.setLayoutManager(layoutManager);
            recycleView.setAdapter(new ResultAdapter(redEnvelopData.data.other));
            closeView = (ImageView)findViewById(R.id.iv_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });

            findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The close icon is hidden while rl_main is saved to a file, then shown again.
                    closeView.setVisibility(View.GONE);
                    publishScreenshot(activity, rl_main);
                    closeView.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Same sizing as EndDialog: centred, screen width less 40 dp, height wrapped to content.
         */
        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.gravity = Gravity.CENTER;
            p.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(40.0F);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            super.onWindowAttributesChanged(p);
        }
    }

    /**
     * Plain message dialog using R.style.dialog with no window animation or size override; the
     * given text is shown as it is, and OK dismisses.
     */
    public static class RedBagCompareDialog extends Dialog {

        private TextView messageView;
        private TextView okView;

        public RedBagCompareDialog(final Activity activity, String richWalletBalance) {
            super(activity, R.style.dialog);

            setCanceledOnTouchOutside(false);
            setCancelable(true);

            final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_red_bag_compare, null);
            setContentView(view);

            messageView=(TextView)findViewById(R.id.txt_msg);
            messageView.setText(richWalletBalance);

            okView=(TextView)findViewById(R.id.txt_ok);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });
        }
    }

    /**
     * Renders the view to a file through BitmapUtil; with a non-blank path it opens
     * ActivityPublish with type 2 and a one-item list holding that path, using request code 6 so
     * the result returns to the activity's onActivityResult; a blank path shows a failure toast
     * instead.
     */
    public static void publishScreenshot(Activity activity, View view) {
        String viewPath = BitmapUtil.saveViewToFile(view);
        if (!StringUtil.isBlank(viewPath)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(viewPath);
            Intent intent = new Intent(activity, ActivityPublish.class);
            intent.putExtra("type", 2);
            intent.putStringArrayListExtra("list", list);
            activity.startActivityForResult(intent, 6);
        } else {
            ToastUtils.showMessage(activity, activity.getString(R.string.screenshot_failed_tips));
        }
    }

    /**
     * Binds each RedEnvelopDetail to one row, putting its title in tvAmount and its count followed
     * by a unit string in tvCount.
     */
    private static class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

        private List<RedEnvelopDetail> details;

        ResultAdapter(List<RedEnvelopDetail> details) {
            this.details = details;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_envelop_result, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.amountView.setText(details.get(position).title);
            // The unit string is read through BaseLibConfig's context rather than the row's own; a
            // count of 3 becomes "3" followed by that unit.
            viewHolder.countView.setText(String.valueOf(details.get(position).count) + BaseLibConfig.getContext().getResources().getString(R.string.red_envelopes_unit));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so onBindViewHolder is never asked for a row and never
            // dereferences details.
            return details == null ? 0 : details.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);

                amountView = (TextView) itemView.findViewById(R.id.tvAmount);
                countView = (TextView) itemView.findViewById(R.id.tvCount);
            }

            TextView   amountView;
            TextView   countView;
        }
    }
}
