/*
 * Turns the images the view has picked into compressed copies and submits them with the entered
 * text as user feedback. prepareImages saves a copy of each existing file on a new thread and
 * collects the copies on the main thread in selectedImages. When all are saved, it calls
 * submitReport, which checks the network first; when offline, the copies go straight to
 * failedImages. Otherwise a successful upload deletes them in the background and a failed one adds
 * them to failedImages. The next prepareImages or detachView deletes those.
 */
package com.dratavex.chargingpile.app.customerservice.presenter;

import android.graphics.Bitmap;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceQrcodeContract;
import com.dratavex.chargingpile.app.customerservice.request.FeedbackRequest;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.FileUtils;
import com.dratavex.lib_utils.ImageUtils;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.SpUtils;
import com.dratavex.lib_utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 用户反馈 - 代理类
 */
public class FeedbackPresenter extends BasePresenter<CustomerServiceQrcodeContract.View> {

    private FeedbackRequest requestApi;
    /**
     * Copies saved for the current attempt. This is null until the first prepareImages, which must
     * run before submitReport.
     */
    private ArrayList<File> selectedImages;
    /**
     * Copies from failed or offline attempts, held only until they are deleted.
     */
    private ArrayList<File> failedImages;

    public FeedbackPresenter(FeedbackRequest requestApi, CustomerServiceQrcodeContract.View view) {
        this.attachView(view);
        this.requestApi = requestApi;
    }

    @Override
    public void detachView() {
        // Deletes leftover copies of failed or offline attempts on the calling thread before the
        // base class detaches the view.
        if (failedImages != null && !failedImages.isEmpty()) {
            for (File f : failedImages) {
                if (f.delete()) {
                    Logger.log("异常上报 Activity 退出 -- 删除旧的图片");
                }
            }
        }
        super.detachView();
    }

    public void prepareImages() {
        mView.showLoadingDialog();
        // The first call creates both lists. Later calls delete earlier failed copies and empty
        // selectedImages, so only this attempt's copies are sent.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
            failedImages = new ArrayList<>();
        } else {
            deleteImages(failedImages);
            selectedImages.clear();
        }
        // Paths whose file is missing are dropped without error. Example: three present paths give
        // copies named from "0" to "2". With none present, onCompleted still fires and the
        // feedback goes out with no images.
        addSubscription(Observable
                .from(mView.getImagePaths())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String imagePath) {
                        return FileUtils.isFileExists(imagePath);
                    }
                })
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        Bitmap bitmap = ImageUtils.decodeBitmap(s);
                        // The bitmap is turned by the angle ImageUtils reads from the same path
                        // before it is compressed.
                        return ImageUtils.compressBitmap(ImageUtils.rotateBitmap(ImageUtils.getRotationDegree(s), bitmap), 100);
                    }
                })
                .map(new Func1<Bitmap, File>() {
                    // Copies written by this call, counted on the worker thread: selectedImages
                    // grows only later, on the main thread.
                    private int index;

                    @Override
                    public File call(Bitmap bitmap) {
                        // The name follows the copies this call has written, for example "0"
                        // for the first.
                        String fileName = ImageUtils.createImageFileName(index++ + "");
                        return FileUtils.saveBitmap(bitmap, ImageUtils.getImageCacheDir() + fileName);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()), new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after every saved copy has been added by onNext.
                        submitReport();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An image that cannot be decoded or saved ends the attempt: nothing is
                        // sent, the loading dialog closes and the user is told.
                        mView.hideLoadingDialog();
                        mView.showError(mView.getContext().getString(R.string.image_process_failed));
                    }

                    @Override
                    public void onNext(File file) {
                        addSelectedImage(file);
                    }

                    private void addSelectedImage(File file) {
                        selectedImages.add(file);
                    }
                });
    }

    private void deleteImages(ArrayList<File> images) {
        // Completion and errors are ignored, so a copy that cannot be deleted stays on disk
        // without notice.
        Subscriber<File> subscriber = new Subscriber<File>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(File file) {
                deleteFile(file);
            }

            private void deleteFile(File f) {
                if (f.delete()) {
                    Logger.print("异常上报图片删除 -------------- ");
                }
            }
        };
        addSubscription(Observable.from(images).observeOn(Schedulers.io()), subscriber);
    }

    /**
     * Reads the number and text from the view at send time, after the images are ready. This
     * happens before the network check.
     */
    private void submitReport() {
        String chargingDeviceNumber = mView.getNoOrUri();
        String message = mView.getContent();
        // The non-success and null-reply branches of onNext end here too. The dialog closes, the
        // message is shown, and this attempt's copies join failedImages.
        ResponseCallback<BaseResponse> callback = new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                mView.hideLoadingDialog();
                mView.showError(message);
                failedImages.addAll(selectedImages);
            }

            @Override
            public void onNext(BaseResponse response) {
                // With no view attached, the reply is ignored and the copies are neither deleted
                // nor kept in failedImages.
                if (mView != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            mView.hideLoadingDialog();
                            mView.showSubmitSuccessDialog();
                            deleteImages(selectedImages);
                        } else {
                            // A non-success reply shows the server's msg. A null reply shows the
                            // network error text instead.
                            onError(0, response.msg);
                        }
                    } else {
                        onError(0, mView.getContext().getString(R.string.network_error_hint));
                    }
                }
            }
        };

        // Offline is checked only after the copies are written. The request is then not sent: the
        // loading dialog is closed, the copies are kept for deletion, and a toast is shown.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoadingDialog();
            failedImages.addAll(selectedImages);
            ToastUtils.show(R.string.network_interrupted);
            return;
        }
        // The uid is read through SpUtils under "uid" on each send.
        String uid = SpUtils.getInstance().getString("uid");
        subscribe(requestApi.submitReport(uid, chargingDeviceNumber, message, selectedImages), new ProgressSubscriber<>(callback, mView.getContext(), true));
    }
}
