/*
 * Static helpers that build a Volley request from a URL, parameters and an ApiCallback and pass it
 * to VolleyHelper.addRequest, using the given id as the request tag. The three form posts differ
 * only in request class and use the string listener, so their replies go through ApiCallback's
 * ans_data handling; the two multipart uploads use the JSON listener. VolleyHelper's queue must be
 * set up before any of these is called, since addRequest adds straight onto it.
 */
package brameza.commerce.network;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.BaiduFaceRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.StringRequestWithHeader;

import java.io.File;
import java.util.Map;

import app.log.ApiLogger;
import brameza.commerce.api.multipart.FormRequest;
import brameza.commerce.api.multipart.MultipartBuilder;
import brameza.commerce.api.multipart.MultipartRequest;

public class ApiRequests {
    public static void postString(int apiid, String url, final Map<String, String> params, ApiCallback callback) {
        Log.i("Http Params", url+ params);
        // The cast to a raw Request is needed because addRequest takes Request<JSONObject>, while
        // StringRequest is a Request<String>.
        VolleyHelper.addRequest((Request) new StringRequest(Request.Method.POST, url,
                callback.createStringListener(),
                callback.createErrorListener()
        ) {
            // Volley encodes this map as the form body of the POST.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        }, apiid);
    }
    public static void postBaiduFace(int apiid, String url, final Map<String, String> params, ApiCallback callback) {
        Log.i("Http Params", url+ params);
        VolleyHelper.addRequest((Request) new BaiduFaceRequest(Request.Method.POST, url,
                callback.createStringListener(),
                callback.createErrorListener()
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        }, apiid);
    }

    public static void postFiles(int tag, String apiurl, Map<String, String> params, ApiCallback callback, File ... files) {
        MultipartBuilder mb = new MultipartBuilder();
        // params must not be null; each entry becomes a text part ahead of the files.
        for(Map.Entry<String, String> item: params.entrySet()) {
            mb.addParam(item.getKey(), item.getValue());
        }

        if(files!=null)
        for(int i=0; i<files.length; i++) {
            File file = files[i];
            if(file!=null) {
                // Part names follow the array index, so skipped nulls leave gaps: files {a, null,
                // b} give parts file0 and file2.
                mb.addFile("file"+i, file);
            }
        }

        ApiLogger.debug("HttpApi %s %s %s", tag, " Req→→\n", mb.describe());
        VolleyHelper.addRequest(new MultipartRequest(apiurl.toString(), mb, callback.createJsonListener(), callback.createErrorListener()),
                tag);
    }
    public static void uploadFile(String strName, int apiid, String url, ApiCallback callback, File... files) {
        MultipartBuilder mb = new MultipartBuilder();
        if(files!=null)
            for(int i=0; i<files.length; i++) {
                File file = files[i];
                if(file!=null) {
                    // Every file is sent under the same part name "data"; strName is passed on to
                    // FormRequest.
                    mb.addFile("data", file);
                }
            }

        VolleyHelper.addRequest(new FormRequest(url.toString(), mb, callback.createJsonListener(), callback.createErrorListener(),strName),
                apiid);
    }

    public static void postWithHeader(int apiid, String url, final Map<String, String> params, ApiCallback callback) {
        Log.i("Http Params", url+ params);
        VolleyHelper.addRequest((Request) new StringRequestWithHeader(Request.Method.POST, url,
                callback.createStringListener(),
                callback.createErrorListener()
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        }, apiid);
    }
}
