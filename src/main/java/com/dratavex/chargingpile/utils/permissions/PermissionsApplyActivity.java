/*
 * Walks the user through granting a list of runtime permissions one at a time and reports back to
 * the caller through activity results. The caller passes the list and two flags through start or
 * startForResult; onCreate reads them and marks a check as pending, and onResume then finds the
 * first permission not yet held and shows its explanation dialog. The dialog's button requests
 * only that permission, and onRequestPermissionsResult either moves on to the next missing one or
 * shows a denied dialog offering the app settings screen or leaving. The activity finishes with
 * result 0X222 once nothing is missing.
 */
package com.dratavex.chargingpile.utils.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_uiframework.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <br> ClassName:   PermissionsApplyActivity
 * <br> Description: 应用权限申请
 */
public class PermissionsApplyActivity extends BaseActivity {

    /**
     * Permissions still to handle; each granted entry is removed, so the list shrinks as the flow
     * advances.
     */
    private List<PermissionsInfoEntiy> permissionList;
    private PermissionsInfoEntiy currentPermission;
    /**
     * Tells onResume whether to re-scan the list; it is cleared while a dialog or the system
     * prompt is showing and set again before leaving for the settings screen.
     */
    private boolean isPermissionPending;
    private Activity activity;
    private boolean isExitApp;

    public static void start(Activity activity, boolean isExitApp, boolean isFullscreen, ArrayList<PermissionsInfoEntiy> permissionList) {
        startForResult(activity, isExitApp, isFullscreen, permissionList, 0X111);
    }

    public static void startForResult(Activity activity, boolean isExitApp, boolean isFullscreen, ArrayList<PermissionsInfoEntiy> permissionList, int requestCode) {
        Intent intent = new Intent(activity, PermissionsApplyActivity.class);
        intent.putParcelableArrayListExtra("permissons_list", permissionList);
        intent.putExtra("is_exit_app", isExitApp);
        intent.putExtra("is_fullscreen", isFullscreen);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean isFullScreen;

        // The list extra is required; without it the activity fails at creation.
        if (intent.hasExtra("permissons_list")) {
            isFullScreen = intent.getBooleanExtra("is_fullscreen", false);
            isExitApp = intent.getBooleanExtra("is_exit_app", false);
        } else {
            throw new RuntimeException("你必须使用 startPermissionsApplyActivity() 方法启动这个Activity !");
        }

        if (isFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        activity = this;
        permissionList = intent.getParcelableArrayListExtra("permissons_list");
        isPermissionPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //检查权限是否存在
        if (isPermissionPending) {
            // Finishes straight away with 0X222 when every listed permission is already held, for
            // instance on returning from settings after granting them.
            if (!checkPermissions(true)) {
                finishWithResult();
            }
        }
    }

    /**
     * Returns true at the first permission not held, in list order; with isExecute false it only
     * reports that, with true it also stores that entry and opens its explanation dialog.
     */
    private boolean checkPermissions(boolean isExecute) {
        for (PermissionsInfoEntiy singlePermission : permissionList) {
            String permission = singlePermission.getPermission();

            //检验权限
            if (!PermissionUtils.hasPermission(activity, permission)) {
                if (isExecute) {
                    //保存单个权限
                    currentPermission = singlePermission;
                    //Show Explain Dialog
                    showExplainDialog();
                }

                return true;
            }
        }

        return false;
    }

    private void showExplainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PermissionsRequestAlterDialog);

        // Cleared so that the onResume that follows the system permission prompt does not show a
        // second explanation for the same permission.
        isPermissionPending = false;

        builder.setMessage(currentPermission.getMessage())
                .setCancelable(false)
                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission();
                    }
                })
                .show();
    }

    private void requestPermission() {
        // Requests one permission at a time with request code 0, which onRequestPermissionsResult
        // checks for.
        ActivityCompat.requestPermissions(activity, new String[]{currentPermission.getPermission()}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            // Requires both the returned grant results and a fresh check of currentPermission
            // before treating it as granted.
            if (PermissionUtils.verifyPermissions(grantResults) && PermissionUtils.hasPermission(activity, currentPermission.getPermission())) {
                permissionList.remove(currentPermission);

                // The check without side effects runs first so a dialog opens only when something
                // is still missing; with [A, B, C] where A was just granted and B is already held,
                // the second call skips B and explains C.
                if (!permissionList.isEmpty() && checkPermissions(false)) {
                    checkPermissions(true);
                } else {
                    isPermissionPending = true;
                    //请求权限流程结束，回调
                    finishWithResult();
                }
            } else {
                showDeniedDialog();
                isPermissionPending = false;
            }
        }
    }

    private void showDeniedDialog() {
        //Displaying Settings dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PermissionsRequestAlterDialog);
        builder.setTitle(R.string.request_permissions)
                .setMessage(currentPermission.getDeniedMessage());

        // The negative button reads Exit when isExitApp is set and then sets result 0X331 before
        // finishing; otherwise it finishes without setting a result.
        builder.setNegativeButton(isExitApp ? R.string.btnExit : R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //退出应用
                if (isExitApp) {
                    setResult(0X331);
                }

                PermissionsApplyActivity.this.finish();
            }
        });

        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });

        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.text_light_grey));
    }

    private void finishWithResult() {
        setResult(0X222);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the closing transition for every finish, including those from the dialog
        // buttons.
        overridePendingTransition(0, 0);
    }

    private void openAppSettings() {
        // Set before leaving so that onResume re-scans the list when the user returns from the
        // settings screen, starting again from the first entry still in it.
        isPermissionPending = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
