/*
 * Loads a local image file into an ImageView with Picasso, showing a placeholder while it loads
 * and scaling to a target size only when resize is true.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * 预览大图的加载，本地图片路径交给 Picasso
 */
public class PreviewLoader {

    public void load(Context context, @DrawableRes int placeholderResId, String path, ImageView imageView, boolean resize,
                     int targetWidth, int targetHeight, int defaultPic) {
        // path must not be null. NO_STORE keeps the result out of Picasso's disk cache. RGB_565
        // uses half the memory of ARGB_8888 but has no alpha. The context tag lets all loads for
        // that context be paused or cancelled together.
        RequestCreator creator = Picasso.with(context)
                .load(new File(path))
                .placeholder(placeholderResId)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .tag(context);
        // 不缩放时按原图加载
        if (resize) {
            creator.resize(targetWidth, targetHeight);
        }
        creator.into(imageView);
    }
}
