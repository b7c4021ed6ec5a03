/*
 * Runs the QR-code scanning screen for charging piles. It configures the ScannerView, and it
 * routes scan, manual-entry, flashlight and help taps through one-second throttled click streams.
 * Scanned text must parse as a java.net.URL. When the screen was opened with the "is_finish"
 * extra, the text goes back to the caller. Otherwise the URL's query, its host and the full text
 * go to the injected ScanChargingPresenter, which reports back through the DetailView methods
 * here. Those methods either start SelectDurationActivity or show one of two reusable dialogs, and
 * both dialogs restart the camera preview from their button.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileDetailContract;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileDetailModule;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.chargingpile.app.scancharging.presenter.ScanChargingPresenter;
import com.dratavex.chargingpile.utils.WebViewLauncher;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.Logger;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.jakewharton.rxbinding.view.RxView;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ScanChargingActivity extends BaseMvpActivity<ScanChargingPresenter> implements ChargingPileDetailContract.DetailView {
    @BindView(R.id.tv_enter_number)
    AppCompatTextView tvEnterNumber;
    @BindView(R.id.tv_flashlight)
    AppCompatTextView tvFlashlight;
    @BindView(R.id.tv_help_description)
    AppCompatTextView tvHelpDescription;
    @BindView(R.id.scanner_view)
    ScannerView scannerView;
    /**
     * This is the light state the screen assumes. It starts false and only toggleFlashlight flips
     * it. It is never read back from the scanner, so it and the real light can only stay in step
     * if every toggle goes through that method.
     */
    private boolean flashlightOn;
    private Drawable flashlightOpenIcon;// 灯打开时候显示的图标
    private Drawable flashlightCloseIcon;// 灯关闭时候显示的图标

    public boolean paused;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        // Injection builds a subcomponent with a module that holds this activity as its view, and
        // it fills mPresenter. mPresenter stays null until this runs, so it must come before
        // initView and before any scan result arrives.
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new ChargingPileDetailModule(this))
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_charging;
    }


    @Override
    public void initData() {
        // bindClicks and initScanner both use the bound text views and scannerView, so they depend
        // on the views being bound before initData is called.
        initToolbar(R.string.scan_charging, true);
        bindClicks();
        initScanner();
    }

    @Override
    public void initView() {
        // The Bluetooth setup may end in a result that onActivityResult handles with request code
        // 2.
        mPresenter.initBluetooth();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with RESULT_OK retries the Bluetooth setup. Any other result code for
        // that request closes the screen.
        if (2 == requestCode) {
            if (RESULT_OK == resultCode) {
                mPresenter.initBluetooth();
            } else {
                finish();
            }
        }

        // This check ignores the request code, so result code 291 from any started activity closes
        // this screen.
        if (291 == resultCode) {
            finish();
        }
    }

    private void bindClicks() {
        // throttleFirst keeps the first tap and drops taps in the next second. For example, taps
        // at 0.0 s, 0.4 s and 1.2 s open two screens, not three. bindToLifecycle ends the
        // subscription with the activity.
        RxView.clicks(tvEnterNumber)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openEnterNumber();
                    }
                });
        RxView.clicks(tvFlashlight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        toggleFlashlight();
                    }
                });
        RxView.clicks(tvHelpDescription)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openHelp();
                    }
                });
    }

    @Override
    protected void onResume() {
        // On resume the flag is cleared before the scanner restarts. On pause the scanner stops
        // before the flag is set, so while paused is false the scanner is running.
        paused = false;
        scannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        scannerView.onPause();
        paused = true;
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initScanner() {
        // The "is_finish" extra means this screen only returns a scanned code to its caller.
        // Manual entry is hidden because it would bypass that return path.
        if (getIntent().hasExtra("is_finish")) {
            tvEnterNumber.setVisibility(View.GONE);
        }
        scannerView.setMediaResId(R.raw.beep);                                                 //设置扫描成功的声音
        scannerView.setLaserFrameBoundColor(ContextCompat.getColor(mActivity, R.color.text_green));   //设置扫描框颜色
        // The corner length, corner width, text size and top margin are passed as plain numbers,
        // and the ScannerView library decides their units.
        scannerView.setLaserFrameCornerLength(20);                                                       //设置扫描框4角长度
        scannerView.setLaserFrameCornerWidth(2);
        scannerView.setLaserLineResId(R.mipmap.ic_scan_light);                               //设置扫描线图片
        scannerView.setDrawText(getString(R.string.scan_charging_hint), 14, ContextCompat.getColor(mActivity, R.color.white), true, 20);                             //设置扫描框下面自定义文本内容
        scannerView.setLaserFrameTopMargin(90);
        scannerView.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                // Any text that java.net.URL rejects ends in the catch below, for example a bare
                // "12345" with no protocol. It gets the wrong-code dialog, whose button starts
                // scanning again, and no presenter call.
                String result = rawResult.getText();
                Logger.debug("扫描到结果了---------- " + result);
                try {
                    URL aURL = new URL(result);
                    // These calls only log the parsed parts. getPort logs -1 when the text has no
                    // explicit port.
                    Logger.debug("URL 为：" + aURL.toString());
                    Logger.debug("协议为：" + aURL.getProtocol());
                    Logger.debug("验证信息：" + aURL.getAuthority());
                    Logger.debug("文件名及请求参数：" + aURL.getFile());
                    Logger.debug("主机名：" + aURL.getHost());
                    Logger.debug("路径：" + aURL.getPath());
                    Logger.debug("端口：" + aURL.getPort());
                    Logger.debug("默认端口：" + aURL.getDefaultPort());
                    Logger.debug("请求参数：" + aURL.getQuery());
                    Logger.debug("定位位置：" + aURL.getRef());
                    if (getIntent().hasExtra("is_finish")) {
                        Intent intent = new Intent();
                        intent.putExtra("SCAN_KEY", result);
                        // The result code is RESULT_CANCELED, so the caller has to read
                        // "SCAN_KEY" from the data rather than test for RESULT_OK.
                        setResult(RESULT_CANCELED, intent);
                        // The screen closes with the base class's backward transition after the
                        // result is set, so the caller receives the intent holding "SCAN_KEY".
                        mSwipeBackHelper.finishWithBackward();
                    } else {
                        // Query first, then host, then the raw text. The presenter answers later
                        // through showSelectedPile, showScanError, showNetworkError or
                        // resetScanner.
                        mPresenter.onScanResult(aURL.getQuery(), aURL.getHost(), result);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // Code 0 selects the fixed wrong-code texts, so the empty message is not
                    // shown.
                    showResultDialog(0, "");
                }

            }
        });
    }

    @Override
    public void showToast(String msgRes) {
        // 不显示提示
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    public void openEnterNumber() {
        // Manual entry is started without a request code, so it returns nothing to
        // onActivityResult.
        mSwipeBackHelper.startActivityWithForward(EnterNumberActivity.class);
    }

    public void toggleFlashlight() {
        // The label and icon show the action the next tap will take. While the light is on they
        // read "turn on" with the closed icon, because this tap turns it off.
        if (flashlightOn) {
            // 关闭
            if (flashlightCloseIcon == null) {
                // Each icon is loaded only the first time it is needed, then kept in its field and
                // reused on later toggles.
                flashlightCloseIcon = ContextCompat.getDrawable(mActivity, R.mipmap.ic_flashlight_close);
            }
            tvFlashlight.setCompoundDrawablesWithIntrinsicBounds(null, flashlightCloseIcon, null, null);
            tvFlashlight.setText(R.string.turn_on_the_flashlight);
        } else {
            if (flashlightOpenIcon == null) {
                flashlightOpenIcon = ContextCompat.getDrawable(mActivity, R.mipmap.ic_flashlight_open);
            }
            tvFlashlight.setCompoundDrawablesWithIntrinsicBounds(null, flashlightOpenIcon, null, null);
            tvFlashlight.setText(R.string.turn_off_the_flashlight);
        }
        // The new state is computed from the old flag before the flag flips, so the scanner and
        // the field both receive the same value.
        scannerView.toggleLight(!flashlightOn);
        flashlightOn = !flashlightOn;
    }

    public void openHelp() {
        WebViewLauncher.openHelpPage(mActivity, mSwipeBackHelper, null, true);
    }

    @Override
    public void showSelectedPile(ChargingPileSelectDetailsEntity info, String port) {
        // The selected pile entity travels to SelectDurationActivity under "DATA_KEY", which that
        // screen has to read back with the same key.
        Intent intent = new Intent(ScanChargingActivity.this, SelectDurationActivity.class);
        intent.putExtra("DATA_KEY", info);
        // SelectDurationActivity is started with request code 1, which onActivityResult only sees
        // through the 291 check. The port argument is not used.
        mSwipeBackHelper.startActivityForResult(intent, 1);
    }

    @Override
    public void showScanError(int code, String message) {
        // Scan errors share the result dialog, so code 0, code 1001 and all other codes are told
        // apart only inside showResultDialog.
        showResultDialog(code, message);
    }

    @Override
    public void resetScanner() {
        scannerView.setCreateSuface(true);
    }

    /**
     * This one dialog is created on first use and reused. Each showResultDialog call rewrites its
     * title, message and button, so texts from an earlier error do not stay behind.
     */
    private CommonDialog resultDialog;

    /**
     * 显示结果弹出框
     *
     * @param code 0 当前二维码错误 请扫描正确的二维码
     *                 1001 该设备不存在
     *                 其他 显示 message
     */
    private void showResultDialog(int code, String message) {
        if (resultDialog == null) {
            resultDialog = new CommonDialog(mActivity);
        }

        // Code 0 and 1001 have fixed texts. Any other code shows message as given, even if
        // it is null or empty.
        if (code == 0) {
            resultDialog.setTitle(R.string.the_current_qr_code_error);
            resultDialog.setMessageResId(R.string.please_scan_the_correct_two_code);
        } else if (code == 1001) {
            resultDialog.setTitle(R.string.title_tip);
            resultDialog.setMessage("该设备不存在");
        } else {
            resultDialog.setTitle(R.string.title_tip);
            resultDialog.setMessage(message);
        }

        resultDialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog can be tapped after the views are unbound, when scannerView is null.
                // A delay of 0 restarts the preview right away.
                if (scannerView != null) {
                    scannerView.restartPreviewAfterDelay(0);
                }
            }
        });
        resultDialog.show();
    }

    /**
     * Unlike the result dialog, this one gets its fixed title, message and button only once, when
     * it is first created. Later network errors just show the same instance again.
     */
    private CommonDialog networkErrorDialog;

    @Override
    public void showNetworkError() {
        if (networkErrorDialog == null) {
            networkErrorDialog = new CommonDialog(mActivity);
            networkErrorDialog.setTitle(R.string.title_tip);
            networkErrorDialog.setMessageResId(R.string.network_interrupted);
            networkErrorDialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (scannerView != null) {
                        scannerView.restartPreviewAfterDelay(0);
                    }
                }
            });
        }
        networkErrorDialog.show();
    }

}
