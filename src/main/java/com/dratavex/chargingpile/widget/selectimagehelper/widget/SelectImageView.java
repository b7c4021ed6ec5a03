/*
 * Square image view: after normal measurement the measured width is reused as the height, so the
 * height follows whatever width the parent gives it.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 *
 * @desc 正方形ImageView控件
 */
public class SelectImageView extends AppCompatImageView {
    public SelectImageView(Context context) {
        super(context);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width wins over any height spec, so even a wrap_content height becomes the measured
        // width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
