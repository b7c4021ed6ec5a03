/*
 * Hour-and-minute stepper that keeps a running total of minutes, capped at 720 when adding and
 * floored at 0 when subtracting. It shows the total as hour and minute text and swaps the plus and
 * minus images between enabled and disabled icons. This view sets no click listeners itself, so
 * callers attach handlers to the buttons returned by the getters and call the add and subtract
 * methods. Every accepted change ends in updateButtonState, which reports back through
 * OnTimeChangedListener, so a listener must be set before the first change.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;

/**
 * 时间选择器
 */
public class AddChargeTimeSelectHourView extends LinearLayout {

    @BindView(R.id.charg_hour_time_add)
    AppCompatImageView chargHourTimeAdd;
    @BindView(R.id.charg_minute_time_add)
    AppCompatImageView chargMinuteTimeAdd;
    @BindView(R.id.charg_hour)
    AppCompatTextView Hour;
    @BindView(R.id.charg_minute)
    AppCompatTextView Munite;
    @BindView(R.id.charg_hour_time_less)
    AppCompatImageView chargHourTimeLess;
    @BindView(R.id.charg_munite_time_less)
    AppCompatImageView chargMuniteTimeLess;

    private OnTimeChangedListener timeChangeListener;
    /**
     * The add and subtract checks work on this total, but the value sent to the listener is read
     * back from the text views.
     */
    private int totalMinutes = 0;

    public AddChargeTimeSelectHourView(Context context) {
        super(context);
        initView(context);
    }

    public AddChargeTimeSelectHourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddChargeTimeSelectHourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot set to true makes the layout's views children of this
        // LinearLayout before ButterKnife.bind looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.layout_add_charge_time_select_view,
                this, true);
        ButterKnife.bind(this);
    }

    /**
     * 增加分钟数
     */
    public void addMinutes(int minutes) {
        // A step that would pass the 720 limit is not added.
        if (totalMinutes + minutes <= 720) {
            totalMinutes += minutes;
            // The minutes > 60, minutes == 60 and total >= 60 cases all write the hour and the
            // minute remainder, padding the remainder to "00" only when it is zero; for example,
            // 125 shows "2" and "5". A step under 60 that leaves the total below 60 writes only
            // the minute text, unpadded, and leaves the hour text as it was.
            if (minutes > 60) {
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : (totalMinutes % 60 + ""));
            } else if (minutes == 60) {
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : (totalMinutes % 60 + ""));
            } else if (minutes < 60) {
                if (totalMinutes >= 60) {
                    Hour.setText(totalMinutes / 60 + "");
                    Munite.setText(totalMinutes % 60 == 0 ? "00" : (totalMinutes % 60 + ""));
                } else Munite.setText(totalMinutes + "");
            }
            // This runs only when the step was accepted; a refused step changes nothing and
            // notifies no listener.
            updateButtonState();
        }


    }

    /**
     * 增加分钟数，无论是否到上限都刷新按钮状态
     */
    public void addMinutesAndRefresh(int minutes) {
        // Uses the same arithmetic as addMinutes, except that a total under 60 pads a zero to
        // "00", and the button state and listener are refreshed even when the step is refused for
        // passing 720.
        if (totalMinutes + minutes <= 720) {
            totalMinutes += minutes;
            if (minutes > 60) {
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : (totalMinutes % 60 + ""));
            } else if (minutes == 60) {
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : (totalMinutes % 60 + ""));
            } else if (minutes < 60) {
                if (totalMinutes >= 60) {
                    Hour.setText(totalMinutes / 60 + "");
                    Munite.setText(totalMinutes % 60 == 0 ? "00" : (totalMinutes % 60 + ""));
                } else Munite.setText(totalMinutes % 60 == 0 ? "00" : (totalMinutes % 60 + ""));
            }
    }
        updateButtonState();
    }

    /**
     * 减少多少分钟
     */
    public void subtractMinutes(int minutes) {
        // At a total of 0 nothing is subtracted, but updateButtonState still runs and the listener
        // is called again.
        if (totalMinutes > 0) {
            // The branch is chosen from the total before subtracting. For example, 60 - 30 takes
            // this branch and shows "0" and "30". The total stops at 0.
            if (totalMinutes >= 60) {
                totalMinutes = Math.max(totalMinutes - minutes, 0);
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : (totalMinutes % 60 + ""));
            } else {
                // Below 60 the hour is forced to "0" and the minute text is not padded, so 30 - 30
                // shows "0" rather than "00".
                totalMinutes = Math.max(totalMinutes - minutes, 0);
                Hour.setText("0");
                Munite.setText(totalMinutes + "");
            }
        }
        updateButtonState();
    }

    /**
     * 减少多少分钟
     */
    public void subtractMinutesAndRefresh(int minutes) {
        // Same steps and results as subtractMinutes.
        if (totalMinutes > 0) {
            if (totalMinutes >= 60) {
                totalMinutes = Math.max(totalMinutes - minutes, 0);
                Hour.setText(totalMinutes / 60+ "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : (totalMinutes % 60 + ""));
            } else {
                totalMinutes = Math.max(totalMinutes - minutes, 0);
                Hour.setText("0");
                Munite.setText(totalMinutes + "");
            }
        }
        updateButtonState();
    }

    public AppCompatImageView getButtonHourAdd() {
        return chargHourTimeAdd;
    }

    public AppCompatImageView getButtonHourLess() {
        return chargHourTimeLess;
    }

    public AppCompatImageView getButtonMuniteAdd() {
        return chargMinuteTimeAdd;
    }

    public AppCompatImageView getButtonMuniteLess() {
        return chargMuniteTimeLess;
    }

    public void updateButtonState() {
        // Three states apply. A total from 1 to 719 enables all four images, and 720 (hour part
        // 12) disables both plus images. At 0, both minus images are disabled and the plus images
        // are left as they were.
        if (totalMinutes > 0 && totalMinutes / 60 < 12) {
            chargHourTimeAdd.setImageResource(R.mipmap.charg_plus);
            chargMinuteTimeAdd.setImageResource(R.mipmap.charg_plus);
            chargHourTimeLess.setImageResource(R.mipmap.charg_less);
            chargMuniteTimeLess.setImageResource(R.mipmap.charg_less);
        } else if (totalMinutes / 60 == 12) {
            chargHourTimeAdd.setImageResource(R.mipmap.charg_plus_unenable);
            chargMinuteTimeAdd.setImageResource(R.mipmap.charg_plus_unenable);
            chargHourTimeLess.setImageResource(R.mipmap.charg_less);
            chargMuniteTimeLess.setImageResource(R.mipmap.charg_less);
        } else if (totalMinutes == 0) {
            chargHourTimeLess.setImageResource(R.mipmap.charg_less_unenable);
            chargMuniteTimeLess.setImageResource(R.mipmap.charg_less_unenable);
        }
        // The reported value is rebuilt from the displayed texts, for example "1" and "30" give
        // 90. Both texts must hold plain integers or Integer.valueOf throws NumberFormatException,
        // and the listener must not be null.
        timeChangeListener.onTimeChanged(toTotalMinutes(Integer.valueOf(Hour.getText().toString()), Integer.valueOf(Munite.getText().toString())));
    }

    private int toTotalMinutes(Integer Hour, Integer Munite) {
        return Hour * 60 + Munite;
    }

    public AppCompatTextView getHourText() {
        return Hour;
    }
    public AppCompatTextView getMuniteText() {
        return Munite;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.timeChangeListener = listener;
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int totalTimes);
    }

    /**
     * 设置默认的分钟数
     */
    public void setDefaultTime(int time) {
        // This adds to the current total instead of replacing it, so on a new view
        // setDefaultTime(120) shows "2" and "00" and a second call adds again.
        addMinutes(time);
    }
}
