/*
 * Holds the authorization settings returned by the server and keeps them in preferences. Building
 * from JSON also stores the raw JSON under "AuthConfig" and sets the "IS_GUOQING" flag from Obj3,
 * so parsing has side effects. load prefers that JSON and falls back to the parcel that save
 * writes, which means a JSON load writes both preferences again.
 */
package brameza.commerce.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.StringUtils2;

/**
 * 服务器校验授权信息模型
 * 
 */
public class AuthModel implements Parcelable{
	/**
	 * Fields start as empty strings, so the startsWith checks below never see null when a key is
	 * absent.
	 */
	public String strAuth = "";
	public String strDownUrl = "";
	public String strTel = "";
	public String strCopyRight = "";
	public String strAnswerUrl = "";
	public String strLogoutUrl = "";// 退出日志Url
	public String strChanggLoginUrl = "";// 切换登录日志Url
	public String strShareContent= "";// 邀请朋友
	public String CardbagUrl= "";// 卡包
	public String Obj3 = "";//国庆节开关，非空且不为0时开启
	public String Obj2 = "";//拓展字段


	public AuthModel(JSONObject jsobj) {
		if (jsobj == null) {
			return;
		}
		try {
			if (jsobj.has("SoftAuth")) {
				this.strAuth = jsobj.getString("SoftAuth");
			}
			if (jsobj.has("DownUrl")) {
				this.strDownUrl = jsobj.getString("DownUrl");
			}
			if (jsobj.has("Tel")) {
				this.strTel = jsobj.getString("Tel");
			}
			if (jsobj.has("Obj3")) {
				this.Obj3 = jsobj.getString("Obj3");
			}
			if (jsobj.has("Obj2")) {
				this.Obj2 = jsobj.getString("Obj2");
			}
			if (jsobj.has("CopyRight")) {
				this.strCopyRight = jsobj.getString("CopyRight");
			}
			if (jsobj.has("AnswerUrl")) {
				this.strAnswerUrl = jsobj.getString("AnswerUrl");
			}
			if (jsobj.has("LogoutUrl")) {
				this.strLogoutUrl = jsobj.getString("LogoutUrl");
			}
			if (jsobj.has("ChangeLogonUrl")) {
				this.strChanggLoginUrl = jsobj.getString("ChangeLogonUrl");
			}
			if (jsobj.has("GiveContent")) {
				this.strShareContent = jsobj.getString("GiveContent");
			}
			if (jsobj.has("CardbagUrl")) {
				this.CardbagUrl = jsobj.getString("CardbagUrl");
			}
			// Strips one leading slash from each of these four URLs, so "/a/b" becomes "a/b"; a
			// leading double slash keeps one slash.
			if (this.strDownUrl.startsWith("/")) {
				this.strDownUrl = this.strDownUrl.substring(1);
			}
			if (this.strAnswerUrl.startsWith("/")) {
				this.strAnswerUrl = this.strAnswerUrl.substring(1);
			}
			if (this.strLogoutUrl.startsWith("/")) {
				this.strLogoutUrl = this.strLogoutUrl.substring(1);
			}
			if (this.strChanggLoginUrl.startsWith("/")) {
				this.strChanggLoginUrl = this.strChanggLoginUrl.substring(1);
			}
			// Runs only after every key parsed without a JSONException; a failure above skips both
			// preference writes, because the catch is empty.
			PreferenceUtils.putString("AuthConfig", jsobj.toString());
			// An Obj3 of "1", or any other non-empty text except "0", stores true; an empty Obj3
			// or "0" stores false.
			if(!StringUtils2.isEmpty(Obj3) && !"0".equals(Obj3)) {
				PreferenceUtils.putBoolean("IS_GUOQING", true);
			} else {
				PreferenceUtils.putBoolean("IS_GUOQING", false);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Reads the nine strings in writeToParcel's order, so both methods must change together. Obj3
	 * and Obj2 are not in the parcel and stay empty. A null source leaves every field empty.
	 */
	public AuthModel(Parcel source) {
		if (source == null) {
			return;
		}
		this.strAuth = source.readString();
		this.strDownUrl = source.readString();
		this.strTel = source.readString();
		this.strCopyRight = source.readString();
		this.strAnswerUrl = source.readString();
		this.strLogoutUrl = source.readString();
		this.strChanggLoginUrl = source.readString();
		this.strShareContent= source.readString();
		this.CardbagUrl= source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.strAuth);
		dest.writeString(this.strDownUrl);
		dest.writeString(this.strTel);
		dest.writeString(this.strCopyRight);
		dest.writeString(this.strAnswerUrl);
		dest.writeString(this.strLogoutUrl);
		dest.writeString(this.strChanggLoginUrl);
		dest.writeString(this.strShareContent);
		dest.writeString(this.CardbagUrl);
	}

	/**
	 * Prefers the stored "AuthConfig" JSON. When it is empty, falls back to the parcel-based
	 * "AuthModel" entry that save writes. Returns null only if the stored text is not valid JSON.
	 */
	public static AuthModel load() {
		try {
			String authConf = PreferenceUtils.getString("AuthConfig");
			if(StringUtils2.isEmpty(authConf)){
				return new AuthModel(PreferenceUtils.getParcel("AuthModel"));
			} else {
				JSONObject js = new JSONObject(authConf);
				return new AuthModel(js);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void save() {
		Parcel parcel = Parcel.obtain();
		this.writeToParcel(parcel, 0);
		PreferenceUtils.putParcel("AuthModel", parcel);
	}

}
