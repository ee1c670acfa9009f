/*
 * Holds one school's configuration and payment addresses. It is built either from a server JSON
 * object or from an Android Parcel. The JSON constructor reads each key only when present, and it
 * parses a nested payUrl JSON text into six address fields. save writes the fields into a Parcel
 * stored through PreferenceUtils under the key "SchoolProfile", and load reads that Parcel back
 * through the Parcel constructor, so writeToParcel and that constructor must keep the same field
 * order. The ViewConfig object is never parceled; each constructor rebuilds it from the
 * view_config text.
 */
package brameza.commerce.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.utils.PreferenceUtils;

public class SchoolProfileModel implements Parcelable {
	private String id;
	private String school_id;
	private String app_type;
	private String shcool_app_list;
	private String app_model;
	private String consumer_type;
	private String school_sso_url;
	private String school_sso_key;
	private String school_sso_model;
	private String school_h5_url;
	private String school_token_model;
	private String school_token;
	private String school_token_timeout;
	private String pay_model;
	private String pay_code_url;
	private String view_config;
	/**
	 * Built from view_config in both constructors; if it is null, getViewconfig replaces it with a
	 * ViewConfig made from null.
	 */
	public ViewConfig viewconfig;
	private String create_user;
	private String create_time;
	private String update_time;
	private String update_user;
	private String is_enable;
	private String version;
	private String logo;
	private String splash_logo;
	//--------支付地址---------
	private String qrcodeurl;
	private String paymobileurl;
	private String payurl;
	private String paybaseurl;
	private String callbackurl;
	private String websocketurl;

	public String getLogo() {
		return logo;
	}


	/**
	 * Only this getter and getSsoUrl turn null into an empty string; the others return null for a
	 * missing key.
	 */
	public String getSchoolId() {
		
		if (school_id == null) {
			return "";
		}
		
		return school_id;
	}


	public String getSsoUrl() {
		if (school_sso_url == null) {
			return "";

		}
		
		return school_sso_url;
	}


	public String getSsoKey() {
		return school_sso_key;
	}


	public String getH5Url() {
		return school_h5_url;
	}


	public String getPayBaseUrl() {
		return paybaseurl;
	}


	public String getPayUrl() {
		return payurl;
	}


	public String getPayCodeUrl() {
		return pay_code_url;
	}


	public String getPayMobileUrl() {
		return paymobileurl;
	}
	
	public String getWebsocketUrl() {
		return websocketurl;
	}


	public String getSplashLogo() {
		return splash_logo;
	}


	/**
	 * A null json returns at once, leaving viewconfig null as well; getViewconfig covers that
	 * case.
	 */
	public SchoolProfileModel(JSONObject json) {
		
		if (json == null) {
			return;
		}
		
		// A present key with the wrong type, or payUrl text that is not valid JSON, throws
		// JSONException. That stops parsing at that point, so every field further down this
		// sequence stays null, including viewconfig if the error comes before it is built.
		try {
			if (json.has("id")) {
				// id is read as an integer and stored as text, so 5 becomes "5".
				id = ""+json.getInt("id");
			}
			if (json.has("schoolId")) {
				school_id = json.getString("schoolId");
			}
			
			if (json.has("appType")) {
				app_type = json.getString("appType");
			}
			
			if (json.has("schoolAppList")) {
				shcool_app_list = json.getString("schoolAppList");
			}
			
			if (json.has("appModel")) {
				app_model = json.getString("appModel");
			}
			
			if (json.has("consumerType")) {
				consumer_type = json.getString("consumerType");
			}
			
			if (json.has("schoolSsoUrl")) {
				school_sso_url = json.getString("schoolSsoUrl");
			}
			
			if (json.has("schoolSsoKey")) {
				school_sso_key = json.getString("schoolSsoKey");
			}
			
			if (json.has("schoolSsoModel")) {
				school_sso_model = json.getString("schoolSsoModel");
			}
			
			if (json.has("schoolH5Url")) {
				school_h5_url = json.getString("schoolH5Url");
			}
			
			if (json.has("schoolTokenModel")) {
				school_token_model = json.getString("schoolTokenModel");
			}
			
			if (json.has("schoolToken")) {
				school_token = json.getString("schoolToken");
			}
			
			if (json.has("schoolTokenTomeout")) {
				school_token_timeout = json.getString("schoolTokenTomeout");
			}
			
			if (json.has("payModel")) {
				pay_model = json.getString("payModel");
			}
			
			if (json.has("payCodeUrl")) {
				pay_code_url = json.getString("payCodeUrl");
			}
			
			if (json.has("viewConfig")) {
				view_config = json.getString("viewConfig");
			}
			
			if (json.has("payCodeUrl")) {
				pay_code_url = json.getString("payCodeUrl");
			}
			
			// Built even when viewConfig was absent, in which case the ViewConfig constructor
			// receives null.
			viewconfig = new ViewConfig(view_config);
			
			if (json.has("createUser")) {
				create_user = json.getString("createUser");
			}
			
			if (json.has("createTime")) {
				create_time = json.getString("createTime");
			}
			
			if (json.has("updateTime")) {
				update_time = json.getString("updateTime");
			}
			
			if (json.has("updateUser")) {
				update_user = json.getString("updateUser");
			}
			
			if (json.has("isEnable")) {
				is_enable = json.getString("isEnable");
			}
			
			if (json.has("version")) {
				version = json.getString("version");
			}
			
			if (json.has("logo")) {
				logo = json.getString("logo");
			}
			
			if (json.has("reserve4")) {
				// The splash logo is taken from the reserve4 key.
				splash_logo = json.getString("reserve4");
			}
			
			// payUrl holds a nested JSON object with the payment addresses
			if (json.has("payUrl")) {
				// trim strips surrounding whitespace before reparsing. Only the keys found inside
				// are set, so {"payurl":"x"} fills payurl and leaves the other five addresses
				// null.
				String payUrl = json.getString("payUrl");
				JSONObject jsonPayUrl = new JSONObject(payUrl.trim());
				if (jsonPayUrl.has("qrcodeurl")){
					qrcodeurl = jsonPayUrl.getString("qrcodeurl");
				}
				if (jsonPayUrl.has("paymobileurl")){
					paymobileurl = jsonPayUrl.getString("paymobileurl");
				}
				if (jsonPayUrl.has("payurl")){
					payurl = jsonPayUrl.getString("payurl");
				}
				if (jsonPayUrl.has("paybaseurl")){
					paybaseurl = jsonPayUrl.getString("paybaseurl");
				}
				if (jsonPayUrl.has("callbackurl")){
					callbackurl = jsonPayUrl.getString("callbackurl");
				}
				if (jsonPayUrl.has("websocketurl")){
					websocketurl = jsonPayUrl.getString("websocketurl");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
 
	/**
	 * Android finds this public static field by name to rebuild profiles; createFromParcel goes
	 * through the Parcel constructor, and newArray returns an array whose slots are all null.
	 */
	public static final Parcelable.Creator<SchoolProfileModel> CREATOR = new Parcelable.Creator<SchoolProfileModel>() {

		@Override
		public SchoolProfileModel createFromParcel(Parcel source) {
			return new SchoolProfileModel(source);
		}

		@Override
		public SchoolProfileModel[] newArray(int size) {
			return new SchoolProfileModel[size];
		}
	};

	/**
	 * Builds the ViewConfig on first use when neither constructor produced one, so callers never
	 * receive null.
	 */
	public ViewConfig getViewconfig(){
		if (viewconfig ==null) {
			viewconfig = new ViewConfig(null);
			
		}
		return viewconfig;
		
	}
	
	
 
	/**
	 * Reads the 30 strings in exactly the order writeToParcel writes them: school_id, app_type,
	 * then id. This is a different order from the JSON constructor, so a new field must be added
	 * at the same position in both parcel methods. A null parcel returns with every field null.
	 */
	public SchoolProfileModel(Parcel parcel) {
		if (parcel == null) {
			return;
		}
		school_id = parcel.readString();
			
		app_type = parcel.readString();
			
		id = parcel.readString();
			
		shcool_app_list = parcel.readString();
			
		app_model = parcel.readString();
			
		consumer_type = parcel.readString();
			
		school_sso_url = parcel.readString();
			
		school_sso_key = parcel.readString();
			
		school_sso_model = parcel.readString();
			
		school_h5_url = parcel.readString();
			
		school_token_model = parcel.readString();
			
		school_token = parcel.readString();
			
		school_token_timeout = parcel.readString();
			
		pay_model = parcel.readString();
			
		qrcodeurl = parcel.readString();
		paymobileurl = parcel.readString();
		payurl = parcel.readString();
		paybaseurl = parcel.readString();
		callbackurl = parcel.readString();
		websocketurl = parcel.readString();
		pay_code_url = parcel.readString();
		view_config = parcel.readString();
			// Rebuilt from the parceled text because the ViewConfig object itself is not written.
			viewconfig = new ViewConfig(view_config);
			
		create_user = parcel.readString();
			
		create_time = parcel.readString();
			
		update_time = parcel.readString();
			
		update_user = parcel.readString();
			
		is_enable = parcel.readString();
			
		version = parcel.readString();
			
		logo = parcel.readString();
			
		splash_logo = parcel.readString();		
	}
 
	@Override
	public int describeContents() {
		return 0;
	}
 
	/**
	 * Writes 30 strings: the payment addresses come right after pay_model, and view_config carries
	 * the view settings in place of the object. Changing this order also makes a profile already
	 * saved by save read into the wrong fields on load.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(school_id);
			
		dest.writeString(app_type);
			
		dest.writeString(id);
			
		dest.writeString(shcool_app_list);
			
		dest.writeString(app_model);
			
		dest.writeString(consumer_type);
			
		dest.writeString(school_sso_url);
			
		dest.writeString(school_sso_key);
			
		dest.writeString(school_sso_model);
			
		dest.writeString(school_h5_url);
			
		dest.writeString(school_token_model);
			
		dest.writeString(school_token);
			
		dest.writeString(school_token_timeout);
			
		dest.writeString(pay_model);
			
		dest.writeString(qrcodeurl);
		dest.writeString(paymobileurl);
		dest.writeString(payurl);
		dest.writeString(paybaseurl);
		dest.writeString(callbackurl);
		dest.writeString(websocketurl);
		dest.writeString(pay_code_url);
		dest.writeString(view_config);
			
		dest.writeString(create_user);
			
		dest.writeString(create_time);
			
		dest.writeString(update_time);
			
		dest.writeString(update_user);
			
		dest.writeString(is_enable);
			
		dest.writeString(version);
			
		dest.writeString(logo);
			
		dest.writeString(splash_logo);
			
	}
	
	/**
	 * Rebuilds a profile from the Parcel stored under "SchoolProfile" by save; if getParcel yields
	 * null, every field stays null.
	 */
	public static SchoolProfileModel load(){
		Parcel parcel = PreferenceUtils.getParcel("SchoolProfile");
		return new SchoolProfileModel(parcel);
	}
	
	/**
	 * Fills a freshly obtained Parcel with the current fields and stores it under the same key
	 * that load reads.
	 */
	public void save(){
		Parcel parcel = Parcel.obtain();
		writeToParcel(parcel, 0);
		PreferenceUtils.saveParcel("SchoolProfile", parcel);
	}
}
