/*
 * Sizes an image view to fill the width it is offered and derives the height from the drawable's
 * aspect ratio; without a drawable it measures like a normal image view.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按比例缩放 ImageView（根据图片宽高自动拉伸）
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height is the width scaled by intrinsic height over intrinsic width, rounded up:
            // a 400×300 drawable offered 1080 px gets ceil(1080 × 300 / 400) = 810. The spec's
            // mode is ignored, and the result needs the drawable to report a positive intrinsic
            // width and height.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d
                    .getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
