package com.garbebex.sharkey.util;

import java.io.UnsupportedEncodingException;

/**
 * 
 * 不足的方法自己可以扩充
 * 
 *
 */

public class ByteUtils {

	/**
	 * short-->byte[]
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] toBytes(short data) {
		// Little-endian layout: the low byte comes first, so 0x1234 becomes {0x34, 0x12}.
		return new byte[] { (byte) (data & 0xff), (byte) ((data & 0xff00) >> 8) };
	}
	
	/**
	 * char-->byte[]
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] toBytes(char data) {
		return new byte[] {  (byte) data,(byte) (data >> 8) };
	}

	/**
	 * int-->byte[]
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] toBytes(int data) {
		// Little-endian, low byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
		return new byte[] { (byte) (data & 0xff),
				(byte) ((data & 0xff00) >> 8),
				(byte) ((data & 0xff0000) >> 16),
				(byte) ((data & 0xff000000) >> 24) };
	}

	/**
	 * long-->byte[]
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] toBytes(long data) {
		// Little-endian, eight bytes with the low byte first, the same order toLong reads back.
		return new byte[] { (byte) ((data) & 0xff), (byte) ((data >> 8) & 0xff),
				(byte) ((data >> 16) & 0xff), (byte) ((data >> 24) & 0xff),
				(byte) ((data >> 32) & 0xff), (byte) ((data >> 40) & 0xff),
				(byte) ((data >> 48) & 0xff), (byte) ((data >> 56) & 0xff) };
	}

	/**
	 * float-->byte[]
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] toBytes(float data) {
		// Uses the IEEE 754 bit pattern, so toFloat on the result gives back the same value.
		return toBytes(Float.floatToIntBits(data));
	}

	/**
	 * double-->byte[]
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] toBytes(double data) {
		return toBytes(Double.doubleToLongBits(data));
	}

	/**
	 * String-->byte[]
	 * @param data
	 * @param code  中文utf-8 gb2313
	 * @return
	 */
	public static byte[] toBytes(String data, String code) {
		byte[] b=null;
		try {
		     // Returns null rather than throwing when the charset name is not supported.
		     b=data.getBytes(code);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		return b;
	}
	
	public static byte[] toBytes(String data) {
		// Uses the platform default charset, so the output can differ between devices.
		return data.getBytes();
	}

	/**
	 * byte[]-->short
	 *
	 * @param data
	 * @return
	 */
	public static short toShort(byte[] data) {
		// Reads data[0] as the low byte and needs at least 2 bytes. The 0xff masks stop sign
		// extension, so {0xff, 0x7f} gives 0x7fff.
		return (short) ((0xff & data[0]) | (0xff00 & (data[1] << 8)));
	}
	
	
	/**
	 * byte[]-->char
	 *
	 * @param data
	 * @return
	 */
	public static char toChar(byte[] data) {
		return (char) ((0xff & data[0]) | (0xff00 & (data[1] << 8)));
	}

	/**
	 * byte[]-->int
	 *
	 * @param data
	 * @return
	 */
	public static int toInt(byte[] data) {
		// Needs at least 4 bytes in little-endian order, the inverse of toBytes(int).
		return ((0xff & data[0]) | (0xff00 & (data[1] << 8))
				| (0xff0000 & (data[2] << 16)) | (0xff000000 & (data[3] << 24)));
	}

	/**
	 * byte[]-->long
	 *
	 * @param data
	 * @return
	 */
	public static long toLong(byte[] data) {
		// Needs at least 8 bytes. Bytes 3 to 7 are widened or masked with long constants so that
		// the high bits of data[3] are not lost to sign extension.
		return ((0xff & data[0]) | (0xff00 & (data[1] << 8))
				| (0xff0000 & (data[2] << 16)) | (0xff000000L & (data[3] << 24))
				| (0xff00000000L & ((long) data[4] << 32))
				| (0xff0000000000L & ((long) data[5] << 40))
				| (0xff000000000000L & ((long) data[6] << 48)) | (0xff00000000000000L & ((long) data[7] << 56)));
	}

	/**
	 * byte[]-->float
	 *
	 * @param data
	 * @return
	 */
	public static float toFloat(byte[] data) {
		return Float.intBitsToFloat(toInt(data));
	}

	/**
	 * byte[]-->double
	 *
	 * @param data
	 * @return
	 */
	public static double toDouble(byte[] data) {
	    // The bits are read little-endian, matching toBytes(double).
	    long l= toLong(data);
	    System.out.println(l);
		return Double.longBitsToDouble(l);
	}

	/**
	 * byte[]-->String
	 *
	 * @param data
	 * @param code
	 *            charset/UTF-8/GBK
	 * @return
	 */
	public static String bytesToString(byte[] data, String code) {
		String str = null;
		try {
			// Returns null when the charset is not supported.
			str = new String(data, code);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * byte[]-->String
	 *
	 * @param data
	 * @return
	 */
	public static String bytesToStringDefault(byte[] data) {
		String str = new String(data);
		return str;
	}
	
}
