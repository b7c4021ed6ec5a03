/*
 * Screen where the user enters a number and a description, attaches up to four images and submits
 * a report through an injected FeedbackPresenter. initView injects the dependencies and creates
 * imageList, and initData then hands that list to an ImageUploadingAdapter and uses it in the
 * submit-button rules. Camera, crop, multi-select and preview results arrive through the
 * overridden callbacks, each of which updates imageList, notifies the adapter and rechecks the
 * button. Submit is enabled only when both trimmed fields are non-empty and at least one image is
 * attached. A click calls presenter.uploadImages, and the getters and show methods form the View
 * side used by the presenter.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.usercenter.contract.AbnormalReportContract;
import com.dratavex.chargingpile.app.usercenter.presenter.FeedbackPresenter;
import com.dratavex.chargingpile.app.usercenter.di.AbnormalReportModule;
import com.dratavex.chargingpile.base.BasePhotoActivity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ImagesResetEvent;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.ClearableEditText;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.chargingpile.widget.selectimagehelper.adapter.ImageUploadingAdapter;
import com.dratavex.lib_network.CancelListener;
import com.dratavex.lib_network.ProgressHandler;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

public class AbnormalReportActivity extends BasePhotoActivity implements AbnormalReportContract.View {
    @Inject
    FeedbackPresenter presenter;
    @Inject
    ImageLoader imageLoader;
    @BindView(R.id.et_divice_number)
    ClearableEditText etDiviceNumber;
    @BindView(R.id.et_exception)
    ClearableEditText etException;
    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.bt_submit)
    AppCompatButton btSubmit;
    private ImageUploadingAdapter<String> imageAdapter;
    private ArrayList<String> imageList;
    /**
     * Caps attachments at four, and the same value sets the grid's column count.
     */
    private final int maxImageCount = 4;
    /**
     * Stays null until the first showLoadingDialog, and hideLoadingDialog resets it to null.
     */
    private ProgressHandler loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_abnoraml_report;
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.abnormal_report);
        Intent intent = getIntent();

        // A number passed in the Intent pre-fills the first field and moves focus to the
        // description field.
        if (intent.hasExtra("number")) {
            String number = intent.getStringExtra("number");
            etDiviceNumber.setText(number);
            etException.requestFocus();
        }

        ryView.setLayoutManager(new GridLayoutManager(mActivity, maxImageCount));
        // The same pixel value is used for both width and height, so each image cell is square.
        final int width = getResources().getDimensionPixelOffset(R.dimen.abnormal_report_image_width);

        imageAdapter = new ImageUploadingAdapter<String>(maxImageCount, width, width, imageList, imageLoader, R.layout.item_abnoraml_report) {
            @Override
            public void convert(RcyBaseHolder holder, String path, int position) {
                super.convert(holder, path, position);
            }

            @Override
            public String getImagePath(String path) {
                return path;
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
                // Limits the picker to the free slots. For example, with 1 image attached, at most
                // 3 more can be chosen.
                setMaxCount(maxImageCount - imageList.size());
                showPhotoDialog();
            }

            @Override
            public void onImageClick(int position) {
                previewImages(imageList, position);
            }

            @Override
            public void onDataChanged() {
                // Rechecks the submit button whenever the adapter reports a data change, not only
                // when this activity changes the list itself.
                updateSubmitButton();
            }
        };
        ryView.setAdapter(imageAdapter);


        /*
         * 在提交按钮上操作
         */
        rx.Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(etDiviceNumber),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(etException),
                new rx.functions.Func2<CharSequence, CharSequence, Boolean>() {
                    // combineLatest recomputes this on every text change in either field and reads
                    // imageList only at that moment. Adding or removing images alone does not
                    // rerun it, so updateSubmitButton covers those cases.
                    @Override
                    public Boolean call(CharSequence s, CharSequence s2) {
                        return !StringUtils.isEmpty(s.toString().trim()) && !StringUtils.isEmpty(s2.toString().trim()) && !imageList.isEmpty();
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Boolean>() {
                    // bindUntilEvent(DESTROY) ends this subscription when the activity is
                    // destroyed, so the button is not touched afterwards.
                    @Override
                    public void call(Boolean enabled) {
                        btSubmit.setEnabled(enabled);
                    }
                });

        // throttleFirst ignores further clicks for one second after a click, so a quick double tap
        // starts only one upload.
        com.jakewharton.rxbinding.view.RxView.clicks(btSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        presenter.uploadImages();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter first, before the base class's teardown runs.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Injection and list creation must be done before initData runs, because initData uses
        // presenter, imageLoader and imageList.
        injectDependencies();
        imageList = new ArrayList<>();
    }

    @Override
    protected void checkCameraPermissionAndLaunch() {
        super.checkCameraPermissionAndLaunch();
        // Posts an ImagesResetEvent on the app bus each time this camera path is started, after
        // the base launch call.
        EventBus.getInstance().post(new ImagesResetEvent());
    }

    @Override
    public void onCameraResult(String cameraFile) {
        // 拍照所得图片与裁剪结果一样加入列表
        onCropResult(cameraFile);
    }

    @Override
    public void onCropResult(String imageFile) {
        // An empty or null path is ignored, but the button is still rechecked.
        if (!StringUtils.isEmpty(imageFile)) {
            imageList.add(imageFile);
            int size = imageList.size();
            imageAdapter.setPlainLoad(false);
            // When this image fills the last of the four slots, the final position is treated as
            // already present and is changed rather than inserted. For example, going from 3 to 4
            // images notifies a change at position 3, while going from 1 to 2 notifies an
            // insertion at position 1.
            if (size == maxImageCount) {
                imageAdapter.notifyItemChanged(size - 1);
            } else {
                imageAdapter.notifyItemInserted(size - 1);
            }
        }
        updateSubmitButton();
    }

    @Override
    public void onImagesSelected(ArrayList<String> imageFiles) {
        // Worked case: with 1 image attached and 3 selected, positionStart is 1, itemCount 4 and
        // count 3, so positions 1 and 2 are inserted and position 3 is changed. With 0 attached
        // and 2 selected, positions 0 and 1 are inserted.
        int positionStart = imageList.size();
        imageList.addAll(imageFiles);
        imageAdapter.setPlainLoad(false);
        int itemCount = imageList.size();
        int count = itemCount - positionStart;
        if (itemCount == maxImageCount) {
            if (count == 1) {
                imageAdapter.notifyItemChanged(itemCount - 1);
            } else {
                imageAdapter.notifyItemRangeInserted(positionStart, count - 1);
                imageAdapter.notifyItemChanged(itemCount - 1);
            }
        } else {
            if (count > 1) {
                imageAdapter.notifyItemRangeInserted(positionStart, count);
            } else {
                imageAdapter.notifyItemInserted(itemCount - 1);
            }
        }
        updateSubmitButton();
    }

    /**
     * A null or empty imageList disables the button before either text field is read.
     */
    private void updateSubmitButton() {
        if (imageList == null || imageList.isEmpty() || StringUtils.isEmpty(etDiviceNumber.getText().toString().trim()) || StringUtils.isEmpty(etException.getText().toString().trim())) {
            btSubmit.setEnabled(false);
        } else {
            btSubmit.setEnabled(true);
        }
    }

    @Override
    public void onImagesPreviewed(ArrayList<String> imageFiles) {
        // Removes every path equal to one in imageFiles, then redraws the whole grid because the
        // removed items can be scattered through the list.
        imageList.removeAll(imageFiles);
        imageAdapter.notifyDataSetChanged();
        updateSubmitButton();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public String getDeviceNumber() {
        return etDiviceNumber.getText().toString().trim();
    }

    @Override
    public String getContent() {
        return etException.getText().toString().trim();
    }

    @Override
    public ArrayList<String> getImagePaths() {
        // Returns the field itself rather than a copy, so any change the caller makes shows up in
        // this screen's list.
        return imageList;
    }

    @Override
    public void showSubmitSuccessDialog() {
        CommonDialog commonDialog = new CommonDialog(mActivity);
        commonDialog.setTitle(R.string.submit_success);
        commonDialog.setMessageOneResId(R.string.we_will_be_arranged_in_time);
        commonDialog.setMessageTwoResId(R.string.please_choose_another_charging_pile_for_charging);
        commonDialog.setImageResource(R.mipmap.ic_submit_success);
        // The dialog's only button sends the user to HomeActivity and finishes this screen.
        commonDialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AbnormalReportActivity.this.mSwipeBackHelper.startActivityWithBackwardAndFinish(HomeActivity.class);
            }
        });
        commonDialog.show();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoadingDialog() {
        // Created lazily and reused until hideLoadingDialog clears it.
        if (loadingDialog == null)
            loadingDialog = new ProgressHandler(mActivity, new CancelListener() {
                // The cancel callback is empty, so no request is stopped from this activity.
                @Override
                public void cancelRequest() {

                }
            }, true, false, true, R.string.loading);
        // 1: show the loading dialog
        loadingDialog.obtainMessage(1).sendToTarget();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // 2: dismiss the loading dialog
            loadingDialog.obtainMessage(2).sendToTarget();
            // Clearing the reference makes the next showLoadingDialog build a new handler.
            loadingDialog = null;
        }
    }

    public void injectDependencies() {
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new AbnormalReportModule(this))
                .inject(this);
    }
}
