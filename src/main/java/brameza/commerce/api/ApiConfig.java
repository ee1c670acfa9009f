/*
 * Holds the server addresses and a table of numbered API paths in one object that is built when
 * the class loads, and joins them into request URLs through static methods. A caller passes a
 * numeric API id. getApiUrl, getPortalApiUrl and getVisionCloudApiUrl look up its path in apiPaths
 * and put the matching base address in front of it. The setters for the base, portal and gateway
 * addresses, the mobile paths and the app key do nothing while urlsEditable is false. The address
 * setters add or trim a trailing slash so that each join has a single separator. The websocket and
 * mobile URLs fall back to gatewayUrl unless an absolute value has been set.
 */
package brameza.commerce.api;

import android.util.SparseArray;

import brameza.commerce.utils.StringUtils2;

public class ApiConfig {
    public static  boolean debugMode = true;
    /** Pay codes may be taken from the offline cache. */
    public static boolean offlineEnabled = true;
    /**
     * Both flags are fixed during class initialisation from BuildFlags.release, and notDebugMode
     * is always the negation of releaseBuild.
     */
    public static final boolean releaseBuild=brameza.commerce.BuildFlags.release;
    public static final boolean notDebugMode=! brameza.commerce.BuildFlags.release;
    /**
     * Created during class initialisation. Every static method reads or writes this one object,
     * and the private constructor keeps it the only instance.
     */
    private static ApiConfig instance = new ApiConfig();
    private boolean useTestServer = false;
    private boolean urlsEditable = true;
    /**
     * The constructor's call to applyServerMode replaces this value, so the server actually used
     * is chosen there and not here.
     */
    private String baseUrl  = "http://203.0.113.10:80/campus_server/";
    private String appKey = "";
    private String portalUrl = "http://card.university.example/";
    private String gatewayUrl = "http://card.university.example:9001/";
    private String mobileOperatorPath = "PhoneOperation/MobileOperator";
    private String mobilePayPath = "PhonePay/MobilePayCommon";
    private String websocketUrl = "";


    public static String getApiUrl(int apiId)
    {

        // Example: with baseUrl ending in "/", id 2 yields baseUrl +
        // "sys_config/findSysVersion.do". For an id with no entry, SparseArray returns null, and
        // string concatenation turns that into the text "null" at the end of the URL.
        return instance.baseUrl + instance.apiPaths.get(apiId);
    }

    public static String getPortalApiUrl(int apiId)
    {
        return instance.portalUrl + instance.apiPaths.get(apiId);
    }

    public static String getPortalUrl() {
        return instance.portalUrl;
    }

    public static String getGatewayUrl() {
        return instance.gatewayUrl;
    }

    public static String getMobileOperatorUrl() {
        // A path starting with "http" (which also covers "https") is used as a complete URL.
        // Otherwise it is appended to gatewayUrl, whose setter keeps a trailing slash, so the
        // default gives gatewayUrl + "PhoneOperation/MobileOperator".
        if(instance.mobileOperatorPath.startsWith("http")) {
            return instance.mobileOperatorPath;
        }else {
            return instance.gatewayUrl + instance.mobileOperatorPath;
        }
    }

    public static String getMobilePayUrl() {
        // Same rule as getMobileOperatorUrl, applied to mobilePayPath.
        if(instance.mobilePayPath.startsWith("http")) {
            return instance.mobilePayPath;
        }else {
            return instance.gatewayUrl + instance.mobilePayPath;
        }
    }

    public static void setBaseUrl(String baseUrl) {
        if (!instance.urlsEditable) {
            return;
        }
        instance.baseUrl = baseUrl;
        // Adds the slash so that relative paths such as "sys_user/register.do" join as a separate
        // segment: "x" becomes "x/", and "x/" is kept as it is.
        if (!instance.baseUrl.endsWith("/")) {
            instance.baseUrl += "/";
        }
    }

    public static void setPortalUrl(String portalUrl) {
        if (!instance.urlsEditable) {
            return;
        }
        instance.portalUrl = portalUrl;
        if (!instance.portalUrl.endsWith("/")) {
            instance.portalUrl += "/";
        }
    }

    public static void setGatewayUrl(String gatewayUrl) {
        if (!instance.urlsEditable) {
            return;
        }
        instance.gatewayUrl = gatewayUrl;
        if (!instance.gatewayUrl.endsWith("/")) {
            instance.gatewayUrl += "/";
        }
    }

    public static void setMobileOperatorPath(String path) {
        if (!instance.urlsEditable) {
            return;
        }

        // Stored as given, with no slash handling. getMobileOperatorUrl decides whether it is a
        // full http URL or a path relative to gatewayUrl.
        instance.mobileOperatorPath = path;
    }

    public static void setMobilePayPath(String path) {
        if (!instance.urlsEditable) {
            return;
        }

        instance.mobilePayPath = path;
    }

    public static void setAppKey(String appKey) {
        if (!instance.urlsEditable) {
            return;
        }

        instance.appKey = appKey;
    }

    public static void setWebsocketUrl(String url) {
        if (url == null || !url.startsWith("ws://")) {
            return;
        }

        instance.websocketUrl = url;
    }

    public static String getWebsocketUrl() {
        if (instance.websocketUrl != null && !instance.websocketUrl.equals(""))
            return instance.websocketUrl;
        else if (instance.gatewayUrl != null)
            return "ws://" + StringUtils2.extractHost(instance.gatewayUrl) + ":2016";
        else
            return "";
    }

    public static String getApiPath(int apiId)
    {
        // Returns the bare path with no base in front, or null for an id that has no entry.
        return instance.apiPaths.get(apiId);
    }

    private String visionCloudUrl = "https://v2-auth-api.visioncloudapi.com";

    /**
     * Instance field initializers run before the constructor body, so this map already exists when
     * the constructor fills it, even though it is declared after the methods.
     */
    private  SparseArray<String> apiPaths=new SparseArray<String>();


    private ApiConfig()
    {
        // SparseArray keeps its keys sorted, so the order of these puts does not matter. Putting
        // the same id twice would keep only the later path. Some ids share a path: 9 and 12, and
        // 30 and 80.
        apiPaths.put(82, "move/getScanclass");
        apiPaths.put(0, "sys_user/register.do");
        apiPaths.put(1, "sys_user/isIMUser.do");
        apiPaths.put(2, "sys_config/findSysVersion.do");
        apiPaths.put(3, "sys_config/findschoolconfig.do");
        apiPaths.put(4, "sys_config/findallpageconfig.do");
        apiPaths.put(5, "sys_config/findmyactions.do");
        apiPaths.put(6, "sys_config/addmyaction.do");
        apiPaths.put(7, "sys_config/removemyaction.do");
        apiPaths.put(60, "sys_config/findmenuconfig.do");
        apiPaths.put( 8, "sys_user/qry_registered_user_List.do");
        apiPaths.put(9, "sys_user/Authentication.do");
        apiPaths.put(10, "user/user_authentication.do");
        apiPaths.put(11, "user/UserDeleteFriend.do");
        apiPaths.put(12, "sys_user/Authentication.do");
        apiPaths.put(13, "user/queryByUser_code.do");
        apiPaths.put(14, "user/query_applicants.do");
        apiPaths.put(23, "UserGroup/getUserByUid.do");
        apiPaths.put(15, "");
        apiPaths.put(26, "UserGroup/getUserByCode.do");
        apiPaths.put(16, "brameza.mobile.getpaylist");
        apiPaths.put(18, "Order/GetQrcodeOrder");
        apiPaths.put(19, "NoBase/GetAccountListBySno");
        apiPaths.put(20, "NoBase/GetBelieveInfoBySno");
        apiPaths.put(21, "T_Json/GetMessageByPage");
        apiPaths.put(22, "brameza.pay.getbarcode");
        apiPaths.put(25, "NoBase/GetAppIntefaceProgramList");
        apiPaths.put(24, "NoBase/TPGetAppList");
        apiPaths.put(28, "Believe/GetDecryptBelieveInfo");
        apiPaths.put(27, "NoBase/GetPhotoBySno");
        apiPaths.put(29, "sys_user/update_img.do");
        apiPaths.put(50, "sys_user/isBindingorOpen.do");
        apiPaths.put(30, "NoBase/GetInfoByToken");
        apiPaths.put(31, "brameza.mobile.getpaylistbarcode");
        apiPaths.put(32, "app_update_service/app_update_list.do");
        apiPaths.put(61, "NoBase/GetSoftAuthNew");
        apiPaths.put(62, "school_info/generalSchool.do");
        apiPaths.put(63, "NoBase/GetCardStatusByAccount");
        apiPaths.put(64, "QrCode/ComeQrCode");

        //上传到视觉云
        apiPaths.put(73, "/resource/image/file");
        //身份证识别
        apiPaths.put(74, "/ocr/idcard/stateless");
        //人脸比对
        apiPaths.put(75, "/identity/liveness_image_verification");

        apiPaths.put(70, "/user_identity/isVerified.do");
        apiPaths.put(71, "user_identity/registerUserIdentity.do");
        apiPaths.put(72, "/common/UpAuthenticationFlag");

        apiPaths.put(80, "NoBase/GetInfoByToken");
        apiPaths.put(33, "nobase/CheckQueryPasswd");

        apiPaths.put(81, "UpFile/GetListByPid");

        apiPaths.put(83, "phone/loginBysnoDeprecated");
        // Runs last so that the field initializer of useTestServer decides baseUrl. setBaseUrl can
        // still change the result afterwards.
        applyServerMode();

    }

    private void applyServerMode()
    {
        // useTestServer is private and is read only here, during construction.
        if (useTestServer) {
            baseUrl   = "http://203.0.113.20:3081/campus_server/";
        } else {
            baseUrl    = "http://www.campuspay.example/campus_server/";
        }
    }

    /**
     * Trims one trailing slash, so "a/" is stored as "a" and getVisionCloudApiUrl(74) yields
     * "a/ocr/idcard/stateless". Unlike the gated setters, this one ignores urlsEditable.
     */
    public static void setVisionCloudUrl(String url) {
        // The vision-cloud paths start with "/".
        instance.visionCloudUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getVisionCloudApiUrl(int opid)
    {
        return instance.visionCloudUrl+instance.apiPaths.get(opid);
    }
}
