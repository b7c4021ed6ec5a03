/*
 * Implements ImageLoader with the Picasso instance from an ImageLoaderProvider. The shorter
 * overload passes a null callback to the full one. The full one builds the request and then picks
 * the into() variant based on whether a callback was given.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.dratavex.chargingpile.utils.imageloader.ImageLoaderProvider;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Picasso的支持
 */
public class PicassoImageLoader implements ImageLoader {

    private ImageLoaderProvider imageLoader;

    public PicassoImageLoader(ImageLoaderProvider imageLoader){
        this.imageLoader = imageLoader;
    }

    public void loadImage(Context context, @DrawableRes int placeholderResId, File file, ImageView imageView, boolean resize, int targetWidth, int targetHeight, int defaultPic) {
       loadImage(context,placeholderResId,file,imageView,resize,targetWidth,targetHeight,defaultPic,null);
    }



    @Override
    public void loadImage(Context context, @DrawableRes int placeholderResId, File file, ImageView imageView, boolean resize, int targetWidth, int targetHeight, int defaultPic, Callback callback) {
        // NO_STORE skips writing to Picasso's disk cache. RGB_565 uses 2 bytes per pixel instead
        // of 4, so a 1000x1000 image needs about 2 MB rather than 4 MB. Tagging with the context
        // lets all of that context's requests be paused or cancelled together.
        RequestCreator creator = imageLoader.getPicasso()
                .load(file)
                .placeholder(placeholderResId)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .tag(context);
        // Without resize, targetWidth and targetHeight are ignored.
        if (resize) {
            creator.resize(targetWidth, targetHeight);
        }

        // A null callback uses the into() overload that takes only the target.
        if (callback==null){
            creator.into(imageView);
        }else{
            creator.into(imageView,callback);
        }
    }

}
