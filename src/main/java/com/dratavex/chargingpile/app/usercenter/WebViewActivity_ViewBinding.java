/*
 * Looks up three views of a WebViewActivity by id in a source view and stores them on the
 * activity: the web view, the error layout and the progress bar. unbind later clears them, and it
 * may succeed only once.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;

public class WebViewActivity_ViewBinding implements Unbinder {

    private WebViewActivity activity;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if source has no view with that id or the view has another type. A
        // layout missing any of the three views therefore fails here.
        activity.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        activity.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", ErrorInfoLayout.class);
        activity.pbWebBase = Utils.findRequiredViewAsType(source, R.id.pb_web_base, "field 'pbWebBase'", ProgressBar.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        WebViewActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored activity before nulling the fields makes a second unbind call hit
        // the IllegalStateException above.
        this.activity = null;

        target.webview = null;
        target.errorLayout = null;
        target.pbWebBase = null;
    }
}
