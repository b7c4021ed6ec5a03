/*
 * Drives the web page screen that Home's share image opens. It first checks the loaded URL and the
 * toolbar title. Robolectric fetches nothing, so the WebViewClient and WebChromeClient callbacks
 * are replayed by hand through ShadowWebView to walk the progress bar, the error layout and the
 * reload. It then checks two more paths: sharing, from toolbar item 1 or from the page's "android"
 * script object, ends in the WeChat-not-installed toast, and the script's returnIndex starts Home.
 */
package com.dratavex.chargingpile.app.home;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.entity.ShareActionActivityJSObject;
import com.dratavex.chargingpile.app.usercenter.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen as Home's ad button opens it. */
public class WebViewActivityTest extends HomeTest {

    @Test
    public void loadsTheUrlUnderItsTitleShowsProgressAndErrorsAndSharesThroughWeChat() throws Exception {
        // Set before Home is built, so no dialog is up when the share image is clicked.
        HomeActivity.actionDialogEnabled = false;
        HomeActivity home = homeWithStations();
        home.findViewById(R.id.imageView_home_share).performClick();
        WebViewActivity page = next(home, WebViewActivity.class).get();

        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        ProgressBar progress = page.findViewById(R.id.pb_web_base);
        View error = page.findViewById(R.id.error_layout);
        // ShadowWebView only records the last loadUrl; nothing is downloaded.
        assertEquals("https://web.example/html/invite", shadow.getLastLoadedUrl());
        assertEquals("邀请好友", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        String url = shadow.getLastLoadedUrl();
        // The callbacks come in the order a real load sends them: started, progress, error,
        // progress 100, finished.
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        // Because the error comes before onPageFinished, finishing hides the bar and shows
        // error_layout in place of the WebView; the clean finish after the reload shows the
        // WebView again.
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        // the error page's refresh loads it again; this time it arrives
        error.findViewById(R.id.bt_refresh).performClick();
        // The reload is checked on the shadow's counter; the shadow's reload runs no client
        // callbacks, so they are sent again by hand below.
        assertTrue(shadow.getReloadInvocations() > 0);
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // sharing (menu or the page's script) goes to WeChat, which this phone does not have
        final android.support.v7.widget.Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The share item may not be in the menu right after start, so it is polled for.
        waitFor(() -> toolbar.getMenu().findItem(1) != null);
        assertEquals(page.getString(R.string.share), toolbar.getMenu().findItem(1).getTitle().toString());
        // Cleared first, so the check cannot pass on an older toast that has the same text.
        ShadowToast.reset();
        shadowOf(page).clickMenuItem(1);
        assertEquals(page.getString(R.string.not_winxin), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // This is the object registered under the name "android"; calling its methods directly
        // stands in for the page's script.
        ShareActionActivityJSObject script = (ShareActionActivityJSObject) shadow.getJavascriptInterface("android");
        script.share();
        assertEquals(page.getString(R.string.not_winxin), ShadowToast.getTextOfLatestToast());
        // the page's own "back to home" link
        script.returnIndex();
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
