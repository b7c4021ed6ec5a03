/*
 * Single-value minute stepper whose plus and minus buttons are wired to this view's own onClick.
 * Each click moves the value by the amount set through setStep, writes it to the minute text and
 * refreshes the minus icon. Every change is reported through OnMinuteChangedListener with the
 * value parsed from the text, so a listener must be set before the first click or call.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;

public class AddChargeTimeSelectMinView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.charg_minute_time_add)
    AppCompatImageView chargMinuteTimeAdd;
    @BindView(R.id.charg_minute)
    AppCompatTextView chargMinute;
    @BindView(R.id.charge_time_type)
    AppCompatTextView chargeTimeType;
    @BindView(R.id.charg_munite_time_less)
    AppCompatImageView chargMuniteTimeLess;


    private OnMinuteChangedListener changeListener;
    /**
     * The value that the minute text mirrors; it starts at 0.
     */
    private int minutes = 0;
    /**
     * Step used by both buttons. It stays 0 until setStep is called, so clicks change
     * nothing before then.
     */
    private int step;

    public AddChargeTimeSelectMinView(Context context) {
        super(context);
        initView(context);
    }

    public AddChargeTimeSelectMinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddChargeTimeSelectMinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_charge_time_select_min_view,
                this, true);
        ButterKnife.bind(this);
        // This must follow ButterKnife.bind, since the button fields are null until binding.
        setClickListeners(chargMinuteTimeAdd, chargMuniteTimeLess);
    }

    private void setClickListeners(AppCompatImageView... imageViews) {
        for (AppCompatImageView view : imageViews)
            view.setOnClickListener(this);
    }

    /**
     * The minus icon is the enabled one only while minutes is above 0; the plus icon is never
     * changed here.
     */
    public void updateButtonState() {
        if (minutes > 0)
            chargMuniteTimeLess.setImageResource(R.mipmap.charg_less);
        else
            chargMuniteTimeLess.setImageResource(R.mipmap.charg_less_unenable);
        chargMuniteTimeLess.setImageResource(minutes > 0 ? R.mipmap.charg_less :
                R.mipmap.charg_less_unenable);
        // Parses the minute text back to an int, so "15" gives 15; this throws if no listener has
        // been set.
        changeListener.onMinutesChanged(toint(Integer.valueOf(chargMinute.getText().toString())));
    }

    private int toint(Integer Minutes) {
        return Minutes;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.charg_minute_time_add:
                addMinutes(step);
                break;
            case R.id.charg_munite_time_less:
                subtractMinutes(step);
                break;
        }
    }

    /**
     * 增加时间
     */
    public void addMinutes(int delta) {
        minutes += delta;
        chargMinute.setText(minutes + "");
        updateButtonState();
    }

    /**
     * 减少分钟
     */
    public void subtractMinutes(int delta) {
        // The check is made before subtracting, so at 0 the value stays 0, yet the text is
        // rewritten and the listener still fires.
        if (minutes > 0) {
            minutes -= delta;
        }
        chargMinute.setText(minutes + "");
        updateButtonState();
    }

    public AppCompatTextView getMuniteText() {
        return chargMinute;
    }


    public void setOnMinuteChangedListener(OnMinuteChangedListener listener) {
        this.changeListener = listener;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public interface OnMinuteChangedListener {
        void onMinutesChanged(int minute);
    }
}
