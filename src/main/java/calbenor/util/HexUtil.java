package calbenor.util;

/**
 * Hex text of APDUs and card answers, and byte-array helpers.
 */
public class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0x0F drops the sign bits that b >> 4 carries in: byte 0xA5 gives A then 5.
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    /** The bytes of the hex text, spaces allowed. */
    public static byte[] toByteArray(String hex) {
        // Only spaces are removed. With an odd digit count the last digit is dropped, and a pair
        // that isn't hex throws NumberFormatException.
        hex = hex.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The bytes as hex, a space between them, for the log. */
    public static String formatHex(byte[] bytes) {
        // Adds a space after every pair but the last: 0A1B2C becomes 0A 1B 2C.
        return toHexString(bytes).replaceAll("(..)(?!$)", "$1 ");
    }

    public static byte[] copyOfRange(byte[] bytes, int from, int to) {
        return java.util.Arrays.copyOfRange(bytes, from, to);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // copyOf pads with zeros, which the arraycopy then overwrites with second.
        byte[] all = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
