/*
 * Describes one home-screen application item, filled from a server JSON object with upper-case
 * keys, from a Parcel, or directly through the four-argument constructor. writeToParcel and the
 * Parcel constructor share one fixed field order headed by a version string. save and load keep
 * that Parcel through PreferenceUtils under a key made from "AppBean" plus a name.
 * getBeanOpenParam turns the item into a query string carrying flowid, a fixed type, conntype, the
 * connection URL and both names.
 */
package brameza.commerce.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.utils.PreferenceUtils;

/**
 * 描述: 该javabean专对于首页应用的功能里的Item子项
 */

public class AppBean implements Parcelable {
    /**
     * Written first into every Parcel and compared on read. A Parcel carrying any other version,
     * or none, leaves the bean with its default empty strings, so changing this value makes
     * earlier saved beans load empty.
     */
    private String strVersion = "1.0";
    private String orderno = "";
    private String id = "";
    private String appname = "";
    private String eappname = "";
    private String createdate = "";
    private String createno = "";
    public String flag = "";
    private String flowid = "";
    private String sdate = "";
    private String edate = "";
    public String picurl = "";
    private String appsname = "";
    private String param1 = "";
    private String isqy = "";
    private String islong = "";
    private String apptype = "";
    private String systype = "";
    public String appdescribe = "";
    private String eappdescribe = "";
    private String handledescribe = "";
    private String ehandledescribe = "";
    private String webshow = "";
    private String conntype = "";
    private String connurl = "";
    private String alertmessage = "";
    private String template = "";
    private String calldes = "";
    private String whyclose = "";
    private String scstate = "";

    /**
     * Set only by the four-argument constructor. It is neither parsed from JSON nor written to the
     * Parcel, so a save/load round trip brings it back as 0.
     */
    private int picUrlId = 0;
    /**
     * A null or empty picurl keeps the default ""; the names and picUrlId are stored as given,
     * nulls included.
     */
    public AppBean(String picurl, int picUrlId, String appname, String eappname) {
        if (picurl != null && !picurl.equals("")) {
            this.picurl = picurl;
        }
        this.appname = appname;
        this.eappname = eappname;
        this.picUrlId = picUrlId;
    }

    public String getFlowid() {
        return flowid;
    }

    /**
     * Fixed at 3 for every bean; it appears as the type parameter in getBeanOpenParam.
     */
    public int getType() {
        return 3;
    }

    // 返回数据中的sourcetype;默认只有tpapp
    public String getSourcetype() {
        return "tpapp";
    }

    // 获取应用类型
    public String getAppType() {
        // Returns the conntype field, not apptype, which is only stored, parcelled and printed.
        return conntype;
    }

    // 获取URL
    public String getUrl() {
        return connurl;
    }

    // 英文名字（需要在URL参数中保持规范）
    public String getEAppname() {
        return eappname;
    }

    // 中文名字（需要在URL参数中保持规范）
    public String getAppname() {
        return appname;
    }

    public String getImageUrl() {
        return picurl;
    }

    public int getImageUrlId() {
        return picUrlId;
    }

    // 获取系统类型
    public String getSystype() {
        return systype;
    }

    public String getParam1() {
        return param1;
    }

    /**
     * A null source, or a leading version other than strVersion, returns early with every field at
     * its default; otherwise the 29 strings are read in the exact order writeToParcel writes them.
     */
    public AppBean(Parcel source) {
        if (source == null) {
            return;
        }
        String version = source.readString();
        if (version == null || !version.equals(strVersion)) {
            return;
        }

        // Each readString must line up with the matching writeString; adding, removing or swapping
        // one field on either side shifts every later value into the wrong field.
        orderno = source.readString();
        id = source.readString();
        appname = source.readString();
        eappname = source.readString();
        createdate = source.readString();
        createno = source.readString();
        flag = source.readString();
        flowid = source.readString();
        sdate = source.readString();
        edate = source.readString();
        picurl = source.readString();
        appsname = source.readString();
        param1 = source.readString();
        isqy = source.readString();
        islong = source.readString();
        apptype = source.readString();
        systype = source.readString();
        appdescribe = source.readString();
        eappdescribe = source.readString();
        handledescribe = source.readString();
        ehandledescribe = source.readString();
        webshow = source.readString();
        conntype = source.readString();
        connurl = source.readString();
        alertmessage = source.readString();
        template = source.readString();
        calldes = source.readString();
        whyclose = source.readString();
        scstate = source.readString();
    }

    /**
     * Only MenuName is URL-encoded with UTF-8, and every other value is concatenated unchanged.
     * appname must not be null here, because URLEncoder.encode throws on null. UTF-8 is always
     * supported, so the catch that leaves params empty does not trigger in practice.
     */
    public String getBeanOpenParam() {
        String params = "";
        try {
            params = "flowid=" + getFlowid() + "&type=" + getType() + "&apptype="
                    + getAppType() + "&url=" + getUrl() + "&EMenuName="
                    + getEAppname() + "&MenuName="
                    + URLEncoder.encode(getAppname(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Each key is read only if present, so absent keys keep their empty-string defaults; a null
     * json leaves the whole bean at defaults.
     */
    public AppBean(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // ORDERNO and ID are read as ints and stored as decimal strings, e.g. 7 becomes "7"; a
            // value that cannot be read as an int throws JSONException.
            if (json.has("ORDERNO")) {
                orderno = "" + json.getInt("ORDERNO");
            }
            if (json.has("ID")) {
                id = "" + json.getInt("ID");
            }
            if (json.has("APPNAME")) {
                appname = json.getString("APPNAME");
            }
            if (json.has("EAPPNAME")) {
                eappname = json.getString("EAPPNAME");
            }
            if (json.has("CREATEDATE")) {
                createdate = json.getString("CREATEDATE");
            }
            if (json.has("CREATENO")) {
                createno = json.getString("CREATENO");
            }
            if (json.has("FLAG")) {
                flag = json.getString("FLAG");
            }
            if (json.has("FLOWID")) {
                flowid = json.getString("FLOWID");
            }
            if (json.has("SDATE")) {
                sdate = json.getString("SDATE");
            }
            if (json.has("EDATE")) {
                edate = json.getString("EDATE");
            }
            // The key is spelled PCIURL and feeds picurl, which getImageUrl returns.
            if (json.has("PCIURL")) {
                picurl = json.getString("PCIURL");
            }
            if (json.has("APPSNAME")) {
                appsname = json.getString("APPSNAME");
            }
            if (json.has("PARAM1")) {
                param1 = json.getString("PARAM1");
            }
            if (json.has("ISQY")) {
                isqy = json.getString("ISQY");
            }
            if (json.has("ISLONG")) {
                islong = json.getString("ISLONG");
            }
            if (json.has("APPTYPE")) {
                apptype = json.getString("APPTYPE");
            }
            if (json.has("SYSTYPE")) {
                systype = json.getString("SYSTYPE");
            }
            if (json.has("APPDESCRIBE")) {
                appdescribe = json.getString("APPDESCRIBE");
            }
            if (json.has("EAPPDESCRIBE")) {
                eappdescribe = json.getString("EAPPDESCRIBE");
            }
            if (json.has("HANDLEDESCRIBE")) {
                handledescribe = json.getString("HANDLEDESCRIBE");
            }
            if (json.has("EHANDLEDESCRIBE")) {
                ehandledescribe = json.getString("EHANDLEDESCRIBE");
            }
            if (json.has("WEBSHOW")) {
                webshow = json.getString("WEBSHOW");
            }
            if (json.has("CONNTYPE")) {
                conntype = json.getString("CONNTYPE");
            }
            if (json.has("CONNURL")) {
                connurl = json.getString("CONNURL");
            }
            if (json.has("ALERTMESSAGE")) {
                alertmessage = json.getString("ALERTMESSAGE");
            }
            if (json.has("TEMPLATE")) {
                template = json.getString("TEMPLATE");
            }
            if (json.has("CALLDES")) {
                calldes = json.getString("CALLDES");
            }
            if (json.has("WHYCLOSE")) {
                whyclose = json.getString("WHYCLOSE");
            }
            if (json.has("SCSTATE")) {
                scstate = json.getString("SCSTATE");
            }

        } catch (JSONException e) {
            // The exception is printed and swallowed, so the object is still built. Fields read
            // before the failing key keep their values, and all later ones keep their defaults.
            e.printStackTrace();
        }
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 30 strings: the version, then 29 fields in the same order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 版本号在最前，与AppBean(Parcel)中的读取顺序一致
        dest.writeString(strVersion);
        dest.writeString(orderno);
        dest.writeString(id);
        dest.writeString(appname);
        dest.writeString(eappname);
        dest.writeString(createdate);
        dest.writeString(createno);
        dest.writeString(flag);
        dest.writeString(flowid);
        dest.writeString(sdate);
        dest.writeString(edate);
        dest.writeString(picurl);
        dest.writeString(appsname);
        dest.writeString(param1);
        dest.writeString(isqy);
        dest.writeString(islong);
        dest.writeString(apptype);
        dest.writeString(systype);
        dest.writeString(appdescribe);
        dest.writeString(eappdescribe);
        dest.writeString(handledescribe);
        dest.writeString(ehandledescribe);
        dest.writeString(webshow);
        dest.writeString(conntype);
        dest.writeString(connurl);
        dest.writeString(alertmessage);
        dest.writeString(template);
        dest.writeString(calldes);
        dest.writeString(whyclose);
        dest.writeString(scstate);
    }

    // 读取保存的对象
    public static AppBean load(String url) {
        // The argument is appended to "AppBean" to form the key, while save builds its key from
        // appname, so passing the app name finds what save stored. Whatever Parcel PreferenceUtils
        // returns then goes through the version check.
        return new AppBean(PreferenceUtils.load("AppBean"
                + url));
    }

    // 保存对象
    public void save() {
        // Writes the bean into a Parcel from the pool and stores it under "AppBean" plus appname,
        // so two beans with the same appname overwrite each other.
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        PreferenceUtils.save("AppBean" + appname, p);
    }

    @Override
    public String toString() {
        // Lists every parcelled field plus strVersion; picUrlId is left out.
        return "AppBean [strVersion=" + strVersion + ", orderno=" + orderno
                + ", id=" + id + ", appname=" + appname + ", eappname="
                + eappname + ", createdate=" + createdate + ", createno="
                + createno + ", flag=" + flag + ", flowid=" + flowid
                + ", sdate=" + sdate + ", edate=" + edate + ", picurl="
                + picurl + ", appsname=" + appsname + ", param1=" + param1
                + ", isqy=" + isqy + ", islong=" + islong + ", apptype="
                + apptype + ", systype=" + systype + ", appdescribe="
                + appdescribe + ", eappdescribe=" + eappdescribe
                + ", handledescribe=" + handledescribe + ", ehandledescribe="
                + ehandledescribe + ", webshow=" + webshow + ", conntype="
                + conntype + ", connurl=" + connurl + ", alertmessage="
                + alertmessage + ", template=" + template + ", calldes="
                + calldes + ", whyclose=" + whyclose + ", scstate=" + scstate
                + "]";
    }
}
