/*
 * Parses a token response JSON into an AccessToken, keeping the raw text next to the extracted
 * fields.
 */
package brameza.commerce.baiduai.utils;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.baiduai.model.AccessToken;
import brameza.commerce.baiduai.exception.FaceException;

/**
 * Implements the interface without a type argument, so parse returns Object and callers cast the
 * result, as FaceClient does.
 */
public class TokenParser implements ResponseParser {


    @Override
    public Object parse(String json) throws FaceException {
        return parseToken(json);
    }

    public AccessToken parseToken(String json) throws FaceException {
        AccessToken accessToken = null;
        try {
            accessToken = new AccessToken();
            accessToken.setRawJson(json);
            // optString and optInt give an empty string and 0 for missing keys instead of
            // throwing. Only malformed JSON reaches the catch, which rethrows it as code 11000.
            JSONObject obj = new JSONObject(json);
            if (obj != null) {
                accessToken.setAccessToken(obj.optString("access_token"));
                accessToken.setExpiresIn(obj.optInt("expires_in"));
                return accessToken;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw new FaceException(11000, "Json parse error", e);
        }
        return null;
    }
}
