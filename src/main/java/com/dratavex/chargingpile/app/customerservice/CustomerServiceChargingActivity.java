/*
 * Lets a user report a pile that will not charge: the screen shows the latest charging order,
 * takes a description of up to 100 characters and one photo, and hands submission to the injected
 * presenter. initView injects dependencies and creates the path list before initData builds the
 * adapter around that same list, so this order must hold. Photo results from the base class are
 * added to imagePaths and the adapter is notified, and every change to the text or the images
 * recomputes whether submit is enabled. The presenter reads the form back through the View getters
 * and reports through the toast, loading and success dialog callbacks.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceContract;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceModule;
import com.dratavex.chargingpile.app.customerservice.entity.CustomerServiceGetAbnormalDetailEntity;
import com.dratavex.chargingpile.app.customerservice.presenter.AbnormalReportPresenter;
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

import rx.functions.Action1;

/**
 * 充不进电？立即上报异常：显示最近一次充电订单，填写异常说明并上传一张图片提交
 */
public class CustomerServiceChargingActivity extends BasePhotoActivity implements CustomerServiceContract.View {
    /**
     * Device number; it is prefilled from the last order when that order has one, and getNoOrUri
     * reads it back.
     */
    @BindView(R.id.et_divice_number)
    ClearableEditText etDiviceNumber;
    /**
     * Description text; its changes drive updateSubmitState, and it is capped at 100 characters
     * with tvCanInput as the counter view.
     */
    @BindView(R.id.et_exception)
    ClearableEditText etException;
    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.tv_can_input)
    TextView tvCanInput;
    @BindView(R.id.bt_submit)
    AppCompatButton btSubmit;
    @BindView(R.id.tv_customer_service_no)
    AppCompatTextView tvCustomerServiceNo;
    @BindView(R.id.tv_customer_service_starttime)
    AppCompatTextView tvCustomerServiceStarttime;
    @BindView(R.id.tv_customer_service_endtime)
    AppCompatTextView tvCustomerServiceEndtime;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /** 存放获取到的图片路径 */
    private ArrayList<String> imagePaths;
    /** 最多上传的图片数 */
    private final int imageLimit = 1;
    /**
     * Shows imagePaths plus an add slot while the list is below imageLimit; it receives the same
     * list instance, so adding to imagePaths and then notifying is how it updates.
     */
    private ImageUploadingAdapter<String> imageAdapter;

    @Inject
    ImageLoader imageLoader;
    /**
     * Created for this screen through CustomerServiceModule by injectDependencies and detached in
     * onDestroy.
     */
    @Inject
    AbnormalReportPresenter presenter;

    /** 加载框 */
    private ProgressHandler loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service_charging;
    }

    @Override
    public void initView() {
        // 依赖注入，图片列表须在 initData 创建适配器之前存在
        injectDependencies();
        imagePaths = new ArrayList<>();
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.abnormal_report);
        KeyboardHeightAdjuster.attach(this);

        // One column, so each image or the add slot takes a full row.
        ryView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // The same pixel value is passed as both size arguments, which gives square image cells.
        int w = getResources().getDimensionPixelOffset(R.dimen.abnormal_report_image_width);
        imageAdapter = new ImageUploadingAdapter<String>(imageLimit, w, w, imagePaths, imageLoader,
                R.layout.item_abnoraml_report) {

            @Override
            public String getImagePath(String item) {
                return item;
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
                // Only the remaining slots may be picked; for example, a limit of 1 and an empty
                // list allow 1 more.
                setMaxCount(imageLimit - imagePaths.size());
                showPhotoDialog();
            }

            @Override
            public void onImageClick(int position) {
                previewImages(imagePaths, position);
            }

            @Override
            public void onDataChanged() {
                // Keeps the button in step with changes the adapter makes on its own, not only
                // those made here.
                updateSubmitState();
            }
        };
        ryView.setAdapter(imageAdapter);

        // EditText 限制长度
        TextLengthLimiter.attach(etException, 100, tvCanInput);

        // 异常说明或图片变化时更新提交按钮状态
        RxTextView.textChanges(etException)
                .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence text) {
                        updateSubmitState();
                    }
                });

        // 提交信息
        RxView.clicks(btSubmit).throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.prepareImages();
            }
        });

        // 加载最近一次充电订单
        presenter.loadDetail();
    }

    @Override
    protected void onDestroy() {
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
    public void onCameraResult(String file) {
        // 拍照所得图片与裁剪结果一样加入列表
        onCropResult(file);
    }

    @Override
    public void onCropResult(String file) {
        // A null or empty path adds nothing, but the button state is still refreshed below.
        if (!StringUtils.isEmpty(file)) {
            imagePaths.add(file);
            int size = imagePaths.size();
            imageAdapter.setPlainLoad(false);
            // 达到上限时添加位变为图片，数目不变
            if (size == imageLimit) {
                // With a limit of 1 and now one path, position 0 was the add slot and now shows
                // the image, so the item changes rather than being inserted.
                imageAdapter.notifyItemChanged(size - 1);
            } else {
                // Below the limit the add slot moves down, so the new image counts as inserted at
                // size - 1.
                imageAdapter.notifyItemInserted(size - 1);
            }
        }
        updateSubmitState();
    }

    @Override
    public void onImagesSelected(ArrayList<String> files) {
        int originSize = imagePaths.size();
        imagePaths.addAll(files);
        imageAdapter.setPlainLoad(false);
        int size = imagePaths.size();
        int newItemCount = size - originSize;
        // Worked case with a limit of 1: originSize 0 plus one file gives size 1 and newItemCount
        // 1, so only position 0 changes from the add slot to the image.
        if (size == imageLimit) {
            if (newItemCount == 1) {
                imageAdapter.notifyItemChanged(size - 1);
            } else {
                // When several items arrive and the list reaches the limit, all but the last are
                // inserted and the last one takes over the add slot's position.
                imageAdapter.notifyItemRangeInserted(originSize, newItemCount - 1);
                imageAdapter.notifyItemChanged(size - 1);
            }
        } else {
            // Below the limit every new item is a plain insertion after the existing ones, and the
            // add slot moves after them.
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
        // Removes every path the preview dropped and redraws the whole list, since the positions
        // of the removed items are not known here.
        imagePaths.removeAll(removedItems);
        imageAdapter.notifyDataSetChanged();
        updateSubmitState();
    }

    /**
     * 更新提交按钮状态：需要异常说明和至少一张图片
     */
    private void updateSubmitState() {
        // A null list also disables the button; the text is trimmed, so spaces alone keep it
        // disabled.
        if (imagePaths == null || imagePaths.isEmpty() || StringUtils.isEmpty(etException.getText().toString().trim())) {
            btSubmit.setEnabled(false);
        } else {
            btSubmit.setEnabled(true);
        }
    }

    public void injectDependencies() {
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new CustomerServiceModule(this)).inject(this);
    }

    @Override
    public void showDetail(CustomerServiceGetAbnormalDetailEntity detail) {
        // A null detail leaves the order labels as the layout left them.
        if (detail == null) {
            return;
        }
        tvCustomerServiceNo.setText(detail.getOno());
        tvCustomerServiceStarttime.setText(detail.getStart_time());
        tvCustomerServiceEndtime.setText(detail.getEnd_time());
        // An empty device number keeps whatever the user has typed instead of blanking the field.
        if (!StringUtils.isEmpty(detail.getDno())) {
            etDiviceNumber.setText(detail.getDno());
        }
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
        return etDiviceNumber.getText().toString().trim();
    }

    @Override
    public String getContent() {
        return etException.getText().toString().trim();
    }

    /**
     * Returns the field itself, the same list instance that was given to the adapter's
     * constructor.
     */
    @Override
    public ArrayList<String> getImagePaths() {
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
                // Leaves this screen and opens HomeActivity through the swipe-back helper.
                mSwipeBackHelper.startActivityWithBackwardAndFinish(HomeActivity.class);
            }
        });
        // 只能通过按钮返回首页
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoadingDialog() {
        // Created on first use and reused until hideLoadingDialog drops it, so the next show
        // builds a new handler.
        if (loadingDialog == null) {
            loadingDialog = new ProgressHandler(mActivity, new CancelListener() {
                @Override
                public void cancelRequest() {

                }
            }, true, false, true, R.string.loading);
        }
        // Shown by sending a message to the handler rather than by a direct call;
        // hideLoadingDialog sends a different code to the same handler.
        loadingDialog.obtainMessage(1).sendToTarget();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.obtainMessage(2).sendToTarget();
            // Cleared after sending, so a second hide does nothing and a later show creates a
            // fresh handler.
            loadingDialog = null;
        }
    }
}
