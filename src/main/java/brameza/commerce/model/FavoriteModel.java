/*
 * Describes one favorite entry read from JSON or from a Parcel and saved to preferences as a
 * parcel blob. The JSON constructor, the Parcel constructor and writeToParcel all cover the same
 * nine string fields. CREATOR lets Android rebuild instances from a parcel through the Parcel
 * constructor.
 */
package brameza.commerce.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.utils.PreferenceUtils;

public class FavoriteModel implements Parcelable {

	private String id;
	private String schoolId;
	private String uid;
	public String modularId;
	private String sortCode;
	private String createTime;
	private String isEnable;
	private String reserve1;
	private String reserve2;

	/**
	 * Each key is copied only if it is present; a JSONException ends parsing, leaving later fields
	 * null.
	 */
	public FavoriteModel(JSONObject jsobj) {
		if (jsobj == null) {
			return;
		}
		try {
			if (jsobj.has("id")) {
				this.id = jsobj.getString("id");
			}
			if (jsobj.has("schoolId")) {
				this.schoolId = jsobj.getString("schoolId");
			}
			if (jsobj.has("uid")) {
				this.uid = jsobj.getString("uid");
			}
			if (jsobj.has("modularId")) {
				this.modularId = jsobj.getString("modularId");
			}
			if (jsobj.has("sortCode")) {
				this.sortCode = jsobj.getString("sortCode");
			}
			if (jsobj.has("createTime")) {
				this.createTime = jsobj.getString("createTime");
			}
			if (jsobj.has("isEnable")) {
				this.isEnable = jsobj.getString("isEnable");
			}
			if (jsobj.has("reserve1")) {
				this.reserve1 = jsobj.getString("reserve1");
			}
			if (jsobj.has("reserve2")) {
				this.reserve2 = jsobj.getString("reserve2");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	/**
	 * Reads in writeToParcel's order, so both methods must change together. A null source leaves
	 * all fields null.
	 */
	public FavoriteModel(Parcel source) {
		if (source == null) {
			return;
		}
		this.id = source.readString();
		this.schoolId = source.readString();
		this.uid = source.readString();
		this.modularId = source.readString();
		this.sortCode = source.readString();
		this.createTime = source.readString();
		this.isEnable = source.readString();
		this.reserve1 = source.readString();
		this.reserve2 = source.readString();
	}

	/**
	 * The key joins id and modularId with no separator. So id "1" with modularId "23" and id "12"
	 * with modularId "3" share the key "FavoriteItemModel123".
	 */
	public void save() {
		Parcel parcel = Parcel.obtain();
		this.writeToParcel(parcel, 0);
		PreferenceUtils.putParcel("FavoriteItemModel" + id + modularId, parcel);
	}

	/**
	 * Reads the parcel stored under "FavoriteItemModel" + id. This finds an entry written by save
	 * only when the passed id already includes the modularId suffix.
	 */
	public static FavoriteModel load(String id) {
		Parcel parcel = PreferenceUtils.getParcel("FavoriteItemModel"+id);

		return new FavoriteModel(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(schoolId);
		dest.writeString(uid);
		dest.writeString(modularId);
		dest.writeString(sortCode);
		dest.writeString(createTime);
		dest.writeString(isEnable);
		dest.writeString(reserve1);
		dest.writeString(reserve2);
	}
	
	/**
	 * The platform calls this when unparcelling a FavoriteModel; it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<FavoriteModel> CREATOR = new Creator<FavoriteModel>() {
		
		@Override
		public FavoriteModel[] newArray(int size) {
			return new FavoriteModel[size];
		}
		
		@Override
		public FavoriteModel createFromParcel(Parcel source) {
			return new FavoriteModel(source);
		}
	};
}
