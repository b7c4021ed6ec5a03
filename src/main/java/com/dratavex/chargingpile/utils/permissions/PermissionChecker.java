package com.dratavex.chargingpile.utils.permissions;

/**
 * 与 PermissionUtils 是同一个权限工具（另一个调用名）
 */
public class PermissionChecker extends PermissionUtils {
}
