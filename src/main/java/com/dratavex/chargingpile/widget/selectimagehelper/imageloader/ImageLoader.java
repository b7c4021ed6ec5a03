/*
 * Loads a local image file into an ImageView with a placeholder, optional resizing and an optional
 * Picasso completion callback.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.imageloader;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.io.File;

public interface ImageLoader {

    void loadImage(Context context, @DrawableRes int placeholderResId, File file, ImageView imageView, boolean resize,
                   int targetWidth, int targetHeight, int defaultPic, Callback callback);
}
