package com.dratavex.chargingpile.app.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.entity.ShareActionActivityJSObject;
import com.dratavex.chargingpile.app.home.entity.ShareEntity;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;
import com.dratavex.lib_uiframework.base.BaseActivity;

/**
 * 网页：extras url、title；is_show_share 为 true 时可分享 DATA_KEY（ShareEntity）的内容
 */
public class WebViewActivity extends BaseActivity {
    private static final int MENU_SHARE = 1;

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.error_layout)
    ErrorInfoLayout errorLayout;
    @BindView(R.id.pb_web_base)
    ProgressBar pbWebBase;

    private String url;
    private boolean isShowShare;
    private ShareActionActivityJSObject jsObject;
    /**
     * 当前页面是否加载失败
     */
    private boolean loadError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        isShowShare = intent.getBooleanExtra("is_show_share", false);
        ShareEntity shareEntity = (ShareEntity) intent.getSerializableExtra("DATA_KEY");
        initToolbarWithTitle(intent.getStringExtra("title"));

        jsObject = new ShareActionActivityJSObject(mActivity, shareEntity);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(jsObject, "android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadError = true;
                webview.setVisibility(View.GONE);
                errorLayout.showNetworkError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadError) {
                    errorLayout.hide();
                    webview.setVisibility(View.VISIBLE);
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWebBase.setProgress(newProgress);
                pbWebBase.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // 加载失败后点击重新加载
        errorLayout.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.showLoading();
                webview.reload();
            }
        });
        webview.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isShowShare) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            jsObject.share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // 网页内可后退时先后退
        if (webview.canGoBack()) {
            webview.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
