/*
 * Converts images between Android Bitmap objects, JPEG byte arrays and Base64 text. Bitmaps are
 * compressed to JPEG at quality 100 before any Base64 step, and decoding runs the other way
 * through BitmapFactory.
 */
package com.garbebex.sharkey.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图像操作
 * 
 * 
 */
public class ImageUtils {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ImageUtils.class.getSimpleName());

    /**
     * 数组转Base64
     * 
     * @param imgBytes
     *            字节数组
     * @return Base64字符串
     */
    public static String encodeBase64(byte[] imgBytes) {
        // Base64.DEFAULT wraps the output with line breaks; decodeBase64 and decodeBase64Bitmap
        // use the same flag and accept them.
        return android.util.Base64.encodeToString(imgBytes, android.util.Base64.DEFAULT);
    }

    /**
     * Bitmap转Base64
     * 
     * @param bitmap
     *            Bitmap
     * @return Base64字符串
     */
    public static String encodeBitmapBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost, and even quality 100 is lossy; the
        // result equals encodeBase64(bitmapToJpegBytes(bitmap)).
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return android.util.Base64.encodeToString(bitmapBytes, android.util.Base64.DEFAULT);
    }

    /**
     * Bitmap转JPEG数组
     * 
     * @param bitmap
     *            Bitmap
     * @return JPEG数组
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Base64转数组
     * 
     * @param imgBase64
     *            Base64字串
     * @return 数组
     */
    public static byte[] decodeBase64(String imgBase64) {
        return android.util.Base64.decode(imgBase64, android.util.Base64.DEFAULT);
    }

    /**
     * Base64转Bitmap
     * 
     * @param imgBase64
     *            Base64字串
     * @return Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String imgBase64) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = android.util.Base64.decode(imgBase64, android.util.Base64.DEFAULT);
            logger.debug("bitmap array LEN:{}", bitmapArray.length);
            // BitmapFactory returns null for bytes it cannot decode; that null is returned without
            // any error being logged.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            logger.debug("bitmap:{}", bitmap);
        } catch (IllegalArgumentException e) {
            logger.error("bitmap null", e);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 字节数组转Bitmap
     * 
     * @param imgBytes
     *            字节数组
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(byte[] imgBytes) {
        // Returns null when the bytes are not a decodable image; a null array throws
        // NullPointerException.
        return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
    }
}
