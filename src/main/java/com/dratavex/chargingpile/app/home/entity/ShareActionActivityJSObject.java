/*
 * Bridge object whose two methods can be called from JavaScript running in a WebView. One opens
 * the home screen; the other shares the ShareEntity given at construction through ShareHelper. The
 * share icon bitmap is decoded on the first share and reused after that.
 */
package com.dratavex.chargingpile.app.home.entity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.utils.share.ShareHelper;

@SuppressLint("SetJavaScriptEnabled")
public class ShareActionActivityJSObject {

    private final Activity activity;
    private final ShareEntity shareEntity;
    private Bitmap shareBitmap;

    public ShareActionActivityJSObject(Activity activity, ShareEntity shareEntity) {
        this.activity = activity;
        this.shareEntity = shareEntity;
    }

    @JavascriptInterface
    public void returnIndex() {
        // Starts HomeActivity on top of the current activity without finishing it.
        Intent toHomeIntent = new Intent(activity, HomeActivity.class);
        activity.startActivity(toHomeIntent);
    }

    @JavascriptInterface
    public void share() {
        // With no entity there is nothing to share, so the call returns quietly.
        if (shareEntity == null) {
            return;
        }
        String title = shareEntity.getTitle();
        String content = shareEntity.getContent();
        String url = shareEntity.getUrl();

        // Decoded lazily and kept in the field, so repeated share calls reuse one bitmap.
        if (shareBitmap == null) {
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_share);
        }
        ShareHelper.share(activity, title, content, shareBitmap, url);
    }

}
