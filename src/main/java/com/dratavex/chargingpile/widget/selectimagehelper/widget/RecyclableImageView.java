/*
 * PhotoView subclass that adds no behaviour of its own: the constructors forward their arguments
 * and the onDetachedFromWindow override only calls the superclass.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

public class RecyclableImageView extends PhotoView {

    public RecyclableImageView(Context context) {
        super(context);
    }

    public RecyclableImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RecyclableImageView(Context context, AttributeSet attr, int def) {
        super(context, attr, def);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
