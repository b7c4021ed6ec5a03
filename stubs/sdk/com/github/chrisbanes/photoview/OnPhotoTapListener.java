// Stand-in for the PhotoView library's tap listener (com.github.chrisbanes.photoview.OnPhotoTapListener).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A single tap on the photo; x and y are the tap's place on the shown photo, from 0 to 1.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
