/*
 * Wraps a Button that, once startCountdown is called, is disabled and shows the seconds left, then
 * goes back to the verification-code text and is enabled when the time runs out. The counting flag
 * keeps outside calls to setButtonEnabled(true) from enabling the button mid-countdown, and
 * cancelCountdown clears it.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;

import java.text.SimpleDateFormat;

/**
 * 说明：带倒计时效果的Button
 */
public class CommonCountdownButton extends LinearLayout {

    public CommonCountdownButton(Context context) {
        super(context);
        initView(context);
    }

    public CommonCountdownButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonCountdownButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @BindView(R.id.button)
    Button button;

    private SimpleDateFormat dateFormat;
    private CountDownTimer countDownTimer;

    private boolean counting;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_common_countdown_button, this);
        ButterKnife.bind(this);
    }

    public void setButtonEnabled(boolean enabled) {
        if (button == null) {
            return;
        }
        // Enabling is ignored while counting; disabling always applies.
        if (enabled && counting) {
            return;
        }
        button.setEnabled(enabled);
    }

    public void setButtonText(String text) {
        if (button != null) {
            button.setText(text);
        }
    }

    public void startCountdown(long millisInFuture, long countDownInterval) {
        // Any running timer is stopped first so two timers never write to the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        counting = true;
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (dateFormat == null) {
                    // "ss" formats the remaining milliseconds as the seconds field, so 45000 shows
                    // "45".
                    dateFormat = new SimpleDateFormat("ss");
                }
                String second = dateFormat.format(millisUntilFinished);
                // A remaining time of exactly 60000 formats as "00" and is shown as "59".
                if ("00".equals(second)) {
                    second = "59";
                }
                setButtonEnabled(false);
                setButtonText(second + " s");
            }

            @Override
            public void onFinish() {
                // counting must be cleared before enabling, or setButtonEnabled(true) would be
                // ignored.
                counting = false;
                setButtonText(getContext().getString(R.string.get_verification_code));
                setButtonEnabled(true);
            }
        };
        countDownTimer.start();
    }

    public Button getButton() {
        return button;
    }

    /**
     * cancel does not invoke onFinish, so the countdown's end is undone here: the text returns and
     * a later request to enable the button applies.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        counting = false;
        setButtonText(getContext().getString(R.string.get_verification_code));
    }
}
