/*
 * Keeps one IM login as an id, a password and a flag. It is built from JSON or read back from
 * preferences, where it lives as a Parcel under the single key UserIMInfo. save writes it, load
 * rebuilds it and remove deletes it, so only one record exists at a time.
 */
package brameza.commerce.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.utils.PreferenceUtils;

public class UserIMInfo implements Parcelable {

	public String strIMId = "";
	public String strIMPwd = "";
	public boolean isIMUser;

	public UserIMInfo(){
		isIMUser = false;
	}

	/**
	 * Reads the two strings and then one byte, in the order writeToParcel writes them; any byte
	 * other than 0 means true.
	 */
	public UserIMInfo(Parcel in) {

		isIMUser = false;

		if (in == null){
			return;
		}

		strIMId = in.readString();// 0
		strIMPwd = in.readString();
		isIMUser = in.readByte() != 0;
	}

    /**
     * Keys that are missing keep the defaults of empty strings and false.
     */
    public UserIMInfo(JSONObject json) {
		isIMUser = false;

		if (json != null) {
			try {
				if (json.has("imid")) {
					strIMId = json.getString("imid");
				}

				if (json.has("im_pwd")) {
					strIMPwd = json.getString("im_pwd");
				}

				if (json.has("isIMUser")) {
					isIMUser = json.getBoolean("isIMUser");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strIMId);
		dest.writeString(strIMPwd);
		dest.writeByte((byte) (isIMUser ? 1 : 0));// 1
	}

    public static UserIMInfo load() {
        UserIMInfo info = new UserIMInfo(PreferenceUtils.readParcel("UserIMInfo"));
        return info;
    }

    public void save() {
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        PreferenceUtils.writeParcel("UserIMInfo", p);
    }

    public static void remove() {
        PreferenceUtils.remove("UserIMInfo");
    }

	@Override
	public String toString() {
		return "UserIMInfo [strIMId=" + strIMId + ", strIMPwd=" + strIMPwd
				+ ", isIMUser=" + isIMUser + "]";
	}
}
