/*
 * Shows a time as six separate hour, minute and second digits. It either counts down from a given
 * duration with a CountDownTimer or counts up once per whole second with a Runnable posted on a
 * Handler. Both paths feed updateDisplay, which formats the milliseconds as HH:mm:ss. It then
 * writes the digits into the bound text views or, when the digits are set invisible, passes the
 * joined string to the CountDownListener. cancel() and stopTicking() each stop only their own
 * loop. The runnable and handler hold the view weakly, so a pending tick does not keep it alive.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.Logger;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class SmallChargeCountdownView extends LinearLayout {
    @BindView(R.id.tv_countdown_hour_one)
    AppCompatTextView tvHourOne;
    @BindView(R.id.tv_countdown_hour_two)
    AppCompatTextView tvHourTwo;
    @BindView(R.id.view_colon_two)
    AppCompatTextView viewColonTwo;
    @BindView(R.id.tv_countdown_minute_one)
    AppCompatTextView tvMinuteOne;
    @BindView(R.id.tv_countdown_minute_two)
    AppCompatTextView tvMinuteTwo;
    @BindView(R.id.view_colon_one)
    AppCompatTextView viewColonOne;
    @BindView(R.id.tv_countdown_second_one)
    AppCompatTextView tvSeconeOne;
    @BindView(R.id.tv_countdown_second_two)
    AppCompatTextView tvSeconeTwo;
    private TickHandler tickHandler;
    private TickRunnable tickRunnable;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds counted up since startTicking; each tick adds 1000, however late that tick
     * actually runs.
     */
    private long elapsedTime;
    private CountDownCompleteListener completeListener;
    private SimpleDateFormat timeFormat;
    /**
     * When false the digit views are left untouched and the time goes to countDownListener as text
     * instead.
     */
    private boolean countDownIsVisible = true;
    private CountDownListener countDownListener;

    public SmallChargeCountdownView(Context context) {
        super(context);
        initView(context);
    }

    public SmallChargeCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallChargeCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_small_countdown_view, this);
        ButterKnife.bind(this);
    }

    /**
     * startTime is the total duration and interval the spacing between ticks, both in
     * milliseconds; any earlier countdown is cancelled first so only one timer drives the digits.
     */
    public void startCountDown(long startTime, long interval) {
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(startTime, interval) {

            @Override
            public void onTick(long ms) {
                updateDisplay(ms);
            }

            @Override
            public void onFinish() {
                // CountDownTimer does not tick at zero, so the last seconds digit is written here;
                // in the hidden mode the listener gets an empty string instead of a time.
                tvSeconeTwo.setText("0");
                if (completeListener != null) {
                    completeListener.onCountDownComplete();
                }
                if(!countDownIsVisible && countDownListener != null){
                    countDownListener.onTimeTick("");
                }
                cancel();
            }
        }.start();
    }

    public void startTicking(long interval) {
        // A restart resets the count to zero; the runnable keeps the interval it was first built
        // with until stopTicking clears it.
        elapsedTime = 0;
        // The handler is created with the looper of the thread that first calls this method, so
        // ticks run on that thread.
        if (tickHandler == null) tickHandler = new TickHandler(this);
        if (tickRunnable == null) tickRunnable = new TickRunnable(this, interval);
        // A pending tick of an earlier start is dropped, so a restart leaves one loop running.
        tickHandler.removeCallbacks(tickRunnable);
        tickHandler.post(tickRunnable);
    }

    private void updateDisplay(long timeInMs){
        if(timeFormat == null){
            // The formatter is built once and uses a zero-offset zone, so a duration in
            // milliseconds formats as its own hours, minutes and seconds. For example, 3,725,000
            // ms gives 01:02:05, shown as the digits 0 1 0 2 0 5. The hours are hour of day, 00 to
            // 23.
            timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00.00"));
        }
        String hhmmss = timeFormat.format(timeInMs);
        String[] temp = hhmmss.split(":");
        Logger.e("TAG","hms ---------- "+hhmmss);
        if(countDownIsVisible) {
            setDigit(tvHourOne, String.valueOf(temp[0].charAt(0)));
            setDigit(tvHourTwo, String.valueOf(temp[0].charAt(1)));
            setDigit(tvMinuteOne, String.valueOf(temp[1].charAt(0)));
            setDigit(tvMinuteTwo, String.valueOf(temp[1].charAt(1)));
            setDigit(tvSeconeOne, String.valueOf(temp[2].charAt(0)));
            setDigit(tvSeconeTwo, String.valueOf(temp[2].charAt(1)));
        } else {
            if(countDownListener != null) {
                countDownListener.onTimeTick(temp[0] + ":" + temp[1] + ":" + temp[2]);
            }
        }
    }

    private void setDigit(AppCompatTextView view, String digit) {
        view.setText(digit);
    }

    /**
     * Writes 0 to every digit but leaves any running countdown or tick loop alone.
     */
    public void resetDisplay(){
        tvHourOne.setText("0");
        tvHourTwo.setText("0");
        tvMinuteOne.setText("0");
        tvMinuteTwo.setText("0");
        tvSeconeOne.setText("0");
        tvSeconeTwo.setText("0");
    }

    public void setCountDownIsVisibility(boolean isVisible){
        countDownIsVisible = isVisible;
    }

    public void setOnCountDownCompleteListener(CountDownCompleteListener countDownCompleteListener) {
        this.completeListener = countDownCompleteListener;
    }

    /**
     * 回调监听器,在此回调刷新计数字
     */
    public void setOnCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface CountDownCompleteListener {
        void onCountDownComplete();
    }

    public interface CountDownListener {
        void onTimeTick(String time);
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        // Stops only the countdown; a loop started by startTicking keeps running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void stopTicking() {
        if (tickHandler != null) {
            // The null token removes every pending callback and message. Clearing tickRunnable
            // makes the next startTicking build a new runnable with its own interval.
            tickHandler.removeCallbacksAndMessages(null);
        }
        if (tickRunnable != null) {
            tickRunnable = null;
        }
    }

    static class TickRunnable implements Runnable {

        private final long interval;
        private final WeakReference<SmallChargeCountdownView> viewRef;

        public TickRunnable(SmallChargeCountdownView view, long interval) {
            this.viewRef = new WeakReference<>(view);
            this.interval = interval;
        }

        @Override
        public void run() {
            // A view already collected (its host gone without stopTicking) ends the loop.
            SmallChargeCountdownView view = viewRef.get();
            if (view == null) {
                return;
            }
            // The shown value is elapsedTime plus interval, so with an interval of 1000 the first
            // tick shows 00:00:01.
            view.updateDisplay(view.elapsedTime+interval);

            // update once every second, on the next whole second
            long now = SystemClock.uptimeMillis();
            // next rounds up to the following whole second of uptime: at 12,345 ms it is 13,000,
            // and exactly on 13,000 it is 14,000.
            long next = now + (1000 - now % 1000);
            view.tickHandler.postAtTime(view.tickRunnable, next);
            // Advancing after the display means the next tick shows one second more than this one.
            view.elapsedTime += 1000;
        }
    }

    public static class TickHandler extends Handler {

        private final WeakReference<SmallChargeCountdownView> viewRef;

        public TickHandler(SmallChargeCountdownView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
