/*
 * Fetches, caches and hands out payment codes for the signed-in user through one process-wide
 * instance. loadPayList and prefetchBarCode post a signed, encrypted request for the pay-method
 * list. They keep entries that have a barcode URL in payList and store the raw list under
 * BARCODELIST; prefetch then has cacheBarCode store codes for the first entry. fetchBarCode asks
 * for fresh codes and writes them to a preference slot chosen by str: loadBarCodeFKM for HOME,
 * loadBarCode for anything else. On failure it falls back to consumeCachedBarCode, which serves
 * stored codes and uses one up each call. barCodes is one in-memory list that the fetch, load,
 * cache and remove methods all clear, fill or trim, and results reach callers as onResult(0,
 * status, payload), where status 0 carries a list and any other status carries a message string.
 */
package brameza.commerce.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.model.PayListModel;
import brameza.commerce.model.UserMe;
import brameza.commerce.network.ApiCallback;
import brameza.commerce.network.ApiRequests;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.SignUtil;
import brameza.commerce.utils.StringUtils2;
import brameza.commerce.utils.crypto.JsonCipher;
import brameza.commerce.utils.crypto.SignBuilder;

/**
 * 付款码管理器：负责获取付款码列表、预取付款码、缓存与消费付款码。
 */
public class BarCodeManager {
    /**
     * Created when the class loads; getInstance just returns this field, so every caller shares
     * the lists below.
     */
    public static BarCodeManager instance = new BarCodeManager();
    /**
     * Codes in the order the server sent them, with index 0 the code to show next; methods here
     * clear, fill and trim this list in place and hand it out by reference.
     */
    private List<String> barCodes = new ArrayList<>();
    /**
     * Entries from the last list response whose barcode URL is not empty; loadPayList and
     * prefetchBarCode both clear and rebuild it.
     */
    private List<PayListModel> payList = new ArrayList<>();
    /**
     * Application context, used for the toasts and the error strings passed to callbacks.
     */
    private Context context = XuePayApplication.getInstance();
    private List<PayListModel> cachedPayList = new ArrayList<>();

    private BarCodeManager() {}

    public static BarCodeManager getInstance() {
        return instance;
    }

    /**
     * Requests the pay-method list and reports it to resultCallback. It also stores the raw list,
     * appends any returned codes to barCodes and stores the whole response obj in the slot chosen
     * by str, which must not be null.
     */
    @SuppressLint("SimpleDateFormat")
    public void loadPayList(final String str, final ResultCallback resultCallback) {
        UserMe.load();
        // A null account, the account "0" or an empty account ends the call at once with status 1
        // and an empty message, and no request is sent.
        if (UserSessionManager.getInstance().currentUser.getAccount() == null || UserSessionManager.getInstance().currentUser.getAccount().equals("0") || UserSessionManager.getInstance().currentUser.getAccount().equals("")) {
            resultCallback.onResult(0, 1, "");
            return;
        }
        HashMap params = new HashMap();
        JSONObject body = new JSONObject();
        JSONObject wrapper = new JSONObject();
        try {
            // The body carries the account and, under sourcetype, the session token; the API path
            // ApiConfig gives for index 31 serves both as the wrapper key here and as the method
            // param below.
            body.put("account", UserSessionManager.getInstance().currentUser.getAccount());
            body.put("sourcetype", UserSessionManager.getInstance().currentUser.getToken());
            wrapper.put(ApiConfig.getApiPath(31), body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call is sent as an array holding one object keyed by method name, and this array is
        // what gets encrypted into the request param.
        JSONArray requestArray = new JSONArray();
        requestArray.put(wrapper);
        try {
            params.put("method", ApiConfig.getApiPath(31));
            // URLEncoder turns the formatted time into form encoding, so a time part of 09:05:00
            // becomes 09%3A05%3A00 and the space before it becomes +.
            params.put("timestamp", URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())), "utf-8"));
            params.put("v", "1.0");
            params.put("registerid", "mobileby");
            params.put("request", URLEncoder.encode(JsonCipher.encryptJson(requestArray), "UTF-8"));
            // At this point the map holds only method, timestamp, v, registerid and request, so
            // SignBuilder.build sees those five entries and not md5string, which is added
            // afterwards.
            params.put("sign", URLEncoder.encode(SignBuilder.build(params), "UTF-8"));
            String md5;
            // A null result or "sign_error" shows a toast and returns without sending anything and
            // without calling resultCallback; any other result is passed to SignUtil.md5,
            // lowercased and sent as md5string.
            String verify = SignUtil.verify(params);
            if (verify == null) {
                Toast.makeText(this.context, "验证签名失败！请登陆后重试！", Toast.LENGTH_SHORT).show();
                return;
            } else if (verify.equals("sign_error")) {
                Toast.makeText(this.context, "验证签名失败！请使用官方程序！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                md5 = SignUtil.md5(verify).toLowerCase();
                params.put("md5string", md5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequests.postString(0,ApiConfig.getMobileOperatorUrl(),params,new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                System.out.println(jsonObject.toString());
                // A response without retcode is dropped, and resultCallback is never called for
                // it.
                if(jsonObject.has("retcode")){
                    try {
                        String retcode=jsonObject.getString("retcode");
                        if(retcode.equals("0" ) && jsonObject.has("obj")){
                            JSONObject obj=jsonObject.getJSONObject("obj");
                            // getJSONArray throws when obj has no LIST, which lands in the catch
                            // and reports status 1 with the pay-type error.
                            JSONArray objs=obj.getJSONArray("LIST");
                            if(payList!=null){payList.clear();}
                            for (int i=0;i<objs.length();i++){
                                PayListModel p=new PayListModel(objs.getJSONObject(i));
                                // Entries with an empty barcode URL are kept out of payList, but
                                // the full LIST array, those entries included, is stored under
                                // BARCODELIST below.
                                if(!p.getBarcodeUrl().equals("")){
                                    payList.add(p);
                                }
                            }
                            PreferenceUtils.remove("BARCODELIST");
                            PreferenceUtils.putString("BARCODELIST",objs.toString());
                            JSONArray barCodeArray=null;
                            if(obj.has("BARCODE")){
                                barCodeArray = obj.getJSONArray("BARCODE");
                            }

                            if(barCodeArray!=null){
                                for (int j = 0; j < barCodeArray.length(); j++) {
                                    // Codes are appended to whatever barCodes already holds; this
                                    // path does not clear it first.
                                    barCodes.add(barCodeArray.getString(j));
                                }
                            }


                            // HOME stores the whole obj, list and codes included, under
                            // loadBarCodeFKM; every other str stores it under loadBarCode.
                            if(str.equals("HOME")){
                                PreferenceUtils.putString("loadBarCodeFKM",obj.toString());

                            }else {
                                PreferenceUtils.putString("loadBarCode", obj.toString());
                            }

                            // Status 0 hands back the shared payList itself, not a copy.
                            resultCallback.onResult(0,0,payList);

                        }else{
                            // A non-zero retcode, or retcode 0 with no obj, reports status 1 with
                            // the pay-type error text.
                            resultCallback.onResult(0,1,context.getString(R.string.error_payType));

                        }
                    } catch (JSONException e) {
                        resultCallback.onResult(0,1,context.getString(R.string.error_payType));
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network failure reports the same status 1 and message as a bad retcode.
                resultCallback.onResult(0,1,context.getString(R.string.error_payType));
            }
        });
    }
    /**
     * Sends the same list request as loadPayList with no callback. It refreshes payList and
     * BARCODELIST, then starts cacheBarCode so that codes for the first usable entry are stored
     * before any screen asks for them.
     */
    @SuppressLint("SimpleDateFormat")
    public void prefetchBarCode(final String str) {
        // Same account check as loadPayList, but it returns silently; UserMe.load is not called on
        // this path.
        if (UserSessionManager.getInstance().currentUser.getAccount() == null || UserSessionManager.getInstance().currentUser.getAccount().equals("0") || UserSessionManager.getInstance().currentUser.getAccount().equals("")) {

            return;
        }
        HashMap params = new HashMap();
        JSONObject body = new JSONObject();
        JSONObject wrapper = new JSONObject();
        try {
            body.put("account", UserSessionManager.getInstance().currentUser.getAccount());
            body.put("sourcetype", UserSessionManager.getInstance().currentUser.getToken());
            wrapper.put(ApiConfig.getApiPath(31), body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray requestArray = new JSONArray();
        requestArray.put(wrapper);
        try {
            params.put("method", ApiConfig.getApiPath(31));
            params.put("timestamp", URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())), "utf-8"));
            params.put("v", "1.0");
            params.put("registerid", "mobileby");
            params.put("request", URLEncoder.encode(JsonCipher.encryptJson(requestArray), "UTF-8"));
            params.put("sign", URLEncoder.encode(SignBuilder.build(params), "UTF-8"));
            String md5;
            String verify = SignUtil.verify(params);
            if (verify == null) {
                Toast.makeText(this.context, "验证签名失败！请登陆后重试！", Toast.LENGTH_SHORT).show();
                return;
            } else if (verify.equals("sign_error")) {
                Toast.makeText(this.context, "验证签名失败！请使用官方程序！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                md5 = SignUtil.md5(verify).toLowerCase();
                params.put("md5string", md5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequests.postString(0,ApiConfig.getMobileOperatorUrl(),params,new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                System.out.println(jsonObject.toString());
                if(jsonObject.has("retcode")){
                    try {
                        String retcode=jsonObject.getString("retcode");
                        if(retcode.equals("0" ) && jsonObject.has("obj")){
                            JSONObject obj=jsonObject.getJSONObject("obj");
                            JSONArray objs=obj.getJSONArray("LIST");
                            if(payList!=null){payList.clear();}
                            for (int i=0;i<objs.length();i++){
                                PayListModel p=new PayListModel(objs.getJSONObject(i));
                                if(!p.getBarcodeUrl().equals("")){
                                    payList.add(p);
                                }
                            }
                            PreferenceUtils.remove("BARCODELIST");
                            PreferenceUtils.putString("BARCODELIST",objs.toString());
                            // Runs only when at least one entry has a barcode URL. cacheBarCode
                            // gets cardId "0", the first entry's getValue as accType, the first
                            // entry's getBarcodeUrl as key, and str unchanged.
                            if(payList.size()>0) getInstance().cacheBarCode("0",getInstance().payList.get(0).getValue(),getInstance().payList.get(0).getBarcodeUrl(), str, 0);
                        }
                    } catch (JSONException e) {

                    }
                }

            }

            // Network errors are dropped, since there is no caller to report them to.
            @Override
            public void onError(VolleyError volleyError) {

            }
        });


    }

    /**
     * "HOME" sends flag "00" with cardid "1", and the method is the given key. "COUPON" sends flag
     * "01", acctype "001" and cardId, with the method "brameza.pay.getbarcode". Any other str
     * sends an empty request body under the key method.
     */
    public void fetchBarCode(final String cardId, final String accType,final String key, final String str, final int time, ResultCallback resultCallback) {
        // cardId is read only for COUPON and accType only for HOME; for any other str the wrapper
        // stays an empty object.
        HashMap params = new HashMap();
        JSONObject body = new JSONObject();
        JSONObject wrapper = new JSONObject();
        if (str.equals("HOME")) {
            try {
                body.put("account", UserSessionManager.getInstance().currentUser.getAccount());
                body.put("acctype", accType);
                // Unlike cacheBarCode, this body also sends the session token as sourcetype.
                body.put("sourcetype", UserSessionManager.getInstance().currentUser.getToken());
                body.put("flag", "00");
                body.put("cardid", "1");
                wrapper.put(key, body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (str.equals("COUPON")) {
            try {
                body.put("account", UserSessionManager.getInstance().currentUser.getAccount());
                body.put("acctype", "001");
                body.put("sourcetype", UserSessionManager.getInstance().currentUser.getToken());
                body.put("flag", "01");
                body.put("cardid", cardId);
                wrapper.put("brameza.pay.getbarcode", body);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        JSONArray requestArray = new JSONArray();
        requestArray.put(wrapper);
        String md5;
        try {
            if (str.equals("COUPON")) {
                params.put("method", "brameza.pay.getbarcode");
            } else {
                params.put("method", key);
            }
            params.put("timestamp", URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())), "UTF-8"));
            params.put("v", "1.0");
            params.put("registerid", "mobileby");
            params.put("request", URLEncoder.encode(JsonCipher.encryptJson(requestArray), "UTF-8"));
            params.put("sign", URLEncoder.encode(SignBuilder.build(params), "UTF-8"));
            // As in loadPayList, a null or "sign_error" verify result shows a toast and returns
            // without sending and without calling resultCallback.
            String verify = SignUtil.verify(params);
            if (verify == null) {
                Toast.makeText(this.context, "验证签名失败！请登陆后重试！", Toast.LENGTH_SHORT).show();
                return;
            } else if (verify.equals("sign_error")) {
                Toast.makeText(this.context, "验证签名失败！请使用官方程序！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                md5 = SignUtil.md5(verify).toLowerCase();
                params.put("md5string", md5);
            }
        } catch (Exception e) {
            // A failure here is only printed, and the request is still posted with the params set
            // so far.
            e.printStackTrace();
        }

            ApiConfig.getMobilePayUrl();
            ApiRequests.postString(0,ApiConfig.getMobilePayUrl(),params,new ApiCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // barCodes is emptied on every response before retcode is checked, so a
                    // failing retcode leaves it empty for consumeCachedBarCode to fill from the
                    // cache.
                    barCodes.clear();
                    // Without retcode nothing reaches resultCallback.
                    if(jsonObject.has("retcode")){
                        try {
                            String retcode=jsonObject.getString("retcode");
                            if(retcode.equals("0")){
                                // getJSONObject throws when retcode is 0 but obj is missing; the
                                // catch then reports status 1 with the payment-code error and does
                                // not try the cache.
                                JSONObject obj=jsonObject.getJSONObject("obj");
                                JSONArray barCodeArray=null;
                                // Codes come from BARCODE, or from BARCOE when BARCODE is absent;
                                // with neither, barCodes stays empty, obj is stored unchanged and
                                // the callback still gets status 0.
                                if(obj.has("BARCODE")){
                                    barCodeArray = obj.getJSONArray("BARCODE");
                                }else if(obj.has("BARCOE")){
                                    barCodeArray = obj.getJSONArray("BARCOE");
                                }
                                if(barCodeArray!=null){
                                    for (int i = 0; i < barCodeArray.length(); i++) {
                                        barCodes.add(barCodeArray.getString(i));
                                    }
                                }
                                // 付款码全部写回缓存，界面显示第一个后用 removeFirstBarCode 取走它
                                JSONArray jsonObject2 = new JSONArray();
                                // The first code is the one the screen shows now; it stays in the
                                // cache and in the list the callback receives, and the screen drops
                                // it with removeFirstBarCode once shown.
                                if (barCodes.size() > 0) {
                                    for (int j = 0; j < barCodes.size(); j++) {
                                        jsonObject2.put(barCodes.get(j));
                                    }
                                }
                                // The codes are written back by text substitution: the serialized
                                // "BARCODE" or "BARCOE" array inside the response text is swapped
                                // for the list's array, so every other field of obj is stored
                                // unchanged. If barCodes held [A, B, C], the cache holds [A, B, C]
                                // until the screen shows A.
                                String jsonStr = barCodeArray == null ? obj.toString() : obj.toString().replace(barCodeArray.toString(), jsonObject2.toString());

                                // Same slot rule as loadPayList: HOME writes loadBarCodeFKM, any
                                // other str writes loadBarCode. The old entry is removed before
                                // the new text is put.
                                if(str.equals("HOME")){
                                    PreferenceUtils.remove("loadBarCodeFKM");
                                    PreferenceUtils.putString("loadBarCodeFKM",jsonStr);
                                }else {
                                    PreferenceUtils.remove("loadBarCode");
                                    PreferenceUtils.putString("loadBarCode", jsonStr);
                                }

                                // The callback receives barCodes itself, so a later
                                // removeFirstBarCode or another fetch changes the list it holds.
                                resultCallback.onResult(0,0,barCodes);
                            }else if("50004".equals(retcode)){
                                resultCallback.onResult(0,50004,context.getString(R.string.error_relogin));
                            } else if ("50003".equals(retcode)) {
                                resultCallback.onResult(0,50003,context.getString(R.string.error_relogin));
                            } else if ("50002".equals(retcode)) {
                                resultCallback.onResult(0,50002,context.getString(R.string.error_sine));
                            }else if ("50001".equals(retcode)) {
                                resultCallback.onResult(0,50001,context.getString(R.string.error_update));
                            } else {
                                // Any other non-zero retcode is handled like a network failure and
                                // served from the cache.
                                consumeCachedBarCode(str, resultCallback);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            resultCallback.onResult(0,1,context.getString(R.string.error_payCode));
                        }
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    barCodes.clear();
                    // barCodes was just cleared, so consumeCachedBarCode, which appends, returns
                    // only the cached codes.
                    consumeCachedBarCode(str, resultCallback);

                }
            });

    }

    /**
     * Serves stored codes for str and uses one up per call. The callback gets the codes read from
     * the slot, and then the first code is dropped and the slot is rewritten with the rest.
     */
    public void consumeCachedBarCode(String str, ResultCallback resultCallback) {
        String jsonStr;
            // Cached codes are used only when offline mode is on. Otherwise the caller gets the
            // payment-code error straight away. This path reads and writes back the entry chosen
            // by str.
            if(ApiConfig.offlineEnabled){

                // A missing or empty entry skips to the payment-code error in the else branch
                // below.
                jsonStr=PreferenceUtils.getString(str.equals("HOME") ? "loadBarCodeFKM" : "loadBarCode");
                JSONArray array2 = new JSONArray();
                if(!StringUtils2.isEmpty(jsonStr)){
                    try {
                        JSONObject to = null;
                        to = new JSONObject(jsonStr);
                        JSONArray array=null;
                        if(to.has("BARCODE")){
                            array = to.getJSONArray("BARCODE");
                        } else if (to.has("BARCOE")) {
                            array = to.getJSONArray("BARCOE");
                        }

                        if(array!=null){
                            for (int j = 0; j < array.length(); j++) {
                                // These codes are appended, so a caller that wants only the cached
                                // codes must clear barCodes first, as both fetchBarCode paths do.
                                barCodes.add(array.getString(j));
                            }
                        }
                        // The callback runs before the first code is removed, and it holds the
                        // same list. With [A, B, C] cached, it is called with [A, B, C], then the
                        // list and the slot both become [B, C]. An entry with no code array still
                        // reports status 0 with an empty list and writes nothing back.
                        resultCallback.onResult(0,0,barCodes);
                        if (barCodes != null && barCodes.size() > 0) {
                            barCodes.remove(0);
                            if (barCodes != null && barCodes.size() > 0) {
                                for (int j = 0; j < barCodes.size(); j++) {
                                    array2.put(barCodes.get(j));
                                }
                            }
                            // When the entry had no code array, the text is written back as it was
                            // read.
                            jsonStr = array == null ? jsonStr : jsonStr.replace(array.toString(), array2.toString());
                            if(str.equals("HOME")){
                                PreferenceUtils.remove("loadBarCodeFKM");
                                PreferenceUtils.putString("loadBarCodeFKM",jsonStr);
                            }else {
                                PreferenceUtils.remove("loadBarCode");
                                PreferenceUtils.putString("loadBarCode", jsonStr);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        // Only a parse failure before the callback above reaches this catch, so
                        // status 0 and this error are never both reported for one call.
                        resultCallback.onResult(0,1,context.getString(R.string.error_payCode));
                    }


                }else {
                    resultCallback.onResult(0,1,context.getString(R.string.error_payCode));
                }



            }else {
                resultCallback.onResult(0,1,context.getString(R.string.error_payCode));
            }
    }


    /**
     * Requests codes the same way fetchBarCode does but reports nothing back: on retcode 0 it
     * stores the response obj in the slot chosen by str. The body has no sourcetype, the params
     * have no verify step or md5string, and every failure is only printed or ignored.
     */
    public void cacheBarCode(final String cardId, final String accType, final String key, final String str, final int i) {
        HashMap params = new HashMap();
        JSONObject body = new JSONObject();
        JSONObject wrapper = new JSONObject();
        if (str.equals("HOME")) {
            try {
                body.put("account", UserSessionManager.getInstance().currentUser.getAccount());
                body.put("acctype", accType);
                body.put("flag", "00");
                body.put("cardid", "1");
                wrapper.put(key, body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (str.equals("COUPON")) {
            try {
                body.put("account", UserSessionManager.getInstance().currentUser.getAccount());
                body.put("acctype", "001");
                body.put("flag", "01");
                body.put("cardid", cardId);
                wrapper.put("brameza.pay.getbarcode", body);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        JSONArray requestArray = new JSONArray();
        requestArray.put(wrapper);
        try {
            if (str.equals("COUPON")) {
                params.put("method", "brameza.pay.getbarcode");
            } else {
                params.put("method", key);
            }
            params.put("timestamp", URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())), "UTF-8"));
            params.put("v", "1.0");
            params.put("registerid", "mobileby");
            params.put("request", URLEncoder.encode(JsonCipher.encryptJson(requestArray), "UTF-8"));
            params.put("sign", URLEncoder.encode(SignBuilder.build(params), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiConfig.getMobilePayUrl();
        ApiRequests.postString(0,ApiConfig.getMobilePayUrl(),params,new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // barCodes is cleared on every response, including ones whose retcode is not 0.
                barCodes.clear();
                System.out.println(jsonObject.toString());
                if(jsonObject.has("retcode")){
                    try {
                        String retcode=jsonObject.getString("retcode");
                        JSONArray barCodeArray;
                        if(retcode.equals("0")){
                            JSONObject obj=jsonObject.getJSONObject("obj");
                            barCodeArray=null;
                            if(obj.has("BARCODE")){
                                barCodeArray = obj.getJSONArray("BARCODE");
                            }else if(obj.has("BARCOE")){
                                barCodeArray= obj.getJSONArray("BARCOE");
                            }

                            if(barCodeArray!=null){
                                for (int i = 0; i < barCodeArray.length(); i++) {
                                    barCodes.add(barCodeArray.getString(i));
                                }
                            }
                            JSONArray jsonObject2 = new JSONArray();
                            if (barCodes.size() > 0) {
                                // The first code leaves barCodes here, so after a success barCodes
                                // holds every code but the first while the slot keeps the full
                                // array. For example, with [A, B, C] received, [A, B, C] is stored
                                // and barCodes is [B, C].
                                barCodes.remove(0);
                                if (barCodes != null && barCodes.size() > 0) {
                                    for (int j = 0; j < barCodes.size(); j++) {
                                        jsonObject2.put(barCodes.get(j));
                                    }
                                }
                            }
                            // obj is stored exactly as received, every code included.
                            if(str.equals("HOME")){
                                PreferenceUtils.remove("loadBarCodeFKM");
                                PreferenceUtils.putString("loadBarCodeFKM",obj.toString());
                            }else {
                                PreferenceUtils.remove("loadBarCode");
                                PreferenceUtils.putString("loadBarCode", obj.toString());
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // A network failure leaves both barCodes and the stored slot untouched.
            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }


    /**
     * Replaces barCodes with the codes stored in the slot for str and returns that shared list. A
     * missing entry, or one with neither BARCODE nor BARCOE, gives an empty list, and a parse
     * error keeps whatever was read before it.
     */
    public List<String> loadBarCodes(String str) {
        String loadBarCode;
        barCodes.clear();

            if (str.equals("HOME")) {
                loadBarCode = PreferenceUtils.getString("loadBarCodeFKM");
            } else {
                loadBarCode = PreferenceUtils.getString("loadBarCode");
            }
            if (loadBarCode != null && !loadBarCode.equals("")){
                try {
                JSONObject to = new JSONObject(loadBarCode);
                JSONArray array=null;
                    if(to.has("BARCODE")){
                        array = to.getJSONArray("BARCODE");

                    } else if (to.has("BARCOE")) {
                        array = to.getJSONArray("BARCOE");
                    }

                    if(array!=null){
                        for (int i = 0; i < array.length(); i++) {
                            barCodes.add(array.getString(i));
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        return barCodes;
    }

    /**
     * Drops the code that was just shown. With two or more codes in memory, the first goes and the
     * rest are saved into the slot; with one or none, the slot's whole stored entry is deleted and
     * barCodes is left as it is. So [A, B] leaves [B] in memory and in the slot, while [A] deletes
     * the slot but barCodes still holds [A].
     */
    public void removeFirstBarCode(String str) {
        if (barCodes.size() >= 2) {
            barCodes.remove(0);
            saveBarCodes(str, barCodes);
        } else if (str.equals("HOME")) {
            PreferenceUtils.remove("loadBarCodeFKM");
        } else {
            PreferenceUtils.remove("loadBarCode");
        }
    }

    /**
     * Writes list into the stored entry for str, keeping every other field. A null or empty list
     * is written as an empty array, and the text substitution needs the stored text to hold the
     * code array in the same form toString gives it.
     */
    public void saveBarCodes(String str, List<String> list) {
        String key = str.equals("HOME") ? "loadBarCodeFKM" : "loadBarCode";
        String loadBarCode = PreferenceUtils.getString(key);
            JSONArray array2 = new JSONArray();

            if (!(list == null || list.size() <= 0)) {
                for (int i = 0; i < list.size(); i++) {
                    array2.put(list.get(i));
                }
            }

            try {
                // When nothing is stored, or the text is not a JSON object, this parse throws and
                // the empty catch keeps loadBarCode as read.
                JSONObject object = new JSONObject(loadBarCode == null ? "" : loadBarCode);
                JSONArray array=null;
                if(object.has("BARCODE")){
                    array = object.optJSONArray("BARCODE");
                }else if(object.has("BARCOE")){
                    array = object.optJSONArray("BARCOE");
                }


                // The stored object text keeps all its fields, and only its code array is replaced
                // by the serialized list. The result is written back to the entry it was read from.
                loadBarCode = array == null ? loadBarCode : loadBarCode.replace(array.toString(), array2.toString());
            } catch (JSONException e2) {
            }

            // putString receives loadBarCode even when the parse above failed, so the entry is
            // rewritten with its old text.
            PreferenceUtils.remove(key);
            PreferenceUtils.putString(key, loadBarCode);

    }

    /**
     * Stores barCodes as a new object that holds only a BARCODE array, always under loadBarCode
     * whatever str the codes came from. The whole entry is replaced, so other fields of a stored
     * obj are lost, and an empty list writes nothing and keeps the old entry.
     */
    public void persistBarCodes() {
        if (barCodes.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < barCodes.size(); i++) {
                array.put(barCodes.get(i));
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("BARCODE", array);
                PreferenceUtils.putString("loadBarCode", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the loadBarCode entry and empties both lists, while loadBarCodeFKM and
     * BARCODELIST stay stored; it is visible only within this package.
     */
    void clearCache() {
        PreferenceUtils.remove("loadBarCode");
        barCodes.clear();
        payList.clear();
    }

    /**
     * Empties both in-memory lists but keeps every stored entry, so loadBarCodes can refill
     * barCodes afterwards.
     */
    public void resetLists() {
        barCodes.clear();
        payList.clear();
    }
}
