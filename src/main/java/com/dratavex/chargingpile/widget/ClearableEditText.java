/*
 * Edit text that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when that icon is tapped. It registers itself as its own touch, focus and text
 * listener during init. The public listener setters are overridden so outside listeners are kept
 * in fields and called after its own handling instead of replacing it.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dratavex.chargingpile.R;

public class ClearableEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener,
        View.OnTouchListener {

    /**
     * 清空图标
     */
    private Drawable clearIcon;

    /**
     * 焦点监听
     */
    private OnFocusChangeListener focusChangeListener;

    /**
     * 触摸监听
     */
    private OnTouchListener touchListener;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置焦点监听
     *
     * @param l OnFocusChangeListener
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Only stored; the listener registered with the superclass stays this view, which forwards
        // to the stored one.
        this.focusChangeListener = l;
    }

    /**
     * 设置触摸监听
     *
     * @param l OnTouchListener
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    private void init(Context context) {
        clearIcon = ContextCompat.getDrawable(context, R.mipmap.ic_delete_gray);
        // Bounds are a square with the icon's intrinsic height as both sides.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);
        // Calling super here keeps this view as the real listener; the overridden setters would
        // only store it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 设置焦点监听器的回调
     * 当具有焦点时，进行一些处理
     *
     * @param v        控件
     * @param hasFocus 是否获取焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On focus the icon appears only if there is text; losing focus always hides it.
            boolean isVisible = getText().length() > 0;
            setClearIconVisible(isVisible);
        } else {
            setClearIconVisible(false);
        }

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 触摸监听
     * 如果是删除图标，则进行相应的处理
     *
     * @param v     控件
     * @param event 触摸事件
     * @return 是否消费触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean workDone;

        int x = (int) event.getX();
        // The tap area is the icon's width left of the right padding, e.g. width 400, padding 16
        // and icon 48 give x > 336; the icon must be showing.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                // Text is only cleared on ACTION_UP, but every event in the area is consumed so
                // the outside listener never sees it.
                setText("");
            }
            workDone = true;
        } else {
            // Outside the icon, the event goes to the outside listener, and is reported as not
            // handled when there is none.
            workDone = touchListener != null && touchListener.onTouch(v, event);
        }
        return workDone;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changed while unfocused, such as by setText, leaves the icon hidden.
        if (this.isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置删除图标的显示与隐藏
     *
     * @param visible 显示或隐藏
     */
    private void setClearIconVisible(boolean visible) {
        // The visible flag set here is what onTouch checks; only the right drawable slot is
        // replaced, and the other three are kept.
        clearIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(
                compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearIcon : null,
                compoundDrawables[3]
        );
    }
}
