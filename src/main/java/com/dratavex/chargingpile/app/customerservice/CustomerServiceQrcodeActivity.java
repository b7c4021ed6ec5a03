/*
 * Screen for reporting a fault on a numbered device, with a description and one photo, submitted
 * through an injected FeedbackPresenter. initView injects dependencies and creates imagePaths,
 * which initData then passes to an ImageUploadingAdapter in a one-column grid, so initView must
 * run first. The photo callbacks change imagePaths, notify the adapter and call updateSubmitState.
 * An Rx stream over the device-number and description fields keeps the same button in step as the
 * user types. A throttled submit click calls presenter.prepareImages, and the contract methods
 * supply the device number, text and images and show loading, errors and success.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceQrcodeContract;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodeModule;
import com.dratavex.chargingpile.app.customerservice.presenter.FeedbackPresenter;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.base.BasePhotoActivity;
import com.dratavex.chargingpile.utils.KeyboardHeightAdjuster;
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
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class CustomerServiceQrcodeActivity extends BasePhotoActivity implements CustomerServiceQrcodeContract.View {
    @BindView(R.id.et_divice_number)
    ClearableEditText etDiviceNumber;
    @BindView(R.id.et_exception)
    ClearableEditText etException;
    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.tv_can_input)
    TextView tvCanInput;
    @BindView(R.id.bt_submit)
    AppCompatButton btSubmit;

    /**
     * Paths of the attached images, passed to the adapter in initData. Each change below is
     * followed by an adapter notify call and updateSubmitState. It is null before initView.
     */
    private ArrayList<String> imagePaths;
    /**
     * Upper bound on attached images. onAddClick passes the remaining room, imageLimit minus the
     * images held, to the picker.
     */
    private final int imageLimit = 1;
    private ImageUploadingAdapter<String> imageAdapter;

    @Inject
    ImageLoader imageLoader;
    @Inject
    FeedbackPresenter presenter;

    /**
     * Created on demand by showLoadingDialog and set to null again by hideLoadingDialog, so a new
     * handler is built for each show after a hide.
     */
    private ProgressHandler loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service_qrcode;
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.home_customer_service);
        KeyboardHeightAdjuster.attach(this);

        Intent intent = getIntent();
        // A "number" extra fills in the device field and moves focus to the description. Without
        // it, the user must type the number, because submit requires it.
        if (intent.hasExtra("number")) {
            String number = intent.getStringExtra("number");
            etDiviceNumber.setText(number);
            etException.requestFocus();
        }

        ryView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        int w = getResources().getDimensionPixelOffset(R.dimen.abnormal_report_image_width);
        imageAdapter = new ImageUploadingAdapter<String>(imageLimit, w, w, imagePaths, imageLoader,
                R.layout.item_abnoraml_report) {

            @Override
            public void convert(RcyBaseHolder holder, String item, int position) {
                super.convert(holder, item, position);
            }

            @Override
            public String getImagePath(String item) {
                return item;
            }

            @Override
            public int getImageViewId() {
                return R.id.iv_image;
            }

            @Override
            public void onAddClick() {
                // Gives the picker the remaining room. With imageLimit 1 and one image already
                // held, this is 1 - 1 = 0.
                setMaxCount(imageLimit - imagePaths.size());
                showPhotoDialog();
            }

            @Override
            public void onImageClick(int position) {
                previewImages(imagePaths, position);
            }

            @Override
            public int getDeleteViewId() {
                return R.id.iv_delect;
            }

            @Override
            public void onDataChanged() {
                // Changes that the adapter reports go through the same submit rule as the
                // activity's own callbacks.
                updateSubmitState();
            }
        };
        ryView.setAdapter(imageAdapter);

        TextLengthLimiter.attach(etException, 100, tvCanInput);

        // textChanges emits each field's current text when subscribed, so the button gets its
        // starting state at once, and any later edit in either field re-runs the check. Image
        // changes do not feed this stream, so the photo callbacks call updateSubmitState instead.
        Observable.combineLatest(
                RxTextView.textChanges(etDiviceNumber),
                RxTextView.textChanges(etException),
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence number, CharSequence exception) {
                        // All three conditions must hold: a non-blank device number, a non-blank
                        // description and at least one image. For example, number "  A1 " trims to
                        // "A1" and passes, while an empty list fails even with both fields filled.
                        return !StringUtils.isEmpty(number.toString().trim()) && !StringUtils.isEmpty(exception.toString().trim()) && !imagePaths.isEmpty();
                    }
                }
        ).compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean passed) {
                // The stream is bound until DESTROY, so the button is not touched after the
                // activity is destroyed.
                btSubmit.setEnabled(passed);
            }
        });

        // throttleFirst passes the first click and ignores further clicks within one second, so a
        // quick double tap makes one prepareImages call.
        RxView.clicks(btSubmit).throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.prepareImages();
            }
        });
    }

    @Override
    public void initView() {
        injectDependencies();
        imagePaths = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void checkCameraPermissionAndLaunch() {
        super.checkCameraPermissionAndLaunch();
        // Each camera launch through this override is followed by an ImagesResetEvent on the
        // shared EventBus instance, after the base method returns.
        EventBus.getInstance().post(new ImagesResetEvent());
    }

    @Override
    public void onCropResult(final String file) {
        // An empty or null path leaves the list unchanged, but the submit state is still
        // recomputed.
        if (!StringUtils.isEmpty(file)) {
            imagePaths.add(file);

            int size = imagePaths.size();
            imageAdapter.setPlainLoad(false);
            // At the limit, the row at size - 1 already existed in the adapter, so it is changed,
            // not inserted. With imageLimit 1, the first image gives size 1, so row 0 is
            // refreshed.
            if (size == imageLimit) {
                imageAdapter.notifyItemChanged(size - 1);
            } else {
                imageAdapter.notifyItemInserted(size - 1);
            }
        }

        updateSubmitState();
    }


    @Override
    public void onCameraResult(String file) {
        // 拍照所得图片与裁剪结果一样加入列表
        onCropResult(file);
    }

    @Override
    public void onImagesSelected(ArrayList<String> files) {
        // The count before adding marks where the new paths begin, which is the start of any
        // inserted range.
        int originSize = imagePaths.size();
        imagePaths.addAll(files);

        imageAdapter.setPlainLoad(false);
        int size = imagePaths.size();
        int newItemCount = size - originSize;
        // When the limit is reached, the final new path fills the row that was already shown. So
        // newItemCount - 1 rows are inserted from originSize and the last row is changed. Example:
        // originSize 0 and one file give size 1, newItemCount 1, and a change at row 0 only.
        if (size == imageLimit) {
            if (newItemCount == 1) {
                imageAdapter.notifyItemChanged(size - 1);
            } else {
                imageAdapter.notifyItemRangeInserted(originSize, newItemCount - 1);
                imageAdapter.notifyItemChanged(size - 1);
            }
        } else {
            // Below the limit, each new path adds a row: a group is inserted as a range from
            // originSize, and a single path is inserted at size - 1.
            if (newItemCount > 1) {
                imageAdapter.notifyItemRangeInserted(originSize, newItemCount);
            } else {
                imageAdapter.notifyItemInserted(size - 1);
            }
        }

        updateSubmitState();
    }

    @Override
    public void onImagesPreviewed(ArrayList<String> removedItems) {
        // removeAll removes every occurrence of each returned path. The positions left can shift
        // anywhere, so the adapter is refreshed as a whole.
        imagePaths.removeAll(removedItems);
        imageAdapter.notifyDataSetChanged();

        updateSubmitState();
    }

    /**
     * Applies the same three-part rule as the combineLatest function to the current fields and
     * list. The null check covers a call made before initView has created imagePaths.
     */
    private void updateSubmitState() {
        if (imagePaths == null || imagePaths.isEmpty()) {
            btSubmit.setEnabled(false);
            return;
        }
        // Both fields are trimmed, so whitespace alone counts as empty, matching the Rx check.
        String number = etDiviceNumber.getText().toString().trim();
        String exception = etException.getText().toString().trim();
        if (StringUtils.isEmpty(number) || StringUtils.isEmpty(exception) || imagePaths.isEmpty()) {
            btSubmit.setEnabled(false);
        } else {
            btSubmit.setEnabled(true);
        }
    }

    public void injectDependencies() {
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new CustomerServiceQrcodeModule(this)).inject(this);
    }


    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public String getNoOrUri() {
        // Unlike a fixed value, this sends the trimmed device number the user typed or received
        // through the "number" extra.
        return etDiviceNumber.getText().toString().trim();
    }

    @Override
    public String getContent() {
        // Trimmed the same way as in the submit check, so what passed the check is what gets sent.
        return etException.getText().toString().trim();
    }

    @Override
    public ArrayList<String> getImagePaths() {
        // The field itself is returned, so changes made through the result also reach the adapter
        // and the submit rule.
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
                mSwipeBackHelper.startActivityWithBackwardAndFinish(HomeActivity.class);
            }
        });
        // With cancelling turned off, the only exit is the button, which opens HomeActivity
        // through mSwipeBackHelper and finishes this screen.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoadingDialog() {
        // The handler is built once per show/hide cycle. Message 1 is sent here and message 2 in
        // hideLoadingDialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressHandler(mActivity, new CancelListener() {
                @Override
                public void cancelRequest() {

                }
            }, true, false, true, R.string.loading);
        }
        loadingDialog.obtainMessage(1).sendToTarget();
    }

    @Override
    public void hideLoadingDialog() {
        // Sends nothing if no handler exists, so a repeated hide, or a hide without a show, has no
        // effect.
        if (loadingDialog != null) {
            loadingDialog.obtainMessage(2).sendToTarget();
            loadingDialog = null;
        }
    }
}
