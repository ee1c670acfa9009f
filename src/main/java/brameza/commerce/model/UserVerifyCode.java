/*
 * Holds a verification id and code, filled either from a JSON object (keys "id" and "C") or from a
 * Parcel, and kept through PreferenceUtils under the fixed key "UserVerifyCode". save writes the
 * fields into a new Parcel in the same order the Parcel constructor reads them back, which is what
 * lets load rebuild the object.
 */
package brameza.commerce.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.utils.PreferenceUtils;

public class UserVerifyCode implements Parcelable {

	private String id = "";
	public String code = "";

	/**
	 * A null parcel leaves both fields as empty strings, so load returns an empty instance if
	 * getParcel gives back null.
	 */
	public UserVerifyCode(Parcel in) {
		if (in == null) {
			return;
		}

		// Read order must match writeToParcel (id, then code), or the two values come back
		// swapped.
		id = in.readString();
		code = in.readString();
	}

	public UserVerifyCode(JSONObject jsonEvent) {
		if (jsonEvent == null) {
			return;
		}

		try {
			if (jsonEvent.has("id"))
				id = jsonEvent.getString("id");
			if (jsonEvent.has("C"))
				code = jsonEvent.getString("C");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getVerifyCode() {
		return code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(id);
		dest.writeString(code);
	}

	public void save() {
		Parcel in = Parcel.obtain();
		writeToParcel(in, 0);

		PreferenceUtils.putParcel("UserVerifyCode", in);
	}

	public static UserVerifyCode load() {
		UserVerifyCode ut = new UserVerifyCode(PreferenceUtils.getParcel("UserVerifyCode"));
		return ut;
	}

	public static void remove() {
		PreferenceUtils.removeParcel("UserVerifyCode");
	}

}
