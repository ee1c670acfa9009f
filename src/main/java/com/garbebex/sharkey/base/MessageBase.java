/*
 * Holds the tag constants, key table and string helpers shared by requests and responses:
 * stripping and re-adding Body tags, and hashing text to a hex MD5 used as the MAC.
 */
package com.garbebex.sharkey.base;

import com.garbebex.sharkey.util.HexUtils;
import com.garbebex.sharkey.device.Md5Utils;

import java.io.UnsupportedEncodingException;

class MessageBase {

    protected static final String HEAD_START = "<Head>";
    protected static final String HEAD_END = "</Head>";
    protected static final String BODY_START = "<Body>";
    protected static final String BODY_END = "</Body>";
    protected static final String MAC_START = "<Mac>";
    protected static final String MAC_END = "</Mac>";

    private static final String[] KEYS = {
            "KEY_1_PLACEHOLDER",
            "KEY_2_PLACEHOLDER",
            "KEY_3_PLACEHOLDER",
            "KEY_4_PLACEHOLDER",
            "KEY_5_PLACEHOLDER"};

    /**
     * Index is one-based, matching the 1..5 random seed; 0 or 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    protected String getKey(int index) {
        return KEYS[index - 1];
    }

    /**
     * Assumes the text starts with the Body tag; it drops that many leading characters without
     * checking them.
     */
    protected String stripBody(String xml) {
        return xml.substring(BODY_START.length(), xml.lastIndexOf(BODY_END));
    }

    protected String wrapBody(String text) {
        StringBuffer sb = new StringBuffer();
        sb.append(BODY_START).append(text).append(BODY_END);
        return sb.toString();
    }

    protected String encodeBytes(String data) throws UnsupportedEncodingException {
        return HexUtils.toHex(Md5Utils.md5Digest(data.getBytes("UTF-8")));
    }

}
