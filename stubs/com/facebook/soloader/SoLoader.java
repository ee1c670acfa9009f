// Stand-in for SoLoader (com.facebook.soloader, Fresco's loader of its native libraries): under Robolectric
// the app has no native library folder for SoLoader to index, so init has nothing to set up and a library is
// loaded, where one is asked for, through System.loadLibrary.
package com.facebook.soloader;

import android.content.Context;

import java.io.IOException;

public class SoLoader {

    public static void init(Context context, int flags) throws IOException {
    }

    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
