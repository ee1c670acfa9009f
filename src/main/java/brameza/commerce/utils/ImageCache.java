/*
 * Saves a bitmap as a PNG named after the given name in the app's cache folder, replacing any file
 * of that name. A null bitmap writes nothing.
 */
package brameza.commerce.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import brameza.commerce.application.XuePayApplication;

/**
 * Keeps images in the app's cache folder, as "name.png".
 */
public class ImageCache {

    public static void saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        File file = new File(XuePayApplication.getInstance().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
