/*
 * Turns the images the view has picked into compressed copies and sends them with the user's text
 * as an abnormal report; it also loads the last detail for the view. prepareImages decodes,
 * rotates and saves each existing file on a new thread. It collects the copies in selectedImages
 * on the main thread and calls submitReport once all are saved. A successful upload deletes the
 * copies in the background. A failed one moves them into failedImages, and the next prepareImages
 * or detachView deletes those.
 */
package com.dratavex.chargingpile.app.customerservice.presenter;

import android.graphics.Bitmap;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceContract;
import com.dratavex.chargingpile.app.customerservice.entity.CustomerServiceGetAbnormalDetailEntity;
import com.dratavex.chargingpile.app.customerservice.request.AbnormalReportRequest;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.FileUtils;
import com.dratavex.lib_utils.ImageUtils;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.SpUtils;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 异常上报 代理类
 */
public class AbnormalReportPresenter extends BasePresenter<CustomerServiceContract.View> {

    private AbnormalReportRequest requestApi;
    /**
     * Copies saved for the current attempt, in save order. This is null until the first
     * prepareImages, which creates it before submitReport can run.
     */
    private ArrayList<File> selectedImages;
    /**
     * Copies from attempts whose upload failed, kept only so they can be deleted later. It is
     * created together with selectedImages.
     */
    private ArrayList<File> failedImages;

    public AbnormalReportPresenter(AbnormalReportRequest requestApi, CustomerServiceContract.View view) {
        this.attachView(view);
        this.requestApi = requestApi;
    }

    @Override
    public void detachView() {
        // Leftover copies of failed uploads are deleted on the calling thread, not through a
        // subscription. A file that is already gone returns false and is not logged.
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
        // The first call creates both lists. Later calls delete the copies of earlier failed
        // uploads and empty selectedImages, so it holds only this attempt's copies.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
            failedImages = new ArrayList<>();
        } else {
            deleteImages(failedImages);
            selectedImages.clear();
        }
        // Decoding and saving run on a new thread, and the results arrive on the main thread.
        // Example: three paths with one file missing give two copies named from "0" and "1", and
        // selectedImages holds two entries when submitReport runs. If every file is missing,
        // onCompleted still fires and the report is sent with no images.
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
                        // The decoded bitmap is turned by the angle ImageUtils reads for the same
                        // path, and only then compressed.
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
                        // onCompleted comes after every onNext, so submitReport sees the full list
                        // of copies.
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

    /**
     * Also called with selectedImages after a success. Deletion runs
     * on a worker scheduler, tied to this presenter's subscriptions.
     */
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

            private void deleteFile(File file) {
                if (file.delete()) {
                    Logger.print("异常上报图片删除 -------------- ");
                }
            }
        };
        addSubscription(Observable.from(images).observeOn(Schedulers.io()), subscriber);
    }

    /**
     * Called only from prepareImages' onCompleted. The number and text are therefore read from the
     * view at send time, after the images are ready.
     */
    private void submitReport() {
        String chargingDeviceNumber = mView.getNoOrUri();
        String message = mView.getContent();
        // The non-success and null-reply branches of onNext also end here. The dialog closes, the
        // message shows, and this attempt's copies join failedImages.
        ResponseCallback<BaseResponse> callback = new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                mView.hideLoadingDialog();
                mView.showError(message);
                failedImages.addAll(selectedImages);
            }

            @Override
            public void onNext(BaseResponse response) {
                if (mView != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            mView.hideLoadingDialog();
                            mView.showSubmitSuccessDialog();
                            // Only a successful reply deletes the copies, and it does so in the
                            // background.
                            deleteImages(selectedImages);
                        } else {
                            // A non-success reply goes through onError with the server's msg and
                            // code 0. A null reply takes the same path with the network error
                            // text.
                            onError(0, response.msg);
                        }
                    } else {
                        onError(0, mView.getContext().getString(R.string.network_error_hint));
                    }
                }
            }
        };
        String uid = SpUtils.getInstance().getString("uid");
        subscribe(requestApi.submitReport(uid, chargingDeviceNumber, message, selectedImages), new ProgressSubscriber<>(callback, mView.getContext(), true));
    }

    /**
     * Requests the detail for the stored uid and shows it. Unlike prepareImages, it does not open
     * the loading dialog itself.
     */
    public void loadDetail() {
        ResponseCallback<BaseResponse<CustomerServiceGetAbnormalDetailEntity>> callback = new ResponseCallback<BaseResponse<CustomerServiceGetAbnormalDetailEntity>>() {
            @Override
            public void onNext(BaseResponse<CustomerServiceGetAbnormalDetailEntity> response) {
                // A null response leaves the view unchanged.
                if (response != null) {
                    if (response.isSuccess()) {
                        mView.hideLoadingDialog();
                        mView.showDetail(response.data);
                    } else {
                        onError(0, response.msg);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                mView.hideLoadingDialog();
                mView.showError(message);
            }
        };

        String uid = SpUtils.getInstance().getString("uid");
        subscribe(requestApi.getAbnormalDetail(uid), new ProgressSubscriber<>(callback, mView.getContext(), true));
    }
}
