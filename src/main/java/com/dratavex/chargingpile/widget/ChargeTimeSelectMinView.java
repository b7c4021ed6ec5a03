/*
 * Compound view holding one count shown in a single text, read as minutes when the unit is 1 and
 * as hours otherwise. addValue raises it by a step up to a ceiling of 180 for minutes or 12 for
 * hours, and subtractValue lowers it; both end in updateState, which sets the minus image and
 * reports the count and unit to the SelectDurationActivity. setTimeUnit sets the unit label; until
 * it is called the unit is -1, which takes the hour ceiling.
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
import com.dratavex.chargingpile.app.scancharging.SelectDurationActivity;

/**
 * 说明：选择时间的控件
 */
public class ChargeTimeSelectMinView extends LinearLayout {

    public ChargeTimeSelectMinView(Context context) {
        super(context);
        initView(context);
    }

    public ChargeTimeSelectMinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargeTimeSelectMinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @BindView(R.id.charg_minute_time_add)
    AppCompatImageView chargMinuteTimeAdd;
    @BindView(R.id.charg_minute)
    AppCompatTextView chargMinute;
    @BindView(R.id.charge_time_type)
    AppCompatTextView chargeTimeType;
    @BindView(R.id.charg_munite_time_less)
    AppCompatImageView chargMuniteTimeLess;

    // 当前显示的时间数
    private int minutes = 0;
    // 时间单位，1是分钟，其他是小时
    private int timeUnit = -1;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_charge_time_select_min_view, this);
        ButterKnife.bind(this);
    }

    // 增加时间
    public void addValue(SelectDurationActivity context, int step) {
        // The ceiling is checked before adding, so from 170 with a step of 30 the count becomes
        // 200 and the plus image is then disabled.
        if (timeUnit == 1) {
            if (minutes < 180) {
                minutes += step;
                chargMinute.setText(minutes + "");
                if (minutes >= 180) {
                    chargMinuteTimeAdd.setImageResource(R.mipmap.charg_plus_unenable);
                }
                updateState(context);
            }
        } else {
            // With the hour unit, 11 + 1 reaches 12, which disables the plus image; at 12 further
            // calls change nothing and send no callback.
            if (minutes < 12) {
                minutes += step;
                chargMinute.setText(minutes + "");
                if (minutes >= 12) {
                    chargMinuteTimeAdd.setImageResource(R.mipmap.charg_plus_unenable);
                }
                updateState(context);
            }
        }
    }

    // 减免时间
    public void subtractValue(SelectDurationActivity context, int step) {
        if (minutes > 0) {
            minutes -= step;
        }
        // The text and plus image are reset even when the count was already 0, which enables the
        // plus image again after a ceiling was reached.
        chargMinute.setText(minutes + "");
        chargMinuteTimeAdd.setImageResource(R.mipmap.charg_plus);
        updateState(context);
    }

    // 获取时间调整相关控件

    public AppCompatImageView getButtonMuniteAdd() {
        return chargMinuteTimeAdd;
    }

    public AppCompatImageView getButtonMuniteLess() {
        return chargMuniteTimeLess;
    }

    // 设置时间单位
    public void setTimeUnit(Context context, int timeUnit) {
        // Changing the unit neither resets the count nor calls updateState.
        this.timeUnit = timeUnit;
        if (timeUnit == 1) {
            chargeTimeType.setText(context.getString(R.string.minute));
        } else {
            chargeTimeType.setText(context.getString(R.string.hour));
        }
    }

    // 更新控件的状态
    public void updateState(SelectDurationActivity context) {
        if (minutes > 0) {
            // 减号按钮状态
            chargMuniteTimeLess.setImageResource(R.mipmap.charg_less);
        } else {
            chargMuniteTimeLess.setImageResource(R.mipmap.charg_less_unenable);
        }
        chargMuniteTimeLess.setImageResource(minutes <= 0 ? R.mipmap.charg_less_unenable : R.mipmap.charg_less);
        // The count is read back from the text, and the stored unit is passed on as is.
        context.onDurationChanged(Integer.valueOf(chargMinute.getText().toString()), timeUnit);
    }

    // 快速增加时间
    public void addValueQuick(SelectDurationActivity context, int step) {
        addValue(context, step);
    }
}
