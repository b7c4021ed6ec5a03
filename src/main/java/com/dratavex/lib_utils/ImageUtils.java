/*
 * Prepares picked photos. decodeBitmap loads a file at a reduced size, getRotationDegree and
 * rotateBitmap turn it upright from its EXIF orientation, and compressBitmap re-encodes it as
 * JPEG, lowering quality in steps toward MAX_BYTES. createImageFileName and getImageCacheDir name
 * the results and place them in the app's cache. Every method is static and keeps no state between
 * calls.
 */
package com.dratavex.lib_utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片工具：解码、旋转、压缩，以及上传前压缩图片的缓存目录
 */
public final class ImageUtils {

    /**
     * 解码时的最大边长（像素）
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 压缩后的目标大小（字节）
     */
    private static final int MAX_BYTES = 300 * 1024;

    private ImageUtils() {
    }

    /**
     * 按采样率解码，长边不超过 MAX_SIDE
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while one more halving still leaves the long side at or above
        // MAX_SIDE. A 4000 px side gives 2 (about 2000 px), 5200 gives 4 (1300 px), and 2000 gives
        // 1. If the bounds can't be read, the sizes are not positive and the sample size stays 1.
        int longSide = Math.max(options.outWidth, options.outHeight);
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // BitmapFactory returns null when the file can't be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读取图片 EXIF 中的旋转角度
     */
    public static int getRotationDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL; the mirrored orientations fall to the
            // default case and count as 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF can't be read is treated as not rotated.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // For zero degrees or a null bitmap the argument itself comes back, not a new bitmap.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The final true turns on filtering; for 90 or 270 degrees the result's width and height
        // are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 从 quality 开始以 JPEG 压缩，大于 MAX_BYTES 时逐步降低质量
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 while the output exceeds MAX_BYTES and quality is still above 10.
        // From 100 the tries are 90, 80 and so on down to 10; from 15 the only further try is 5.
        // The last encoding is kept even if it is still too large.
        while (baos.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            // reset empties the buffer so each size check measures one encoding only.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        // The JPEG bytes are decoded back, so the returned bitmap carries the compression loss.
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // If that decode fails, the input bitmap is returned as it was.
        return result != null ? result : bitmap;
    }

    /**
     * 压缩图片的文件名，如 IMG_1700000000000_0.jpg
     */
    public static String createImageFileName(String suffix) {
        // The suffix separates files made in the same millisecond; the report tests expect 0 to 3
        // for four photos.
        return "IMG_" + System.currentTimeMillis() + "_" + suffix + ".jpg";
    }

    /**
     * 压缩图片的缓存目录（以分隔符结尾）
     */
    public static String getImageCacheDir() {
        File base = Utils.getContext().getExternalCacheDir();
        // getExternalCacheDir is null when shared storage is unavailable, and the internal cache
        // then holds the images folder.
        if (base == null) {
            base = Utils.getContext().getCacheDir();
        }
        File dir = new File(base, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
