/*
 * Exposes the app's single Picasso instance to code that only needs Picasso itself.
 */
package com.dratavex.chargingpile.utils.imageloader;

import com.squareup.picasso.Picasso;

/**
 * 提供应用的 Picasso 实例，由 ImageLoader 实现
 */
public interface ImageLoaderProvider {

    Picasso getPicasso();
}
