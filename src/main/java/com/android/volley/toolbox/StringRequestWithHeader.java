/*
 * Volley string request that sends the access token held by UserSessionManager in a "token"
 * header.
 */
package com.android.volley.toolbox;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import brameza.commerce.session.UserSessionManager;

/**
 * A form POST that carries the session token in the "token" header.
 */
public class StringRequestWithHeader extends StringRequest {

    public StringRequestWithHeader(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map on each call, so the token is read when Volley asks for headers; only this
        // header is sent, none from the base class.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", UserSessionManager.getInstance().getAccessToken());
        return headers;
    }
}
