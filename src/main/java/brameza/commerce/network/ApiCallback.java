/*
 * Adapts Volley's success and error listeners onto two abstract callbacks, onSuccess with a
 * JSONObject and onError with a VolleyError, that a subclass implements. The string listener
 * reshapes server replies before parsing: an "ans_data=[...]" body is wrapped as {"data":[...]}, a
 * bare "ans_data=" prefix is stripped, and anything else is parsed as it stands. Short replies
 * that are not JSON are turned into {"authcode":"..."}. Each create method stores its new listener
 * in a field and returns it, and ApiRequests calls them while building each request.
 */
package brameza.commerce.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiCallback {

    private Response.Listener<JSONObject> jsonListener;
    private Response.Listener<String> stringListener;
    private Response.ErrorListener errorListener;

    public Response.Listener<JSONObject> createJsonListener() {
        jsonListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleJson(response);
            }

            public void handleJson(JSONObject response) {
                ApiCallback.this.onSuccess(response);
            }
        };

        return jsonListener;
    }
    public Response.Listener<String> createStringListener()
    {
        stringListener =  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleString(response);
            }
            public void handleString(String response) {
                try {
                    JSONObject jsonObj;
                    String strAns =null;
                    // Keeps the text from the first "[" through the first "]" after it and drops
                    // the rest; for example "ans_data=[1,2]xyz" becomes {"data":[1,2]}.
                    if(response!=null && response.startsWith("ans_data=["))
                    {
                        int i = response.indexOf("[");
                        String substring = response.substring(i);
                        int i1 = substring.indexOf("]");
                        String substring1 = substring.substring(0, i1 + 1);
                        strAns = "{\"data\":" + substring1 + "}";
                    }
                    else if(response!=null && response.startsWith("ans_data=")) {
                        // For example "ans_data={"a":1}" leaves {"a":1} to be parsed.
                        strAns = response.substring("ans_data=".length(), response.length());
                    }else
                    {
                        strAns = response;
                    }

                    jsonObj = new JSONObject(strAns);
                    Log.e("dev"," json ----   "+jsonObj.toString() );
                    ApiCallback.this.onSuccess(jsonObj);
                } catch (JSONException e) {
                    //在非json数据下也返回并处理
                    e.printStackTrace();
                    // A reply of at most seven characters is taken as a bare code: abc123 gets
                    // quotes added where missing, then becomes {"authcode":"abc123"}. Longer
                    // non-JSON replies reach onSuccess as null.
                    if (response.length() <= 7) {
                        try {
                            if (!response.startsWith("\"")) {
                                response = "\"" + response;
                            }
                            if (!response.endsWith("\"")) {
                                response += "\"";
                            }
                            JSONObject jsonObject = new JSONObject("{\"authcode\":" + response + "}");
                            ApiCallback.this.onSuccess(jsonObject);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // If even the wrapped form does not parse, for example because of a
                            // quote inside the text, the reply is reported through onError.
                            ApiCallback.this.onError(new VolleyError(e1));
                        }
                    } else
                        ApiCallback.this.onSuccess(null);
                }
            }


        };
        return stringListener;
    }
    public abstract void onSuccess(JSONObject response);

    public abstract void onError(VolleyError error);

    public Response.ErrorListener createErrorListener() {
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiCallback.this.onError(error);
            }
        };
        return errorListener;
    }
}
