/*
 * File helpers for photos. getPhotoDirectory returns a pictures folder ending in a separator, so a
 * name from generateFileName can be appended to it directly, and saveBitmap writes a bitmap as
 * JPEG to such a path. saveBitmap creates any missing parent folders first, and all paths resolve
 * through the context set in Utils.
 */
package com.dratavex.lib_utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        // A null path counts as missing instead of throwing.
        return path != null && new File(path).exists();
    }

    /**
     * 以 JPEG（质量 100）保存到 path，父目录不存在时创建
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders can't be made, opening the stream below fails with an IOException,
            // which then surfaces as the RuntimeException.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            // Failures to open or write reach the caller unchecked, after the finally block has
            // closed the stream.
            throw new RuntimeException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    /**
     * 拍照文件名，如 IMG_20240101_120000.jpg
     */
    public static String generateFileName() {
        // Names have one-second resolution, so two calls within the same second give the same
        // name; Locale.US keeps the digits ASCII.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * 拍照目录（以分隔符结尾）
     */
    public static String getPhotoDirectory() {
        File dir = Utils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, and the app's
            // internal files folder is used instead.
            dir = new File(Utils.getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a bare file name.
        return dir.getAbsolutePath() + File.separator;
    }
}
