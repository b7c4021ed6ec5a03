// Stand-in for the PhotoView library's zoomable image view (com.github.chrisbanes.photoview.PhotoView):
// a plain ImageView (the picture fitted in the centre; no zoom or panning). A tap on it is reported to
// the OnPhotoTapListener; the tap's place is not tracked, so it reports the picture's centre (0.5, 0.5).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // An app's own setOnClickListener replaces this listener and so ends tap reports;
        // PhotoView passes a tap to both.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoTapListener != null) onPhotoTapListener.onPhotoTap(PhotoView.this, 0.5f, 0.5f);
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }
}
