/*
 * Holds one configurable panel record, built either from a server JSON object or from a Parcel,
 * and stored through PreferenceUtils as a parcel blob. The JSON constructor fills fields one key
 * at a time. writeToParcel and the Parcel constructor must keep the same field order. save and
 * load wrap those two methods around a preference key. Instances sort by their boder value through
 * compareTo.
 */
package brameza.commerce.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.utils.PreferenceUtils;

public class AppType implements Parcelable, Comparable<AppType>{
	private String id;
	private String isEnable;
	private String layout;
	private String panelId;
	private String panelType;
	private String schoolId;
	private String title;
	private String values;
	private String version;
	private String indexImg;//顶部图片
	private String color;
	private String logo;
	private String url;
	private String width;
	private String height;
	/**
	 * Defaults to "0" so compareTo can parse it when the JSON has no boder key. A Parcel read
	 * replaces it with whatever was written, which may be null.
	 */
	private String boder = "0";
	private String createUser;
	private String createTime;
	private String panelName;
	
	/**
	 * Stays null unless the JSON has an actionList key; an empty JSON array gives an empty list.
	 */
	private ArrayList<AppBean2> actionList;//二级门户
	

	/**
	 * Reads fields in exactly the order writeToParcel wrote them, because each readString consumes
	 * the next slot; reordering either method shifts every later value into the wrong field. A
	 * null source leaves all fields at their defaults, with boder still "0".
	 */
	public AppType(Parcel source) {
		if(source == null){
			return;
		}
		this.id = source.readString();
		this.isEnable = source.readString();
		this.layout = source.readString();
		this.panelId = source.readString();
		this.panelType = source.readString();
		this.schoolId = source.readString();
		this.title = source.readString();
		this.values = source.readString();
		this.version = source.readString();
		this.indexImg = source.readString();
		this.color = source.readString();

		this.panelName = source.readString();

		this.logo = source.readString();
		this.url = source.readString();
		this.width = source.readString();
		this.height = source.readString();
		this.boder = source.readString();
		this.createUser = source.readString();
		this.createTime = source.readString();
		
		// Restores the list written by writeList, resolving element classes through the current
		// thread's context class loader.
		this.actionList = source.readArrayList(Thread.currentThread().getContextClassLoader());
	}

	/**
	 * Copies each key only when it is present, so absent keys keep their defaults. One
	 * JSONException, such as a non-numeric id, ends parsing: fields assigned before it stay set
	 * and the rest keep their defaults.
	 */
	public AppType(JSONObject jsobj) {
		if(jsobj != null){
			try {
				if(jsobj.has("id")){
					// id and isEnable are read as ints and turned into text, so a JSON id of 12
					// becomes "12".
					this.id = ""+jsobj.getInt("id");
				}
				if(jsobj.has("isEnable")){
					this.isEnable = ""+jsobj.getInt("isEnable");
				}
				if(jsobj.has("layout")){
					this.layout = jsobj.getString("layout");
				}
				if(jsobj.has("panelId")){
					this.panelId = jsobj.getString("panelId");
				}
				if(jsobj.has("panelType")){
					this.panelType = jsobj.getString("panelType");
				}
				if(jsobj.has("schoolId")){
					this.schoolId = jsobj.getString("schoolId");
				}
				if(jsobj.has("title")){
					this.title = jsobj.getString("title");
				}
				if(jsobj.has("values")){
					this.values = jsobj.getString("values");
				}
				if(jsobj.has("version")){
					this.version = jsobj.getString("version");
				}
				if(jsobj.has("indexImg")){
					this.indexImg = jsobj.getString("indexImg");
				}
				if(jsobj.has("color")){
					this.color = jsobj.getString("color");
				}
				if(jsobj.has("panelName")){
					this.panelName = jsobj.getString("panelName");
				}
				if(jsobj.has("logo")){
					this.logo = jsobj.getString("logo");
				}
				if(jsobj.has("url")){
					this.url = jsobj.getString("url");
				}
				if(jsobj.has("width")){
					this.width = jsobj.getString("width");
				}
				if(jsobj.has("height")){
					this.height = jsobj.getString("height");
				}
				if(jsobj.has("boder")){
					this.boder = jsobj.getString("boder");
				}
				if(jsobj.has("createUser")){
					this.createUser = jsobj.getString("createUser");
				}
				if(jsobj.has("createTime")){
					this.createTime = jsobj.getString("createTime");
				}
				if (jsobj.has("actionList")) {
					JSONArray jsonlist = jsobj.getJSONArray("actionList");
					// A fresh list is built on each parse, and each element goes to AppBean2's
					// JSON constructor in array order.
					this.actionList = new ArrayList<AppBean2>();
					for (int i = 0; i < jsonlist.length(); i++) {
						this.actionList.add(new AppBean2(jsonlist.getJSONObject(i)));
					}
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public String getLayout() {
		return layout;
	}

	public String getPanelId() {
		return panelId;
	}

	public String getPanelType() {
		return panelType;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getTitle() {
		return title;
	}

	public String getValues() {
		return values;
	}

	public String getVersion() {
		return version;
	}
	public ArrayList<AppBean2> getActionList() {
		return actionList;
	}

	public String getBoder() {
		return boder;
	}

	public void setBoder(String boder) {
		this.boder = boder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the contract the Parcel constructor reads back, so any new field must
	 * sit at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(isEnable);
		dest.writeString(layout);
		dest.writeString(panelId);
		dest.writeString(panelType);
		dest.writeString(schoolId);
		dest.writeString(title);
		dest.writeString(values);
		dest.writeString(version);
		dest.writeString(indexImg);
		dest.writeString(color);
		dest.writeString(panelName);
		dest.writeString(logo);
		dest.writeString(url);
		dest.writeString(width);
		dest.writeString(height);
		dest.writeString(boder);
		dest.writeString(createUser);
		dest.writeString(createTime);
		dest.writeList(actionList);
	}
	
	/**
	 * Reads the parcel that save stored under "AppType" + title, so the argument has to be the
	 * panel's title. A missing entry still yields an object, with its fields at their defaults.
	 */
	public static AppType load(String id){
		return new AppType(PreferenceUtils.getParcel("AppType"+id));
	}
	
	/**
	 * Stores under "AppType" plus title, so two panels with the same title overwrite each other's
	 * entry.
	 */
	public void save(){
		Parcel parcel = Parcel.obtain();
		this.writeToParcel(parcel, 0);
		PreferenceUtils.putParcel("AppType"+title, parcel);
	}

	@Override
	public String toString() {
		return "AppType [id=" + id + ", isEnable=" + isEnable + ", layout="
				+ layout + ", panelId=" + panelId + ", panelType=" + panelType
				+ ", panelName=" + panelName + ", schoolId=" + schoolId
				+ ", title=" + title + ", values=" + values + ", version="
				+ version + ", indexImg=" + indexImg + ", color=" + color
				+ ", logo=" + logo + ", url=" + url + ", width=" + width
				+ ", height=" + height + ", boder=" + boder + ", createUser="
				+ createUser + ", createTime=" + createTime + ", actionList="
				+ actionList + "]";
	}

	/**
	 * Orders ascending by boder parsed as an int: boder "3" against "1" returns 2, placing this
	 * object after the other. Both values must be decimal integers, or parseInt throws
	 * NumberFormatException.
	 */
	@Override
	public int compareTo(AppType another) {
		return Integer.parseInt(boder)  - Integer.parseInt(another.boder);
	}


}
