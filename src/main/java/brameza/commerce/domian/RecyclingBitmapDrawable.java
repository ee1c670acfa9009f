/*
 * Bitmap drawable that counts how many views display it. Once no view and no cache holds it, it
 * recycles its bitmap, but only after it has been shown at least once; RecyclingImageView drives
 * the display count through setDisplayed.
 */
package brameza.commerce.domian;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import brameza.commerce.AppConfig;

public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int cacheRefCount = 0;
    private int displayRefCount = 0;

    private boolean hasBeenDisplayed;

    public void setDisplayed(boolean displayed) {
        synchronized (this) {
            if (displayed) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }
        // This runs after the counter block, and recycleIfUnused takes the same monitor itself.
        recycleIfUnused();
    }


    private synchronized void recycleIfUnused() {
        // For example, shown once and then hidden: displayRefCount goes 1 then 0 and
        // hasBeenDisplayed is true, so the bitmap is recycled.
        if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed
                && hasValidBitmap()) {
            if (AppConfig.DEBUG) {
                Log.d("CountingBitmapDrawable", "No longer being used or cached so recycling. "
                        + toString());
            }

            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();

    }
}
