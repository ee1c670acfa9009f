/*
 * Computes CRC-32 checksums of a file or of a byte array and returns the value converted to bytes
 * by HexUtils.longToBytes.
 */
package com.garbebex.sharkey.util;

import java.io.File;
import java.io.IOException;
import java.util.zip.CRC32;

import org.apache.commons.io.FileUtils;

/**
 * 校验工具类
 * 
 * 
 */
public class ChecksumUtils {

    public static byte[] crc32File(File file) {
        
        try {
            byte[] digestHex = HexUtils.longToBytes(FileUtils.checksumCRC32(file));
            return digestHex;
        } catch (IOException e) {

            // A missing or unreadable file yields null rather than an exception, so callers must
            // check for it.
            return null;
        }
        
    }
    
    public static byte[] crc32Bytes(byte[] bytes){
        
        CRC32 crc32 = new CRC32();
        crc32.reset();
        crc32.update(bytes);
        return HexUtils.longToBytes(crc32.getValue());
    }

}
