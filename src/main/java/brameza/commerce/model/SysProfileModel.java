/*
 * Holds system settings from the server, mainly version details for an update check, parsed from
 * JSON and stored per school as a Parcel in preferences. save writes the ten fields in a fixed
 * order under a key built from the school id, and load reads them back in that same order from the
 * same key. The two calls must therefore be given the same id.
 */
package brameza.commerce.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.utils.PreferenceUtils;

/**
 * 从后台拿到的系统配置信息
 */

public class SysProfileModel implements Parcelable {

	private String strId;
	private String schoolId;
	private String serviceType;
	private String description;
	private String versionCode;
	private String versionUrl;
	private String createTime;
	private String createUser;
	private String isEnable;
	private String versionInfo;

    public SysProfileModel(JSONObject json) {
        super();
		if (json == null){
			return;
		}
		try {

			// The id is read as an int and turned into text; example: {"id": 7} gives strId "7".
			// Because it is read first, an id that getInt rejects stops parsing and leaves every
			// field null.
			if (json.has("id"))
				strId = "" + json.getInt("id");

			if (json.has("schoolId"))
				schoolId = json.getString("schoolId");

			if (json.has("serviceType"))
				serviceType = json.getString("serviceType");

			if (json.has("description"))
				description = json.getString("description");

			if (json.has("versionCode"))
				versionCode = json.getString("versionCode");

			if (json.has("versionUrl"))
				versionUrl = json.getString("versionUrl");

			if (json.has("createTime"))
				createTime = json.getString("createTime");

			if (json.has("createUser"))
				createUser = json.getString("createUser");

			if (json.has("isEnable"))
				isEnable = json.getString("isEnable");

			if (json.has("versionInfo"))
				versionInfo = json.getString("versionInfo");

		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every value into the wrong field.
     */
    public SysProfileModel(Parcel in) {
        super();
		if (in == null){
			return;
		}
		strId = in.readString();
		schoolId = in.readString();
		serviceType = in.readString();
		description = in.readString();
		versionCode = in.readString();
		versionUrl = in.readString();
		createTime = in.readString();
		createUser = in.readString();
		isEnable = in.readString();
		versionInfo = in.readString();
    }

	/**
	 * Appends the current versionCode as a query parameter; example: versionUrl "u" and
	 * versionCode "3" give "u?versionCode=3".
	 */
	public String getVersionCheckUrl(){
        String strURL = this.versionUrl + "?versionCode=" + this.versionCode;
		return strURL;
	}

	/**
	 * Returns an empty string instead of null, as getSchoolId does, so callers can compare without
	 * a null check.
	 */
	public String getVersion() {
		if (versionCode == null)
			return "";
		return versionCode;
	}

	public String getSchoolId() {
		if (schoolId == null)
			return "";
		return schoolId;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strId);
		dest.writeString(schoolId);
		dest.writeString(serviceType);
		dest.writeString(description);
		dest.writeString(versionCode);
		dest.writeString(versionUrl);
		dest.writeString(createTime);
		dest.writeString(createUser);
		dest.writeString(isEnable);
		dest.writeString(versionInfo);
	}

	public static final Creator<SysProfileModel> CREATOR = new Creator<SysProfileModel>() {

		@Override
		public SysProfileModel[] newArray(int size) {
			return new SysProfileModel[size];
		}

		@Override
		public SysProfileModel createFromParcel(Parcel parcel) {
			return new SysProfileModel(parcel);
		}
	};

    /**
     * Each school id maps to its own preference key, so profiles of different schools do not
     * overwrite each other.
     */
    public static SysProfileModel load(String schoolId) {
        SysProfileModel info = new SysProfileModel(PreferenceUtils.readParcel("SysProfileModel" + schoolId));
        return info;
    }

    public void save(String schoolId) {
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        PreferenceUtils.writeParcel("SysProfileModel" + schoolId, p);
    }
}
