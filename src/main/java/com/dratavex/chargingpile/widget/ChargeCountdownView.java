/*
 * Shows a duration as HH:mm:ss across six animated digit views, driven down by a CountDownTimer
 * (startCountDown) or up by a Handler loop (startTicking with UpdateTask) that reposts itself on
 * whole seconds of uptime. Both drivers feed showCountDownTime, which formats the millis and
 * passes each digit to updateDigit, so only changed digits animate. Progress reaches
 * CountChangeListener as whole seconds left when counting down, and as total millis when counting
 * up; the end of a countdown reaches the completion listener. stopCountDown halts both drivers,
 * but each start method clears only its own earlier run, so switching modes needs stopCountDown
 * first.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.Logger;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Description:充电详情倒计时
 */
public class ChargeCountdownView extends LinearLayout {
    @BindView(R.id.tv_hour_one)
    AnimTextView tvHourOne;
    @BindView(R.id.tv_hour_two)
    AnimTextView tvHourTwo;
    @BindView(R.id.tv_minute_one)
    AnimTextView tvMinuteOne;
    @BindView(R.id.tv_minute_two)
    AnimTextView tvMinuteTwo;
    @BindView(R.id.tv_secone_one)
    AnimTextView tvSeconeOne;
    @BindView(R.id.tv_secone_two)
    AnimTextView tvSeconeTwo;
    @BindView(R.id.view_point_one)
    View viewPointOne;
    @BindView(R.id.view_point_two)
    View viewPointTwo;
    @BindView(R.id.view_point_three)
    View viewPointThree;
    @BindView(R.id.view_point_four)
    View viewPointFour;
    /**
     * Kept from initView for the colour lookup in resetDigit; resetDisplay uses getContext()
     * instead.
     */
    private Context context;
    /**
     * The current countdown, replaced on each startCountDown; stopCountDown cancels it but keeps
     * the reference.
     */
    private CountDownTimer countDownTimer;

    /**
     * Built on the first showCountDownTime call and reused by every later call.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Gates only the digit updates in showCountDownTime; formatting and logging still run when it
     * is false.
     */
    private boolean digitsVisible = true;


    /**
     * 监听
     */
    private CountChangeListener countListener;
    /**
     * Uses the callback type declared on SmallChargeCountdownView; it fires once from onFinish and
     * is skipped while null.
     */
    private SmallChargeCountdownView.CountDownCompleteListener completeListener;

    /**
     * Receives progress: whole seconds left from startCountDown, or elapsed milliseconds plus the
     * base from startTicking.
     */
    public interface CountChangeListener {
        void onCountChanged(Long count);
    }


    public ChargeCountdownView(Context context) {
        super(context);
        initView(context);
    }

    public ChargeCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargeCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_charge_countdown_view, this);

        // Must follow the inflate, since the bound ids live in the layout just added to this view;
        // a missing id throws here.
        ButterKnife.bind(this);
        tvHourOne.resetLastText();
    }

    /**
     * Counts down from millisInFuture, ticking every countDownInterval. Any running timer is cancelled first, so only
     * one countdown drives the digits.
     */
    public void startCountDown(long millisInFuture, long countDownInterval) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the milliseconds, so 65,400 ms left reports 65;
                // countListener must be set before starting, as it is called with no null check.
                countListener.onCountChanged((millisUntilFinished / 1000));
                // The digits get the raw remainder, and the HH:mm:ss format truncates it to the
                // second.
                showCountDownTime(millisUntilFinished, false);
            }

            @Override
            public void onFinish() {
                if (completeListener != null) {
                    completeListener.onCountDownComplete();
                }
            }
        };
        countDownTimer.start();
    }

    private void updateDigit(AnimTextView animTextView, String digit) {
        // Compares with the view's current text, so unchanged positions stay still; going from
        // 00:00:59 to 00:01:00 animates three digits.
        String lastDigit = animTextView.getText().toString();
        if (!digit.equals(lastDigit)) {
            animTextView.setAnimatedText(lastDigit, digit);
        }
    }

    /**
     * Puts one digit back to a plain white 0 and clears its animation state, so the next
     * updateDigit compares against 0.
     */
    private void resetDigit(AnimTextView animTextView) {
        animTextView.resetLastText();
        animTextView.clearLines();
        animTextView.setLastText("0");
        animTextView.setText("0");
        animTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Passes the flag to all six digit views; the separator points keep their look.
     */
    public void setCountDownViewStyle(boolean isCountDown) {
        tvHourOne.setCountDownViewStyle(isCountDown);
        tvHourTwo.setCountDownViewStyle(isCountDown);
        tvMinuteOne.setCountDownViewStyle(isCountDown);
        tvMinuteTwo.setCountDownViewStyle(isCountDown);
        tvSeconeOne.setCountDownViewStyle(isCountDown);
        tvSeconeTwo.setCountDownViewStyle(isCountDown);
    }


    /**
     * 开始正计时
     *
     * @param baseMillis 起始毫秒数
     */
    public void startTicking(long baseMillis) {
        // Counts up from baseMillis. post shows the first value on the next loop pass; later
        // updates land on whole seconds of uptime. The elapsed time restarts from 0, so a restart
        // with a new base does not add the old run's seconds.
        elapsedMillis = 0;
        // The earlier run's pending tick is dropped, so a restart leaves one loop running.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Each start makes a new handler, which binds to the calling thread's Looper, so
        // startTicking must run on a Looper thread such as the main thread.
        handler = new WeakHandler(this);
        // handler and updateTask are both set before the posted task runs, because UpdateTask.run
        // reposts itself through these two fields.
        updateTask = new ChargeCountdownView.UpdateTask(this,baseMillis);
        handler.post(updateTask);
        offsetMillis = baseMillis;
    }

    /**
     * Holds the view weakly so a pending tick does not keep the view reachable; baseMillis stays
     * fixed for one start.
     */
    static class UpdateTask implements Runnable {
        private final WeakReference<ChargeCountdownView> owner;
        private final long baseMillis;

        public UpdateTask(ChargeCountdownView owner, long baseMillis) {
            this.owner = new WeakReference<ChargeCountdownView>(owner);
            this.baseMillis = baseMillis;
        }

        @Override
        public void run() {
            // Shows the current total, then reports it plus one second in milliseconds. With
            // baseMillis 0, the first run shows 00:00:00 and reports 1000. A view already
            // collected (its screen closed without stopCountDown) ends the loop.
            ChargeCountdownView view = owner.get();
            if (view == null) {
                return;
            }
            view.showCountDownTime(view.elapsedMillis + baseMillis, false);
            long now = SystemClock.uptimeMillis();
            // schedule the next tick on the next whole second
            long next = now + (1000 - now % 1000);
            // Reads handler and updateTask from the view at run time, so
            // removeCallbacksAndMessages in stopCountDown or startTicking drops this post.
            view.handler.postAtTime(view.updateTask, next);
            view.elapsedMillis = view.elapsedMillis + 1000;
            view.countListener.onCountChanged(view.elapsedMillis + baseMillis);
        }
    }

    private long offsetMillis;

    /**
     * 清楚配置
     */
    public void stopCountDown() {
        // Removing every pending post ends the count-up loop; the digits keep their last values.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (updateTask != null) {
            updateTask = null;
        }
        if (countDownTimer != null) {
            // cancel stops further onTick and onFinish calls, so a stopped countdown does not
            // reach the completion listener.
            countDownTimer.cancel();
        }
    }

    /**
     * @param time 分秒毫秒
     */
    public void showCountDownTime(long time, boolean isMsReset) {
        // With isMsReset true, every digit is first reset to a gray-backed 0, so the update below
        // animates from 0 and not from the old value.
        if (isMsReset) {
            resetDisplay();
        }
        if (timeFormat == null) {
            // The millis are read as time since the epoch in a zero-offset zone, so they split
            // straight into hours, minutes and seconds; HH spans 0 to 23, so 3,725,000 ms shows
            // 01:02:05 and a full day wraps to 00.
            timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00.00"));
        }
        String text = timeFormat.format(time);
        Logger.e("showCountDownTime", "hms ---------- " + text);
        if (digitsVisible) {
            // The split yields three two-character parts for hours, minutes and seconds, and each
            // of their digits is updated on its own.
            String[] current_time_text = text.split(":");
            updateDigit(tvHourOne, String.valueOf(current_time_text[0].toString().charAt(0)));
            updateDigit(tvHourTwo, String.valueOf(current_time_text[0].toString().charAt(1)));
            updateDigit(tvMinuteOne, String.valueOf(current_time_text[1].toString().charAt(0)));
            updateDigit(tvMinuteTwo, String.valueOf(current_time_text[1].toString().charAt(1)));
            updateDigit(tvSeconeOne, String.valueOf(current_time_text[2].toString().charAt(0)));
            updateDigit(tvSeconeTwo, String.valueOf(current_time_text[2].toString().charAt(1)));
        }
    }

    /**
     * Returns each digit to a centred white 0 on the gray background and colours the four
     * separator points light gray.
     */
    public void resetDisplay() {
        resetDigit(tvHourOne);
        resetDigit(tvHourTwo);
        resetDigit(tvMinuteOne);
        resetDigit(tvMinuteTwo);
        resetDigit(tvSeconeOne);
        resetDigit(tvSeconeTwo);
        tvHourOne.setBackgroundResource(R.mipmap.ic_charge_countdown_gray_bg);
        tvHourTwo.setBackgroundResource(R.mipmap.ic_charge_countdown_gray_bg);
        tvMinuteOne.setBackgroundResource(R.mipmap.ic_charge_countdown_gray_bg);
        tvMinuteTwo.setBackgroundResource(R.mipmap.ic_charge_countdown_gray_bg);
        tvSeconeOne.setBackgroundResource(R.mipmap.ic_charge_countdown_gray_bg);
        tvSeconeTwo.setBackgroundResource(R.mipmap.ic_charge_countdown_gray_bg);

        tvHourOne.setGravity(Gravity.CENTER);
        tvHourTwo.setGravity(Gravity.CENTER);

        tvMinuteOne.setGravity(Gravity.CENTER);
        tvMinuteTwo.setGravity(Gravity.CENTER);

        tvSeconeOne.setGravity(Gravity.CENTER);
        tvSeconeTwo.setGravity(Gravity.CENTER);
        viewPointOne.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_light_grey));
        viewPointTwo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_light_grey));
        viewPointThree.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_light_grey));
        viewPointFour.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_light_grey));
    }

    /**
     * Created anew by each startTicking and shared with UpdateTask, which posts its next run
     * through it.
     */
    private WeakHandler handler;
    /**
     * The task the loop reposts; stopCountDown sets it to null after removing its pending posts.
     */
    private UpdateTask updateTask;

    /**
     * Runs the posted UpdateTask runnables; handleMessage adds nothing to Handler's own handling.
     */
    public static class WeakHandler extends Handler {
        private final WeakReference<ChargeCountdownView> owner;

        public WeakHandler(ChargeCountdownView owner) {
            this.owner = new WeakReference<ChargeCountdownView>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    /**
     * Milliseconds counted since the last startTicking: zeroed there and raised by 1000 on each
     * UpdateTask run, after the display.
     */
    private long elapsedMillis;


    /**
     * Replaces any earlier listener; null turns the completion callback off, since onFinish checks
     * for it.
     */
    public void setOnCountDownCompleteListener(SmallChargeCountdownView.CountDownCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Replaces any earlier listener; both drivers call it on every tick.
     */
    public void setOnCountDownListener(CountChangeListener countListener) {
        this.countListener = countListener;
    }

}
