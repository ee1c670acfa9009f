// Stand-in for the SenseTime liveness SDK's StringUtil: the MD5 of a text, handed on to the project's HexDigest.
package com.sensetime.senseid.sdk.liveness.interactive.common.util;

import com.garbebex.sharkey.sdk.digest.HexDigest;

/** String helpers of the liveness SDK. */
public final class StringUtil {

    private StringUtil() {
    }

    /** Lower-case hex MD5 of the text's bytes. */
    public static String md5(String text) {
        return HexDigest.md5(text);
    }
}
