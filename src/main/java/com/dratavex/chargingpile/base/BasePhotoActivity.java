/*
 * Base screen that lets a subclass get pictures by camera, from the in-app gallery picker, or
 * through an optional square crop, and hands the result paths to four abstract callbacks. A
 * subclass calls showPhotoDialog or one of the check or preview methods. These check runtime
 * permissions and start the matching activity with its own request code, and onActivityResult
 * routes each returning code to its callback. currentPhotoPath is shared between the launch and
 * result steps and is kept across process death through the saved instance state. photoFromCamera
 * remembers which flow to resume after the permission screen returns.
 */
package com.dratavex.chargingpile.base;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.permissions.PermissionChecker;
import com.dratavex.chargingpile.utils.permissions.PermissionsApplyActivity;
import com.dratavex.chargingpile.utils.permissions.PermissionsInfoEntiy;
import com.dratavex.chargingpile.widget.dialog.ActionSheetDialogBuilder;
import com.dratavex.chargingpile.widget.selectimagehelper.SelectImageActivity;
import com.dratavex.lib_uiframework.base.BaseActivity;
import com.dratavex.lib_utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public abstract class BasePhotoActivity extends BaseActivity {

    /**
     * Each launched activity gets its own request code so onActivityResult can tell the returns
     * apart. The codes must stay distinct from each other and from 273, which onActivityResult
     * reserves for the permission screen.
     */
    private final int takePhotoRequestCode = 2439;
    private final int selectImageRequestCode = 2440;
    private final int cropRequestCode = 2441;
    private final int previewRequestCode = 2448;
    /**
     * Path of the file the camera or crop activity writes into. It is set just before launching
     * and read when the result comes back.
     */
    private String currentPhotoPath;
    /**
     * When true, camera and gallery results go through cropImage first and are reported through
     * onCropResult instead of their own callbacks.
     */
    private boolean cropEnabled;
    private ActionSheetDialogBuilder actionSheetBuilder;
    private boolean photoFromCamera;
    private Activity activity;

    /**
     * Upper limit on gallery selections, passed to the picker as max_count when launchGallery
     * runs.
     */
    private int maxCount = 3;
    /**
     * Reused list of permissions to request. It is cleared before each new request so earlier
     * entries are not asked for again.
     */
    private ArrayList<PermissionsInfoEntiy> permissionEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The camera app may outlive this process; the photo's path comes back with the saved state.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("current_photo_path");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_photo_path", currentPhotoPath);
    }

    /**
     * 接收系统相机返回结果
     *
     * @param resultPath 结果图片的路径
     */
    public abstract void onCameraResult(String resultPath);

    /**
     * 用户选择图片返回结果
     *
     * @param selectedImages 选择的图片路径
     */
    public abstract void onImagesSelected(ArrayList<String> selectedImages);

    /**
     * 裁剪后图片返回结果,仅支持单张图片
     *
     * @param resultPath 结果图片的路径
     */
    public abstract void onCropResult(String resultPath);

    /**
     * 预览图片操作返回结果
     *
     * @param images 图片路径
     */
    public abstract void onImagesPreviewed(ArrayList<String> images);

    /**
     * Routes each returning request code to its flow. Results for codes it does not know are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限申请返回，授权后继续之前的操作
        if (requestCode == 273) {
            if (resultCode == 546) {
                // photoFromCamera decides which flow to resume. Any result code other than 546
                // drops the request.
                if (photoFromCamera) {
                    launchCamera();
                } else {
                    checkStoragePermissionAndGallery();
                }
            }
            return;
        }
        switch (requestCode) {

            // 系统相机拍照结果
            case takePhotoRequestCode:
                File takePhotoFile = new File(currentPhotoPath);
                // File.length is 0 both when the file is missing and when the camera wrote
                // nothing, so an aborted capture reports nothing.
                if (takePhotoFile.length() != 0 && resultCode != RESULT_CANCELED) {
                    if (cropEnabled) {
                        // Source and destination are the same path, so the cropped picture
                        // replaces the captured one.
                        cropImage(currentPhotoPath, currentPhotoPath);
                    } else {
                        onCameraResult(currentPhotoPath);
                    }
                }
                break;
            // 图库选择结果
            case selectImageRequestCode:
                if ((data) != null) {
                    ArrayList<String> selectedImages = data.getStringArrayListExtra("DATA_KEY");
                    if (cropEnabled) {
                        // Only the first selected image is cropped. Its output goes to a new file
                        // in the photo directory, and currentPhotoPath is updated so the crop
                        // result case finds it.
                        String destFileName = FileUtils.generateFileName();
                        currentPhotoPath = FileUtils.getPhotoDirectory() + destFileName;
                        cropImage(selectedImages.get(0), currentPhotoPath);
                    } else {
                        onImagesSelected(selectedImages);
                    }
                }
                break;
            // 裁剪结果
            case cropRequestCode:
                File croppedFile = new File(currentPhotoPath);
                // The crop activity writes to currentPhotoPath through EXTRA_OUTPUT. An empty file
                // or a missing result intent means nothing is reported.
                if (croppedFile.length() != 0 && data != null) {
                    onCropResult(currentPhotoPath);
                }
                break;
            // 图片预览操作结果
            case previewRequestCode:
                // A cancelled preview may return no intent, so the callback runs only when a list
                // came back.
                ArrayList<String> result = data == null ? null : data.getStringArrayListExtra("DATA_KEY");
                if (result != null) {
                    onImagesPreviewed(result);
                }
                break;
            default:
                break;
        }
    }


    private void launchCamera() {
        String destFileName = FileUtils.generateFileName();
        String destDirectory = FileUtils.getPhotoDirectory();
        File destFile = new File(destDirectory, destFileName);
        // Stored before launching so that onActivityResult, or a recreated instance via the saved
        // state, knows where the camera wrote.
        currentPhotoPath = destDirectory + destFileName;
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriForFile = FileProvider.getUriForFile(activity, getString(R.string.takephoto_file_provider), destFile);
        } else {
            uriForFile = Uri.fromFile(destFile);
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        startActivityForResult(takePhotoIntent, takePhotoRequestCode);
    }

    private void launchGallery() {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("max_count", maxCount);
        activity.startActivityForResult(intent, selectImageRequestCode);
    }

    /**
     * Asks an external crop activity for a 1:1 picture scaled to 300 by 300 pixels. The picture is
     * saved as JPEG to destPath rather than returned inside the result intent.
     */
    private void cropImage(String imagePath, String destPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The input is passed as a MediaStore content URI built by getImageUri, while the output
        // is a plain file URI.
        Uri uri = getImageUri(new File(imagePath));
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(destPath)));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, cropRequestCode);
    }

    private Uri getImageUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        Uri resultUri = null;
        if ((cursor != null) && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            resultUri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if ((imageFile).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                resultUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return resultUri;
    }

    /*===============================*
     * 暴露给子类使用的方法
     *===============================*/

    protected void showPhotoDialog() {
        // The builder is made once and reused across calls.
        if (actionSheetBuilder == null) {
            actionSheetBuilder = new ActionSheetDialogBuilder(this);
        }
        actionSheetBuilder.setTwoButtons(R.string.take_a_picture, R.string.select_picture_from_gallery,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // photoFromCamera records the choice so that, if a permission screen opens
                        // first, onActivityResult resumes the same flow.
                        if (which == ActionSheetDialogBuilder.BUTTON1) {
                            checkCameraPermissionAndLaunch();
                            photoFromCamera = true;
                        } else if (which == ActionSheetDialogBuilder.BUTTON2) {
                            photoFromCamera = false;
                            checkStoragePermissionAndGallery();
                        }
                    }
                });
        actionSheetBuilder.getDialog().show();
    }

    /**
     * Read only when launchGallery runs, so it must be set before the gallery opens.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    protected void checkStoragePermissionAndGallery() {
        // Below Android 6.0 permissions are granted at install, so the gallery opens directly.
        if (!isAboveMarshmallow() || PermissionChecker.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            launchGallery();
        } else {
            if (permissionEntities == null) {
                permissionEntities = new ArrayList<>();
            } else {
                permissionEntities.clear();
            }
            PermissionsInfoEntiy permissionsInfoEntiy = new PermissionsInfoEntiy(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.request_permissions_write_external_storage_hint),
                    getString(R.string.request_permissions_write_external_storage_denied_hint));
            permissionEntities.add(permissionsInfoEntiy);

            // Once the permission screen returns, onActivityResult resumes through request code
            // 273 according to photoFromCamera.
            PermissionsApplyActivity.start(activity, false, false, permissionEntities);
        }
    }

    /**
     * Opens the picker in preview mode with the list and the start position index. The possibly
     * changed list comes back through previewRequestCode to onImagesPreviewed.
     */
    protected void previewImages(ArrayList<String> images, int index) {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("is_preview_image", true);
        intent.putExtra("DATA_KEY", images);
        intent.putExtra("curr_position", index);
        startActivityForResult(intent, previewRequestCode);
    }

    protected void checkCameraPermissionAndLaunch() {
        if (isAboveMarshmallow()) {
            if (permissionEntities == null) {
                permissionEntities = new ArrayList<>();
            } else {
                permissionEntities.clear();
            }
            // Only missing permissions are listed. With camera granted but storage not, a single
            // WRITE_EXTERNAL_STORAGE entry is requested.
            if (!PermissionChecker.hasPermission(activity, Manifest.permission.CAMERA)) {
                PermissionsInfoEntiy cameraInfo = new PermissionsInfoEntiy(Manifest.permission.CAMERA,
                        getString(R.string.request_permissions_camera_hint),
                        getString(R.string.request_permissions_camera_denied_hint));
                permissionEntities.add(cameraInfo);
            }
            if (!PermissionChecker.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionsInfoEntiy writeStorageInfo = new PermissionsInfoEntiy(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.request_permissions_write_external_storage_hint),
                        getString(R.string.request_permissions_write_external_storage_denied_hint));
                permissionEntities.add(writeStorageInfo);
            }
            // An empty list means both permissions are already granted, so the camera starts at
            // once.
            if (permissionEntities.size() > 0) {
                PermissionsApplyActivity.start(activity, false, false, permissionEntities);
            } else {
                launchCamera();
            }
        } else {
            launchCamera();
        }
    }
}
