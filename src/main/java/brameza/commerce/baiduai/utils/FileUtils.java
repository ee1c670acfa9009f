/*
 * Static file helpers: two fixed image locations under external storage, and a reader that returns
 * a whole file as bytes.
 */
package brameza.commerce.baiduai.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {


    /**
     * Builds a fixed path under the external storage root; creating the File does not check that
     * the file exists.
     */
    public static File frontImageFile(Context context) {
        return new File(Environment.getExternalStorageDirectory(),
                "/xuepay/id_baidu_front.jpg");
    }

    public static File backImageFile(Context context) {
        return new File(Environment.getExternalStorageDirectory(),
                "/xuepay/id_baidu_back.jpg");
    }

    /**
     * Throws FileNotFoundException before opening when path is missing. Otherwise it copies in
     * 1024-byte chunks into a buffer presized to the file length. For example, a 3000-byte file
     * takes reads of 1024, 1024 and 952 bytes, and then -1 ends the loop.
     */
    public static byte[] readFileBytes(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int readCount = 0;
            while (-1 != (readCount = in.read(buffer, 0, buffer.length))) {
                out.write(buffer, 0, readCount);
            }
            return out.toByteArray();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            out.close();
        }
    }


}
