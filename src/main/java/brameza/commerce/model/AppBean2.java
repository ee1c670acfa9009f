/*
 * Holds one home-screen application entry parsed from a server JSON object with camel-case and
 * lower-case keys. It is Serializable, so it can be passed whole with Java serialization. The
 * accessors add fallbacks: getUrl drops to connurl, getParam1 drops to values, and getImageUrl
 * picks picurl or img by type. getBeanOpenParam builds the same query string shape as AppBean,
 * using those fallbacks.
 */
package brameza.commerce.model;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:
 * 该javabean专对于首页应用的功能
 */
public class AppBean2 implements Serializable {
    /**
     * Only printed by toString; this class has no Parcel code that checks it.
     */
    private String strVersion = "1.0";
    private String id = "";
    private String school_id = "";
    public String modular_id = "";// 板块ID
    private String panel_id = "";
    private String group_id = "";// 应用类别ID
    private String action_layout = "";
    private String server_type = "";
    private String method = "";
    private String values = "";
    private String title = "";
    public String img = "";
    /**
     * Defaults to 0, so an entry whose JSON lacks isEnable counts as enabled.
     */
    private int is_enable = 0;
    private String sort_code = "";
    private String width = "";
    private String height = "";
    private String boder = "";
    private String url = "";
    private String authority = "";
    private String appname = "";
    private String eappname = "";
    private String createdate = "";
    private String createno = "";
    private String flowid = "";
    private String sdate = "";
    private String edate = "";
    private String isqy = "";
    private String islong = "";
    private String apptype = "";// 类型
    private String systype = "";
    public String appdescribe = "";
    private String eappdescribe = "";
    private String handledescribe = "";
    private String ehandledescribe = "";
    private String webshow = "";
    private String conntype = "";
    private String connurl = "";
    private String alertmessage = "";
    private String whyclose = "";
    private String param1 = "";
    private String param2 = "";
    private String param3 = "";
    private String reserve1 = "";
    private String remark = "";
    private String version = "";

    /**
     * Public flag that none of the methods here read or set; toString does not print it, but it is
     * serialized with the rest.
     */
    public boolean isFavorite = false;
    /**
     * Starts at 0 and only decides getImageUrl; getType ignores it and always returns 3.
     */
    private int type = 0;
    /**
     * The value of type for which getImageUrl returns picurl instead of img.
     */
    public static final int TYPEH5 = 1;// webview加载

    private String orderno = "";
    private String flag = "";
    /**
     * No JSON key fills this field, so it stays "" unless assigned directly, since it is public.
     */
    public String picurl = "";
    private String appsname = "";
    private String template = "";
    private String calldes = "";
    private String scstate = "";

    public String getFlowid() {
        return flowid;
    }

    public int getType() {
        return 3;
    }

    // 返回数据中的sourcetype;默认只有tpapp
    public String getSourcetype() {
        return "tpapp";
    }

    // 获取应用类型
    public String getAppType() {
        return conntype;
    }

    // 获取URL
    public String getUrl() {
        if (url == null || url.equals("")) {
            return connurl;
        }
        return url;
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
        // For example, with type at its default 0 img is returned; only type 1 returns picurl.
        if (type == TYPEH5) {
            return picurl;
        }
        return img;
    }

    // 获取应用Group
    public String getGroup_id() {
        return group_id;
    }

    // 判断是否有域名访问头
    public boolean hasDomain() {
        // True when apptype is empty or is the text null in any letter case, e.g. "NULL"; any
        // other value gives false. After JSON parsing apptype is never null, since it starts as ""
        // and getString either returns a string or throws.
        if (apptype.toLowerCase().equals("null") || apptype.equals("")) {
            return true;
        }
        return false;
    }

    public String getParam1() {
        // Falls back to values when param1 is null, empty or the text "null"; e.g. param1 "null"
        // and values "a=1" return "a=1".
        if (param1 == null || param1.equals("") || param1.equals("null")) {
            return values;
        }
        return param1;
    }

    public String getAlertmessage() {
        return alertmessage;
    }

    public void setAlertmessage(String alertmessage) {
        this.alertmessage = alertmessage;
    }

    // true: enable ,false: forbid
    public boolean IsEnable() {
        // Returns true only for 0; e.g. 1 or -1 both mean forbidden.
        return is_enable == 0;
    }

    /**
     * Keys are read only when present, leaving defaults otherwise, and a null json leaves every
     * field at its default. Unlike AppBean, no key here fills orderno, flag, picurl, appsname,
     * template, calldes or scstate.
     */
    public AppBean2(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // id and isEnable are read with getInt, so a value that cannot be read as an int
            // throws; because id comes first, that failure leaves every field at its default.
            if (json.has("id")) {
                id = "" + json.getInt("id");
            }
            if (json.has("schoolId")) {
                school_id = json.getString("schoolId");
            }
            if (json.has("modularId")) {
                modular_id = json.getString("modularId");
            }
            if (json.has("panelId")) {
                panel_id = json.getString("panelId");
            }
            if (json.has("groupId")) {
                group_id = json.getString("groupId");
            }
            if (json.has("layout")) {
                action_layout = json.getString("layout");
            }
            if (json.has("serverType")) {
                server_type = json.getString("serverType");
            }
            if (json.has("method")) {
                method = json.getString("method");
            }
            if (json.has("values")) {
                values = json.getString("values");
            }
            if (json.has("title")) {
                title = json.getString("title");
            }
            if (json.has("img")) {
                img = json.getString("img");
            }
            // Stored as a number, unlike the string fields, and interpreted by IsEnable.
            if (json.has("isEnable")) {
                is_enable = json.getInt("isEnable");
            }
            if (json.has("sortCode")) {
                sort_code = json.getString("sortCode");
            }
            if (json.has("width")) {
                width = json.getString("width");
            }
            if (json.has("height")) {
                height = json.getString("height");
            }
            if (json.has("boder")) {
                boder = json.getString("boder");
            }
            // getUrl prefers this over connurl when it is non-empty.
            if (json.has("url")) {
                url = json.getString("url");
            }
            if (json.has("authority")) {
                authority = json.getString("authority");
            }
            if (json.has("appname")) {
                appname = json.getString("appname");
            }
            if (json.has("eappname")) {
                eappname = json.getString("eappname");
            }
            if (json.has("createdate")) {
                createdate = json.getString("createdate");
            }
            if (json.has("createno")) {
                createno = json.getString("createno");
            }
            if (json.has("flowid")) {
                flowid = json.getString("flowid");
            }
            if (json.has("sdate")) {
                sdate = json.getString("sdate");
            }
            if (json.has("edate")) {
                edate = json.getString("edate");
            }
            if (json.has("isqy")) {
                isqy = json.getString("isqy");
            }
            if (json.has("islong")) {
                islong = json.getString("islong");
            }
            if (json.has("apptype")) {
                apptype = json.getString("apptype");
            }
            if (json.has("systype")) {
                systype = json.getString("systype");
            }
            if (json.has("appdescribe")) {
                appdescribe = json.getString("appdescribe");
            }
            if (json.has("eappdescribe")) {
                eappdescribe = json.getString("eappdescribe");
            }
            if (json.has("handledescribe")) {
                handledescribe = json.getString("handledescribe");
            }
            if (json.has("ehandledescribe")) {
                ehandledescribe = json.getString("ehandledescribe");
            }
            if (json.has("webshow")) {
                webshow = json.getString("webshow");
            }
            if (json.has("conntype")) {
                conntype = json.getString("conntype");
            }
            if (json.has("connurl")) {
                connurl = json.getString("connurl");
            }
            if (json.has("alertmessage")) {
                alertmessage = json.getString("alertmessage");
            }
            if (json.has("whyclose")) {
                whyclose = json.getString("whyclose");
            }
            if (json.has("param1")) {
                param1 = json.getString("param1");
            }
            if (json.has("param2")) {
                param2 = json.getString("param2");
            }
            if (json.has("param3")) {
                param3 = json.getString("param3");
            }
            if (json.has("reserve1")) {
                reserve1 = json.getString("reserve1");
            }
            if (json.has("remark")) {
                remark = json.getString("remark");
            }
            if (json.has("version")) {
                version = json.getString("version");
            }

        } catch (JSONException e) {
            // The exception is printed and swallowed: fields parsed before the failing key keep
            // their values, and the rest stay at defaults.
            e.printStackTrace();
        }
    }


    /**
     * Same layout as AppBean's open parameters, except that url goes through getUrl's fallback.
     * Only MenuName is URL-encoded with UTF-8, and the catch does not trigger in practice because
     * UTF-8 is always supported.
     */
    public String getBeanOpenParam() {
        String params = "";
        try {
            params = "flowid=" + getFlowid() + "&type=" + getType()
                    + "&apptype=" + getAppType() + "&url=" + getUrl()
                    + "&EMenuName=" + getEAppname() + "&MenuName="
                    + URLEncoder.encode(getAppname(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String toString() {
        // Prints the parsed JSON fields and strVersion; isFavorite, type and the fields JSON never
        // fills, such as picurl and orderno, are left out.
        return "AppBean2 [strVersion=" + strVersion + ", id=" + id
                + ", school_id=" + school_id + ", modular_id=" + modular_id
                + ", panel_id=" + panel_id + ", group_id=" + group_id
                + ", action_layout=" + action_layout + ", server_type="
                + server_type + ", method=" + method + ", values=" + values
                + ", title=" + title + ", img=" + img + ", is_enable="
                + is_enable + ", sort_code=" + sort_code + ", width=" + width
                + ", height=" + height + ", boder=" + boder + ", url=" + url
                + ", authority=" + authority
                + ", appname=" + appname + ", eappname=" + eappname
                + ", createdate=" + createdate + ", createno=" + createno
                + ", flowid=" + flowid + ", sdate=" + sdate + ", edate="
                + edate + ", isqy=" + isqy + ", islong=" + islong
                + ", apptype=" + apptype + ", systype=" + systype
                + ", appdescribe=" + appdescribe + ", eappdescribe="
                + eappdescribe + ", handledescribe=" + handledescribe
                + ", ehandledescribe=" + ehandledescribe + ", webshow="
                + webshow + ", conntype=" + conntype + ", connurl=" + connurl
                + ", alertmessage=" + alertmessage + ", whyclose=" + whyclose
                + ", param1=" + param1 + ", param2=" + param2 + ", param3="
                + param3 + ", reserve1=" + reserve1 + ", remark=" + remark
                + ", version=" + version + "]";
    }
}
