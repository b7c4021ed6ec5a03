/*
 * Wraps one shared Picasso instance and loads images into ImageView targets, either from a URL or
 * from a local file scaled to a given size. Callers that need Picasso itself get the same instance
 * through getPicasso.
 */
package com.dratavex.chargingpile.utils.imageloader;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 应用的图片加载器（Picasso，经由同一个 OkHttpClient 下载）
 */
public class ImageLoader implements ImageLoaderProvider {

    private final Picasso picasso;

    public ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    @Override
    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * 空地址不发请求（Picasso 对空串会抛异常）
     */
    public void loadImage(String url, ImageView imageView) {
        picasso.load(url == null || url.isEmpty() ? null : url).into(imageView);
    }

    public void load(File file, ImageView imageView, int width, int height) {
        // Delegates with a null callback, so no load result is reported.
        load(file, imageView, width, height, null);
    }

    /**
     * 按 width x height 缩放并居中裁剪
     */
    public void load(File file, ImageView imageView, int width, int height, LoadCallback callback) {
        // resize must come before centerCrop, because Picasso rejects centerCrop when no target
        // size is set.
        picasso.load(file)
                .resize(width, height)
                .centerCrop()
                .into(imageView, callback);
    }
}
