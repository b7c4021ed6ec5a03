/*
 * Lets a user report a fault on a charging pile by giving the pile number, a description and
 * photos, then submitting through ConsultPresenter.prepareImages. The number comes from a "number"
 * intent extra, from a QR scan whose URL query carries a no key, or from typing. The form is
 * exposed through getNoOrUri, getContent and getImagePaths, and results are shown through the
 * toast, error, loading and success-dialog methods. initData relies on initView having run first,
 * because initView injects the presenter and creates the imagePaths list that the adapter and both
 * enabling checks read. The submit button is enabled only when both texts are non-blank and at
 * least one photo is held.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceUnlinkContract;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceUnlinkModule;
import com.dratavex.chargingpile.app.customerservice.presenter.ConsultPresenter;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.scancharging.ScanChargingActivity;
import com.dratavex.chargingpile.base.BasePhotoActivity;
import com.dratavex.chargingpile.utils.KeyboardHeightAdjuster;
import com.dratavex.chargingpile.utils.QueryParser;
import com.dratavex.chargingpile.utils.TextLengthLimiter;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ImagesResetEvent;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.ClearableEditText;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.chargingpile.widget.selectimagehelper.adapter.ImageUploadingAdapter;
import com.dratavex.lib_network.CancelListener;
import com.dratavex.lib_network.ProgressHandler;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 客服：扫描充电桩二维码，填写异常说明并上传图片提交
 */
public class CustomerServiceUnlinkActivity extends BasePhotoActivity implements CustomerServiceUnlinkContract.View {
    private final int pickRequestCode = 1;
    /**
     * Request code for ScanChargingActivity; onActivityResult only parses results that come back
     * with this code.
     */
    private int scanRequestCode = 100;
    /**
     * Starts empty, not null, so getNoOrUri can test it before any scan; only a scan that yields a
     * number overwrites it.
     */
    private String scanResult = "";
    /** 最近一次扫描解析出的编号 */
    private String scanNumber;

    /**
     * Field names must match those assigned in CustomerServiceUnlinkActivity_ViewBinding, and they
     * are package-visible so that class can set and clear them.
     */
    @BindView(R.id.et_divice_number)
    AppCompatEditText etDiviceNumber;
    @BindView(R.id.et_exception)
    ClearableEditText etException;
    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.tv_can_input)
    TextView tvCanInput;
    @BindView(R.id.bt_submit)
    AppCompatButton btSubmit;
    @BindView(R.id.tv_charg_scan_again)
    AppCompatTextView tvChargScanAgain;
    @BindView(R.id.iv_scan_icon)
    AppCompatImageView ivscanicon;

    /** 加载框 */
    private ProgressHandler loadingDialog;
    /** 加载图片框架 */
    @Inject
    ImageLoader imageLoader;
    /**
     * Set only by injectDependencies; every presenter call in this class, including detachView in
     * onDestroy, assumes initView has already run.
     */
    @Inject
    ConsultPresenter presenter;

    /** 存放获取到的图片路径 */
    private ArrayList<String> imagePaths;
    /** RecyclerView的适配器 */
    private ImageUploadingAdapter<String> imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service_unlink;

    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.home_customer_service);

        // 添加软键盘高度调整器
        KeyboardHeightAdjuster.attach(this);

        // 加载之前的输入数据
        Intent intent = getIntent();
        // A number passed in fills the field and moves focus to the description; it is later sent
        // as typed text, because scanResult is still empty at that point.
        if (intent.hasExtra("number")) {
            String number = intent.getStringExtra("number");

            etDiviceNumber.setText(number);
            etException.requestFocus();
        }

        // 初始化RecyclerView
        ryView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // The same pixel size is passed as both width and height, so each thumbnail cell is
        // square.
        int size = getResources().getDimensionPixelOffset(R.dimen.abnormal_report_image_width);

        // The adapter's callbacks send the add tile to the photo dialog, a thumbnail tap to a
        // preview that starts at that position, and any data change to updateSubmitState.
        imageAdapter = new ImageUploadingAdapter<String>(1, size, size, imagePaths, imageLoader,
                R.layout.item_abnoraml_report) {

            @Override
            public void convert(RcyBaseHolder holder, String data, int position) {
                super.convert(holder, data, position);
            }

            @Override
            public String getImagePath(String data) {
                return data;
            }

            @Override
            public int getImageViewId() {
                return R.id.iv_image;
            }

            @Override
            public int getDeleteViewId() {
                return R.id.iv_delect;
            }

            @Override
            public void onAddClick() {
                // setMaxCount gets the number of free slots, 1 minus the photos already held; with
                // none held that is 1 - 0 = 1.
                setMaxCount(1 - imagePaths.size());
                showPhotoDialog();
            }

            @Override
            public void onImageClick(int position) {
                previewImages(imagePaths, position);
            }

            @Override
            public void onDataChanged() {
                updateSubmitState();
            }
        };
        ryView.setAdapter(imageAdapter);

        // EditText 限制长度
        TextLengthLimiter.attach(etException, 100, tvCanInput);

        // 根据输入内容更新提交按钮状态
        Observable.combineLatest(
                RxTextView.textChanges(etDiviceNumber),
                RxTextView.textChanges(etException),
                new Func2<CharSequence, CharSequence, Boolean>() {
                    // combineLatest calls this only after both text fields have emitted, then
                    // again on each later change to either. imagePaths is read at that moment, so
                    // photo changes reach the button through updateSubmitState instead. The
                    // scan-again link follows the untrimmed number, so a single space already
                    // shows it.
                    @Override
                    public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                        //启用或者隐藏重新扫描按钮
                        tvChargScanAgain.setVisibility(StringUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);

                        // Both texts are trimmed before the empty check, so a number of "  " keeps
                        // the button disabled.
                        return
                                !StringUtils.isEmpty(charSequence.toString().trim()) && !StringUtils.isEmpty(charSequence2.toString().trim()) && !imagePaths.isEmpty();
                    }
                }
        )

                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        btSubmit.setEnabled(aBoolean);
                    }
                });

        // 提交信息
        RxView.clicks(btSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // throttleFirst drops further taps within one second of the first, so a
                        // quick burst of taps starts prepareImages once; bindToLifecycle ends the
                        // subscription at the matching lifecycle event.
                        presenter.prepareImages();
                    }
                });

        // 启用二维码扫描器
        RxView.clicks(ivscanicon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The scan icon and the scan-again link start the same request, and both
                        // results come back to onActivityResult under scanRequestCode.
                        Intent intent = new Intent(mActivity, ScanChargingActivity.class);
                        intent.putExtra("is_finish", true);

                        mSwipeBackHelper.startActivityForResult(intent, scanRequestCode);
                    }
                });

        // 重新启用二维码扫描器
        RxView.clicks(tvChargScanAgain)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(mActivity, ScanChargingActivity.class);
                        intent.putExtra("is_finish", true);

                        mSwipeBackHelper.startActivityForResult(intent, scanRequestCode);
                    }
                });
    }

    /**
     * 二维码扫描返回，取URL中的 no 参数作为充电桩编号
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for scanRequestCode that carries SCAN_KEY is handled; a scan that returns
        // no data leaves the fields as they were.
        if (requestCode == scanRequestCode && data != null && data.hasExtra("SCAN_KEY")) {
            String result = data.getStringExtra("SCAN_KEY");
            String number = "";
            if (result != null) {
                try {
                    // Text that is not a URL throws MalformedURLException, caught below, where it
                    // is reported as a wrong code without changing the field.
                    URL url = new URL(result);
                    Logger.debug("URL 为：" + url.toString());
                    Logger.debug("协议为：" + url.getProtocol());
                    Logger.debug("验证信息：" + url.getAuthority());
                    Logger.debug("文件名及请求参数：" + url.getFile());
                    Logger.debug("主机名：" + url.getHost());
                    Logger.debug("路径：" + url.getPath());
                    Logger.debug("端口：" + url.getPort());
                    Logger.debug("默认端口：" + url.getDefaultPort());
                    Logger.debug("请求参数：" + url.getQuery());
                    Logger.debug("定位位置：" + url.getRef());
                    Map<String, String> kv = QueryParser.parseQuery(url.getQuery());
                    if (kv.isEmpty()) {
                        ToastUtils.show("二维码扫描不正确");
                    } else {
                        // Only the no key sets the number; port is logged and otherwise ignored.
                        for (String key : kv.keySet()) {
                            String value = kv.get(key);
                            if (key.equals("no")) {
                                Logger.debug("number===" + value);
                                number = value;
                            }
                            if (key.equals("port")) {
                                Logger.debug("port===" + value);
                            }
                        }
                        // scanResult and scanNumber are set together, so getNoOrUri can later tell
                        // whether the field still holds this scan's number.
                        if (!StringUtils.isEmpty(number)) {
                            scanResult = result;
                            scanNumber = number;
                            etDiviceNumber.setText(number);
                            etDiviceNumber.setSelection(number.length());
                        } else {
                            ToastUtils.show("二维码扫描不正确");
                        }

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    ToastUtils.show("二维码扫描不正确");
                }
            }
        }


    }

    @Override
    public void initView() {
        // 依赖注入
        injectDependencies();

        // Created here and never reassigned, only changed in place, because the adapter, the text
        // listener and updateSubmitState all read this same list.
        imagePaths = new ArrayList<String>();

    }

    @Override
    protected void onDestroy() {
        // Detaching here keeps the presenter from calling back into this view after it is
        // destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void checkCameraPermissionAndLaunch() {
        super.checkCameraPermissionAndLaunch();
        // 发布图片重置事件
        EventBus.getInstance().post(new ImagesResetEvent());
    }

    @Override
    public void onCropResult(String path) {
        // An empty path adds nothing but still refreshes the button state.
        if (!StringUtils.isEmpty(path)) {
            imagePaths.add(path);

            int count = imagePaths.size();
            imageAdapter.setPlainLoad(false);
            // With count 1 the adapter is told that position 0 changed; from count 2 on, e.g.
            // count 2, it is told an item was inserted at position 1.
            if (count == 1) {
                imageAdapter.notifyItemChanged(count - 1);
            } else {
                imageAdapter.notifyItemInserted(count - 1);
            }
        }
        updateSubmitState();

    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        boolean enabled = false;
        if (imagePaths != null && !imagePaths.isEmpty()) {
            String number = etDiviceNumber.getText().toString().trim();
            String exception = etException.getText().toString().trim();
            if (!StringUtils.isEmpty(number) && !StringUtils.isEmpty(exception)) {
                enabled = true;
            }
        }
        btSubmit.setEnabled(enabled);
    }

    @Override
    public void onCameraResult(String path) {
        // 拍照所得图片与裁剪结果一样加入列表
        onCropResult(path);
    }

    @Override
    public void onImagesSelected(ArrayList<String> images) {
        int oldCount = imagePaths.size();
        imagePaths.addAll(images);
        imageAdapter.setPlainLoad(false);
        int newCount = imagePaths.size();
        int incrementCount = newCount - oldCount;
        // Worked cases: going from 0 to 1 photo notifies a change at 0; from 2 to 4 notifies a
        // range insert of 2 items at position 2; from 2 to 3 notifies one insert at position 2.
        if (newCount == 1) {
            if (incrementCount == 1) {
                imageAdapter.notifyItemChanged(newCount - 1);
            } else {
                imageAdapter.notifyItemRangeInserted(oldCount, incrementCount - 1);
                imageAdapter.notifyItemChanged(newCount - 1);
            }
        } else {
            if (incrementCount > 1) {
                imageAdapter.notifyItemRangeInserted(oldCount, incrementCount);
            } else {
                imageAdapter.notifyItemInserted(newCount - 1);
            }
        }

        updateSubmitState();

    }

    @Override
    public void onImagesPreviewed(ArrayList<String> deleteList) {
        // removeAll drops every entry equal to a path in deleteList, duplicates included, and the
        // whole list is redrawn because the removed positions are not tracked.
        imagePaths.removeAll(deleteList);
        imageAdapter.notifyDataSetChanged();
        updateSubmitState();

    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public String getNoOrUri() {
        // The raw scanned text is sent while the field still holds the number read from it. A
        // number typed by hand or passed in as "number" is sent as it stands.
        String number = etDiviceNumber.getText().toString().trim();
        // Example: after scanning a URL with no=A12, the field shows A12 and the full URL is
        // returned; edit it to A13 and A13 is returned; change it back to A12 and the URL is
        // returned again.
        if (!StringUtils.isEmpty(scanResult) && number.equals(scanNumber)) {
            return scanResult;
        }
        return number;
    }

    @Override
    public String getContent() {
        return etException.getText().toString().trim();
    }

    @Override
    public ArrayList<String> getImagePaths() {
        // Returns the list this activity keeps, so changes the caller makes to it also affect the
        // enabling checks here.
        return imagePaths;
    }

    @Override
    public void showSubmitSuccessDialog() {
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitle(R.string.submit_success);
        dialog.setMessageOneResId(R.string.we_will_be_arranged_in_time);
        dialog.setMessageTwoResId(R.string.please_choose_another_charging_pile_for_charging);
        dialog.setImageResource(R.mipmap.ic_submit_success);
        dialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The only button opens HomeActivity and finishes this screen;
                // setCancelable(false) below keeps back presses and outside taps from closing the
                // dialog first.
                mSwipeBackHelper.startActivityWithBackwardAndFinish(HomeActivity.class);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoadingDialog() {
        // A single ProgressHandler is created on first show and reused until hideLoadingDialog
        // drops it; show sends it message 1 and hide sends message 2.
        if (loadingDialog == null) {
            loadingDialog = new ProgressHandler(
                    mActivity,
                    new CancelListener() {
                        @Override
                        public void cancelRequest() {

                        }
                    },
                    true,
                    false,
                    true,
                    R.string.loading);
        }
        loadingDialog.obtainMessage(1).sendToTarget();
    }

    @Override
    public void hideLoadingDialog() {
        // After a hide, the next show builds a new handler; a hide with no earlier show does
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.obtainMessage(2).sendToTarget();
            loadingDialog = null;
        }
    }

    // 依赖注入
    public void injectDependencies() {
        // Fills imageLoader and presenter through CustomerServiceUnlinkModule; both fields stay null until
        // initView calls this.
        EstateChargingPileApplicationLike.applicationLike
                .getAppComponent()
                .plus(new CustomerServiceUnlinkModule(this))
                .inject(this);
    }

}
