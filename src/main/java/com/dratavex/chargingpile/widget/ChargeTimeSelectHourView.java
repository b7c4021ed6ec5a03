/*
 * Compound view that keeps a charge duration as a running count of minutes, capped at 720 (12
 * hours), and shows it split into an hour text and a minute text. The add and subtract methods
 * change the count by a step the caller gives, rewrite the two texts and then call updateState.
 * updateState swaps the plus and minus button images for the range the count is in, shows or hides
 * the stop hint, and reports the shown hour and minute back to the SelectDurationActivity passed
 * in. The four button getters hand the buttons to the owner, which attaches the click handling;
 * this view sets no listeners on them. When the window gains focus, the stop hint's text size is
 * shrunk to fit its laid-out width.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.SelectDurationActivity;

/**
 * 说明：选择时间的控件
 */
public class ChargeTimeSelectHourView extends LinearLayout {

    /**
     * Each constructor ends in initView, so the bound fields are filled once construction returns.
     */
    public ChargeTimeSelectHourView(Context context) {
        super(context);
        initView(context);
    }

    public ChargeTimeSelectHourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargeTimeSelectHourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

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
    @BindView(R.id.charg_complete_stop_textview)
    AppCompatTextView tvChargCompleteStop;

    private int extraMinutes = 0;
    // 累计的时间数，单位是分钟
    private int totalMinutes = 0;

    // 控制 tvChargCompleteStop 的显示状态
    private boolean stopTextVisible = true;

    private void initView(Context context) {
        // Inflating with this as parent attaches the layout's children here, and ButterKnife.bind
        // must come after it because it looks the ids up inside this view.
        LayoutInflater.from(context).inflate(R.layout.layout_charge_time_select_view, this);
        ButterKnife.bind(this);
    }

    // 逐步缩小字体，使文本适应给定宽度
    private void fitTextSize(AppCompatTextView textView, int width, String text) {
        // Usable width is the view width less horizontal padding and a further 10 px, e.g. 300 −
        // 20 − 20 − 10 = 250.
        int maxLen = width - textView.getPaddingLeft() - textView.getPaddingRight() - 10;

        // Before layout the width is 0, so maxLen is negative and the text size is left as it is.
        if (maxLen > 0) {
            // 创建一个新的paint
            TextPaint textPaintClone = new TextPaint(textView.getPaint());

            float textSize = textPaintClone.getTextSize();

            // Shrinks by 1 px per pass: text measuring 270 px at 40 px against a limit of 250
            // needs a few passes until it fits.
            while (textPaintClone.measureText(text) > maxLen) {
                textSize -= 1;
                textPaintClone.setTextSize(textSize);
            }

            // 设置当前TextView的字体大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 此方法在当前窗口获得或失去焦点时调用
     *
     * @param hasFocus 是否获得焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) { // 界面加载完毕后，才能调用
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) { // 获得焦点时调用
            // Width is only known after layout, which is why this waits for focus; each later
            // focus gain measures again, starting from the size already set.
            fitTextSize(tvChargCompleteStop, tvChargCompleteStop.getWidth(), tvChargCompleteStop.getText().toString());
        }
    }

    /**
     * 720 minutes is 12 h. A step that would end above it, e.g. 700 + 60 = 760, is not added.
     */
    private static final int MAX_TOTAL_MINUTES = 720;

    // 增加时间
    public void addTime(SelectDurationActivity context, int timeMinutes) {
        // 最大时间为12h
        if (totalMinutes + timeMinutes <= MAX_TOTAL_MINUTES) {
            // Minutes are shown unpadded except that 0 becomes "00": 50 + 30 = 80 takes the
            // under-60 branch with a total of at least 60 and shows "1" and "20", while 65 shows
            // "1" and "5".
            totalMinutes += timeMinutes;

            if (timeMinutes > 60) {
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : totalMinutes % 60 + "");
            } else if (timeMinutes == 60) {
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : totalMinutes % 60 + "");
            } else if (timeMinutes < 60) {
                if (totalMinutes >= 60) {
                    Hour.setText(totalMinutes / 60 + "");
                    Munite.setText(totalMinutes % 60 == 0 ? "00" : totalMinutes % 60 + "");
                } else {
                    // Below one hour only the minute text is written; the hour text keeps whatever
                    // it held.
                    Munite.setText(totalMinutes + "");
                }
            }
            // Runs only when the step was taken, so a rejected step triggers no image change and
            // no callback.
            updateState(context);
        }
    }

    // 增加时间，达到上限时也会更新控件状态
    public void addTimeAndRender(SelectDurationActivity context, int timeMinutes) {
        // Same arithmetic as addTime, but updateState runs even when the step is rejected, so the
        // images and the callback are refreshed at the cap.
        if (totalMinutes + timeMinutes <= MAX_TOTAL_MINUTES) {
            totalMinutes += timeMinutes;

            if (timeMinutes > 60) {
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : totalMinutes % 60 + "");
            } else if (timeMinutes == 60) {
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : totalMinutes % 60 + "");
            } else if (timeMinutes < 60) {
                if (totalMinutes >= 60) {
                    Hour.setText(totalMinutes / 60 + "");
                    Munite.setText(totalMinutes % 60 == 0 ? "00" : totalMinutes % 60 + "");
                } else {
                    // Unlike addTime, a total of 0 here is shown as "00".
                    Munite.setText(totalMinutes % 60 == 0 ? "00" : totalMinutes % 60 + "");
                }
            }
        }
        updateState(context);
    }

    // 减免时间
    public void subtractTime(SelectDurationActivity context, int timeMinutes) {
        if (totalMinutes > 0) {
            // The branch depends on the total before subtracting. Below one hour the hour is
            // forced to "0" and minutes are not padded. The total stops at 0.
            if (totalMinutes >= 60) {
                // For example, 70 − 60 leaves 10, shown as "0" and "10"; 30 − 60 is clamped to 0
                // and shown as "0" and "0".
                totalMinutes = Math.max(totalMinutes - timeMinutes, 0);
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : totalMinutes % 60 + "");
            } else {
                totalMinutes = Math.max(totalMinutes - timeMinutes, 0);

                Hour.setText(0 + "");
                Munite.setText(totalMinutes + "");
            }
        }
        // Called even when the total was already 0, so the activity still gets a callback.
        updateState(context);
    }

    public void subtractTimeAndRender(SelectDurationActivity context, int timeMinutes) {
        if (totalMinutes > 0) {
            if (totalMinutes >= 60) {
                totalMinutes = Math.max(totalMinutes - timeMinutes, 0);
                Hour.setText(totalMinutes / 60 + "");
                Munite.setText(totalMinutes % 60 == 0 ? "00" : totalMinutes % 60 + "");
            } else {
                totalMinutes = Math.max(totalMinutes - timeMinutes, 0);

                Hour.setText(0 + "");
                Munite.setText(totalMinutes + "");
            }
        }
        updateState(context);
    }

    // 获取时间调整相关控件
    public AppCompatImageView getButtonHourAdd() {
        // The getters return the bound buttons; they are null after the bindings are cleared.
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

    // 更新控件的状态
    public void updateState(SelectDurationActivity context) {
        // With the 720 cap, 1–719 lands here with every button enabled and the hint hidden, and
        // only exactly 720 reaches the next branch, which disables the plus images.
        if (totalMinutes > 0 && totalMinutes / 60 < 12) {
            chargHourTimeAdd.setImageResource(R.mipmap.charg_plus);
            chargMinuteTimeAdd.setImageResource(R.mipmap.charg_plus);

            chargHourTimeLess.setImageResource(R.mipmap.charg_less);
            chargMuniteTimeLess.setImageResource(R.mipmap.charg_less);

            tvChargCompleteStop.setVisibility(View.GONE);
        } else if (totalMinutes / 60 == 12) {
            chargHourTimeAdd.setImageResource(R.mipmap.charg_plus_unenable);
            chargMinuteTimeAdd.setImageResource(R.mipmap.charg_plus_unenable);

            chargHourTimeLess.setImageResource(R.mipmap.charg_less);
            chargMuniteTimeLess.setImageResource(R.mipmap.charg_less); // 为了值减少，默认是可以点击的
        } else if (totalMinutes == 0) {
            if (extraMinutes > 0) {
                chargHourTimeLess.setImageResource(R.mipmap.charg_less_unenable);
                chargMuniteTimeLess.setImageResource(R.mipmap.charg_less); // 为了值减少，默认是可以点击的

                tvChargCompleteStop.setVisibility(View.GONE);
            } else {
                chargHourTimeLess.setImageResource(R.mipmap.charg_less_unenable);
                chargMuniteTimeLess.setImageResource(R.mipmap.charg_less_unenable);

                if (stopTextVisible) {
                    tvChargCompleteStop.setVisibility(View.VISIBLE);
                } else {
                    tvChargCompleteStop.setVisibility(View.GONE);
                }
            }

        }
        // Both texts are parsed back with Integer.valueOf, so each must hold a plain integer; "00"
        // parses to 0.
        context.onHourMinuteChanged(Integer.valueOf(Hour.getText().toString()), Integer.valueOf(Munite.getText().toString()));
    }

    /**
     * 设置 tvChargCompleteStop 的显示状态
     */
    public void setStopTextVisible(boolean stopTextVisible) {
        // Takes effect on the next updateState call; nothing is redrawn here.
        this.stopTextVisible = stopTextVisible;
    }

    // 快速增加时间
    public void addTimeQuick(SelectDurationActivity context, int timeMinutes) {
        // Same cap and rejection rules as addTime.
        addTime(context, timeMinutes);
    }
}
