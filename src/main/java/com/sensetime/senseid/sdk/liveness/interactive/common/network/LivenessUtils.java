/*
 * Posts a message body to two liveness endpoints under a settable base URL and wraps the HTTP
 * status and body text in an HttpResult. Both request methods follow the same steps: append a
 * fixed path to apiUrl, get a connection from processURLConnection, write msg, read the whole
 * response, map the status to a ResultCode and disconnect. 200 gives OK and 401 gives
 * ERROR_API_KEY_SECRET. Any other status, or a caught IOException or SecurityException, gives
 * ERROR_SERVER. requestLivenessIDAsync runs the upload on a new thread.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.network;

import android.net.Uri;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public abstract class LivenessUtils extends HttpUtils {

    /** Scheme and host of the liveness API; the app's server setting replaces it at start. */
    private static String apiUrl = "https://v2-auth-api.visioncloudapi.com";

    /**
     * Static, so the change applies to every instance and every later request; any path already in
     * url is kept and the fixed segments are appended after it.
     */
    public static void setApiUrl(String url) {
        apiUrl = url;
    }

    /**
     * Blocks the calling thread until the whole response has been read; key, secret and msg are
     * also handed to processURLConnection.
     */
    public HttpResult requestAntihack(String key, String secret, String msg) {
        // The millisecond timestamp, a 32-character hex nonce (a UUID's 36 characters minus its
        // four hyphens) and the body's MD5 are the inputs to the signature step.
        final String now = String.valueOf(System.currentTimeMillis());
        final String rand = UUID.randomUUID().toString().replace("-", "");
        String contentMD5 = StringUtil.md5(msg);

        getSignature(now, contentMD5, rand, key, secret);
        try {
            Uri.Builder apiUriBuilder = Uri.parse(apiUrl).buildUpon();
            // appendPath encodes each segment and adds it after the base path, giving
            // base/mobile/liveness/antihack_detection.
            apiUriBuilder.appendPath("mobile")
                    .appendPath("liveness")
                    .appendPath("antihack_detection");
            Uri apiUri = apiUriBuilder.build();

            HttpURLConnection connection = processURLConnection(new URL(apiUri.toString()), key, secret, msg);

            // post coding data
            OutputStream os = null;
            os = connection.getOutputStream();
            // getBytes() with no argument uses the platform default charset, which is UTF-8 on
            // Android.
            os.write(msg.getBytes());
            os.flush();
            os.close();

            // An HTTP error status does not throw here; it is returned as a number, which is why
            // the branch below has to pick the stream.
            int responseCode = connection.getResponseCode();
            InputStream ins;

            if (responseCode == 200) {
                ins = connection.getInputStream();
            } else {
                // For non-200 statuses the body comes from the error stream. That stream can be
                // null when the server sends no body, and an empty stream is read instead.
                ins = connection.getErrorStream();
                if (ins == null) {
                    ins = new ByteArrayInputStream(new byte[0]);
                }
            }

            BufferedReader rd = new BufferedReader(new InputStreamReader(ins));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine strips line endings and each line gets "\n" back, so CRLF bodies come back
            // with LF only and a non-empty body always ends with a newline.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            ins.close();

            String rst = sb.toString();
            ResultCode code;
            // Only 200 and 401 are told apart; a 403 or 500, for example, becomes ERROR_SERVER
            // while still carrying the error body in rst.
            switch (responseCode) {
                case 200:
                    code = ResultCode.OK;
                    break;
                case 401:
                    code = ResultCode.ERROR_API_KEY_SECRET;
                    break;
                default:
                    code = ResultCode.ERROR_SERVER;
                    break;
            }

            connection.disconnect();

            return new HttpResult(code, rst);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException se) {
            se.printStackTrace();
        }
        // Reached only after a caught exception; the body is null here, whereas error statuses
        // carry the text that was read.
        return new HttpResult(ResultCode.ERROR_SERVER, null);
    }

    /**
     * Same flow as requestAntihack, but without the timestamp, nonce, MD5 and signature step, and
     * posting to mobile/resource/liveness_data/file.
     */
    public HttpResult requestLivenessID(String key, String secret, String msg) {
        try {
            Uri.Builder apiUriBuilder = Uri.parse(apiUrl).buildUpon();
            apiUriBuilder.appendPath("mobile")
                    .appendPath("resource")
                    .appendPath("liveness_data")
                    .appendPath("file");
            Uri apiUri = apiUriBuilder.build();

            HttpURLConnection connection = processURLConnection(new URL(apiUri.toString()), key, secret, msg);

            // post coding data
            OutputStream os = null;
            os = connection.getOutputStream();
            os.write(msg.getBytes());
            os.flush();
            os.close();

            int responseCode = connection.getResponseCode();
            InputStream ins;

            if (responseCode == 200) {
                ins = connection.getInputStream();
            } else {
                ins = connection.getErrorStream();
                if (ins == null) {
                    ins = new ByteArrayInputStream(new byte[0]);
                }
            }

            BufferedReader rd = new BufferedReader(new InputStreamReader(ins));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = rd.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            ins.close();

            String rst = sb.toString();

            ResultCode code;
            switch (responseCode) {
                case 200:
                    code = ResultCode.OK;
                    break;
                case 401:
                    code = ResultCode.ERROR_API_KEY_SECRET;
                    break;
                default:
                    code = ResultCode.ERROR_SERVER;
                    break;
            }

            connection.disconnect();

            return new HttpResult(code, rst);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException se) {
            se.printStackTrace();
        }
        return new HttpResult(ResultCode.ERROR_SERVER, null);
    }

    /**
     * Each call starts a new thread, and the HttpResult is dropped, so the caller never learns the
     * outcome; failures only reach printStackTrace.
     */
    public void requestLivenessIDAsync(final String key, final String secret, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestLivenessID(key, secret, msg);
            }
        }).start();
    }
}
