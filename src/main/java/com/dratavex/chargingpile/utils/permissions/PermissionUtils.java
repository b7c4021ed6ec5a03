/*
 * Static helpers for runtime permissions. hasPermission asks ContextCompat whether one permission
 * is granted now; verifyPermissions checks the results array handed to a permission-request
 * callback.
 */
package com.dratavex.chargingpile.utils.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 全部授予时为 true；空结果（请求被打断）为 false
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // One denied entry makes the whole result false. Example: {GRANTED, DENIED} returns
            // false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
