/*
 * Turns text into black-and-white bitmaps with ZXing. The QR and CODE-128 entry points only choose
 * a format and size, then share draw, which encodes the text into a bit matrix and paints it pixel
 * by pixel.
 */
package brameza.commerce.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws pay codes with ZXing: a QR code (size 0 gives 600 px) and a CODE-128 bar code.
 */
public class BarcodeUtils {

    public static Bitmap createQrCode(String text, int size) {
        // Any size of 0 or less selects 600, so createQrCode(text, 0) draws a 600 by 600 code.
        int side = size > 0 ? size : 600;
        return draw(text, BarcodeFormat.QR_CODE, side, side);
    }

    public static Bitmap encode(String text, int size) {
        return createQrCode(text, size);
    }

    public static Bitmap createBarCode(String text) {
        return draw(text, BarcodeFormat.CODE_128, 800, 200);
    }

    private static Bitmap draw(String text, BarcodeFormat format, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Keeps a quiet zone of only one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height, hints);
            // The array is sized from the matrix, not the request, and filled row by row. Pixel
            // (x, y) sits at y * width + x, so for a 600-wide matrix, (10, 2) is index 1210.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            // Encoding failures return null, so callers must check for it.
            return null;
        }
    }
}
