package com.dratavex.chargingpile.utils.imageloader;

import com.squareup.picasso.Callback;

/**
 * 图片加载结果回调（即 Picasso 的 Callback）
 */
public interface LoadCallback extends Callback {
}
