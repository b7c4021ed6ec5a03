/*
 * Opens in-app web pages in WebViewActivity. Each method puts the page address and title into the
 * intent as extras. If a SwipeBackHelper is given, it starts the activity through
 * startActivityWithForward; otherwise it uses a plain startActivity. openHelpPage loads a fixed
 * help page and adds a caller number when one is given. openWebPage also passes a share flag and
 * the share details.
 */
package com.dratavex.chargingpile.utils;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.entity.ShareEntity;
import com.dratavex.chargingpile.app.usercenter.WebViewActivity;
import com.dratavex.lib_uiframework.swipebacklayout.SwipeBackHelper;
import com.dratavex.lib_utils.StringUtils;

public class WebViewLauncher {

    public static void openHelpPage(Activity activity, SwipeBackHelper swipeBackHelper, String number, boolean hideHeader) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        String url="https://web.example/html/help";
        if (hideHeader) {
			// Adds a bare "hide" query so the page can drop its header.
			url+="?hide";
		}
        intent.putExtra("url", url);
        intent.putExtra("title", activity.getString(R.string.user_guide));
        // The extra is left out entirely when the number is empty, so the receiver must allow for
        // it being absent.
        if (!StringUtils.isEmpty(number)) {
            intent.putExtra("number", number);
        }

        if (swipeBackHelper != null)
            swipeBackHelper.startActivityWithForward(intent);
        else
            activity.startActivity(intent);
    }


    /**
     * 打开web
     *
     * @param activity
     * @param helper
     * @param url
     * @param title
     */
    public static void openWebPage(Activity activity, SwipeBackHelper helper, String url, String title, String itemTitle, String itemContent, String itemUrl,boolean isShowShare) {

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        intent.putExtra("is_show_share", isShowShare);

        ShareEntity shareEntity=new ShareEntity();
        shareEntity.setContent(itemContent);
        shareEntity.setTitle(itemTitle);
        shareEntity.setUrl(itemUrl);
        // The entity travels as an intent extra, so it must be Parcelable or Serializable for this
        // putExtra overload.
        intent.putExtra("DATA_KEY", shareEntity);

        if (helper != null)
            helper.startActivityWithForward(intent);
        else
            activity.startActivity(intent);
    }
}
