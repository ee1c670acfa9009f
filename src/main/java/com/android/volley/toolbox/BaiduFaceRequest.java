/*
 * Volley string request that sends its parameters as one UTF-8 JSON object, with a JSON content
 * type, instead of a form-encoded body.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * A POST of its parameters as one JSON object, as the face-recognition API takes them.
 */
public class BaiduFaceRequest extends StringRequest {

    public BaiduFaceRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // If getParams returns null, no body is sent; otherwise each pair becomes a string field,
        // so params a=1 and b=2 become {"a":"1","b":"2"} in some key order.
        return params == null ? null : new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
    }
}
