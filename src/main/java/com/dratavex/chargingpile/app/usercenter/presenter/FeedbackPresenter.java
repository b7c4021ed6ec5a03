/*
 * Turns the images picked on the view into compressed, rotation-corrected files, then submits them
 * with the device number and text as user feedback. uploadImages does the image work off the main
 * thread and collects the resulting files in images on the main thread. Only after every image is
 * done does it call sendFeedback. Files from a failed submission join staleImages and are deleted
 * at the next upload or on detach, while files from a successful one are deleted at once. Both
 * lists are null until the first upload.
 */
package com.dratavex.chargingpile.app.usercenter.presenter;

import android.graphics.Bitmap;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.usercenter.api.FeedbackApi;
import com.dratavex.chargingpile.app.usercenter.contract.AbnormalReportContract;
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

public class FeedbackPresenter extends BasePresenter<AbnormalReportContract.View> {

    private FeedbackApi feedbackApi;
    //图片文件
    private ArrayList<File> images;
    //需要删除的图片集合
    private ArrayList<File> staleImages;

    public FeedbackPresenter(FeedbackApi feedbackApi, AbnormalReportContract.View view) {
        super();
        attachView(view);
        this.feedbackApi = feedbackApi;
    }

    /**
     * Activity 退出的时候需要对需要删除的图片文件删除
     */
    @Override
    public void detachView() {
        // Deletes on the caller's thread, so files left by a failed submit are gone before the
        // view is released. The null check covers a view closed before any upload.
        if (staleImages != null && !staleImages.isEmpty()) {
            for (File staleImage : staleImages) {
                if (staleImage.delete()) {
                    Logger.info("异常上报 Activity 退出 -- 删除旧的图片");
                }
            }
        }
        super.detachView();
    }

    /**
     * 上传图片
     */
    public void uploadImages() {
        mView.showLoadingDialog();
        // The first upload creates both lists. Later uploads first queue deletion of stale files
        // and empty images, so images only holds files from the current run.
        if (images == null) {
            images = new ArrayList<>();
            staleImages = new ArrayList<>();
        } else {
            deleteFiles(staleImages);
            images.clear();
        }
        // The source is the view's current path list, and paths that no longer exist are dropped.
        // Three paths with one missing file yield two saved files.
        addSubscription(Observable.from(mView.getImagePaths())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String path) {
                        return isFileExists(path);
                    }
                    //判断路径是否存在
                    private Boolean isFileExists(String path) {
                        return FileUtils.isFileExists(path);
                    }
                })
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String path) {
                        return compressImage(path);
                    }
                    //旋转并压缩图片
                    private Bitmap compressImage(String path) {
                        // Decodes the file, rotates it by the degree obtained for its path, and
                        // then compresses it with a quality argument of 100.
                        Bitmap bitmap = ImageUtils.decodeBitmap(path);
                        return ImageUtils.compressBitmap(
                                ImageUtils.rotateBitmap(ImageUtils.getRotationDegree(path), bitmap), 100);
                    }
                })
                .map(new Func1<Bitmap, File>() {
                    @Override
                    public File call(Bitmap bitmap) {
                        return saveBitmap(bitmap);
                    }

                    //本次压缩的序号：images 在主线程才添加，此处计数保证每张图片文件名不同
                    private int index;

                    private File saveBitmap(Bitmap bitmap) {
                        // A new Func1 is created on every uploadImages call, so index restarts at
                        // 0 each upload.
                        String fileName = ImageUtils.createImageFileName((index++) + "");
                        return FileUtils.saveBitmap(bitmap, ImageUtils.getImageCacheDir() + fileName);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()), new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        // Sending waits for onCompleted, so the request goes out only after every
                        // surviving path has been saved and added.
                        sendFeedback();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //图片处理失败：取消 loading 提示框并提示
                        mView.hideLoadingDialog();
                        mView.showError(mView.getContext().getString(R.string.image_process_failed));
                    }

                    @Override
                    public void onNext(File file) {
                        addImage(file);
                    }

                    //添加图片
                    private void addImage(File file) {
                        images.add(file);
                    }
                });
    }

    /**
     * 提交反馈意见
     */
    private void sendFeedback() {
        // Device number and content are read at send time, after image processing, not when the
        // upload began.
        final String deviceNumber = mView.getDeviceNumber();
        final String content = mView.getContent();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                //取消 loading 提示框
                mView.hideLoadingDialog();
                mView.showError(msg);
                //如果失败了(网络问题)，将图片文件添加到下次需要删除的集合
                staleImages.addAll(images);
            }

            @Override
            public void onNext(Object response) {
                handleResponse((BaseResponse) response);
            }

            private void handleResponse(final BaseResponse response) {
                // The view may have detached while the request was in flight; in that case nothing
                // is shown or deleted.
                if (mView == null) {
                    return;
                }
                if (response !=null) {
                    if (response.isSuccess()) {
                        mView.hideLoadingDialog();
                        mView.showSubmitSuccessDialog();
                        // Deletion is queued on an io thread. The File entries stay in images
                        // until the next upload clears the list.
                        deleteFiles(images);
                    } else {
                        // A non-success response goes through onError with code 0, so its files
                        // also join staleImages.
                        onError(0, response.msg);
                    }
                } else {
                    onError(0,mView.getContext().getString(R.string.network_error_hint));
                }
            }


        };
        String uid = SpUtils.getInstance().getString("uid", "");
        // The same images list object is passed on, and it is the list later added to staleImages
        // or deleted on success.
        subscribe(feedbackApi.submitFeedback(uid, deviceNumber, content, images),
                new ProgressSubscriber<>(callback, mView.getContext(), false));
    }

    /**
     * 删除图片文件
     */
    private void deleteFiles(ArrayList<File> files) {
        // Emission errors and completion are ignored; a failed delete just skips the log line.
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
                    Logger.debug("异常上报图片删除 -------------- ");
                }
            }
        };
        // Each delete runs on an io thread, so this method returns before any file is removed.
        addSubscription(Observable.from(files).observeOn(Schedulers.io()), subscriber);
    }
}
