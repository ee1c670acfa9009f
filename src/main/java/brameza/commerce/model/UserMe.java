/*
 * Holds the signed-in user's profile and keeps it in two stores: a versioned Parcel in preferences
 * under UserMeInfo, and rows of the SQLite table t_person. Building a UserMe from server JSON
 * inserts a t_person row and saves the account list through AccountStore, while save writes the
 * Parcel. load prefers the Parcel and turns to the table when user_sno or user_account there is
 * empty. The token field holds the server's sourcetype, and getToken answers from the stored user,
 * falling back to SharedPrefsTokenStore; remove clears both stores.
 */
package brameza.commerce.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import calbenor.util.AccountStore;

import com.brameza.xuepay.support.SharedPrefsTokenStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.application.XuePayApplication;
import brameza.commerce.db.UserDbHelper;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.StringUtils2;

@SuppressLint("ParcelCreator")
public class UserMe implements Parcelable {

	
	/**
	 * Written first by writeToParcel and compared first by the Parcel constructor. Example: a
	 * record saved as 1.0 and read by code set to 1.1 stops after this string, every field keeps
	 * its default, and load then sees an empty user_sno and turns to t_person.
	 */
	private String strVersion = "1.0";//0
	private String user_sno = "";//1
	private String user_name = "";
	private String user_phoneNumber = "";
	private String user_nickname = "";
	private String univName = "";
	private String department_name = "";
	private String department_code = "";
	private String classname = "";
	private String classcode = "";
	private String userHostelName = "";
	private String gender = "";
	private String idno = ""; // 身份证号
	private String user_account = "";
	private String user_school_id = "";
	/**
	 * getToken treats "0" like an empty token, and writeToParcel turns an empty token into "0"
	 * before writing.
	 */
	private String token = "0";
	public String qrcertstatus = "";

	/**
	 * Not part of the Parcel, so a UserMe read from preferences has an empty list; only the JSON
	 * constructor and load's table fallback fill it.
	 */
	public List<String> accountList = new ArrayList<>(10);
	public UserMe() {
	}

	public UserMe(Parcel in) {
		if (in == null){
			return;
		}

		//这里利用版本号进行识别
		//如果版本号不同，则直接返回，即相当于默认没有用户信息
		String strTemp = in.readString();
		// A null or different version returns early, so a mismatched record reads as no user
		// instead of shifting values into the wrong fields.
		if (strTemp == null ||strTemp.equals(strVersion) == false){
			//不同的版本
			return;
		}


		user_sno = in.readString();//1
		user_name = in.readString();
		user_phoneNumber = in.readString();
		user_nickname = in.readString();
		univName = in.readString();
		department_name = in.readString();
		department_code = in.readString();
		classname = in.readString();
		classcode = in.readString();
		userHostelName = in.readString();
		gender = in.readString();
		idno = in.readString();
		user_school_id = in.readString();
		token= in.readString();
		user_account= in.readString();
	}

	//通过json对象来构造用户对象信息
    public UserMe(JSONObject json){
		super();
		// A null object leaves all defaults and writes nothing to the database.
		if (json == null)
			return;
		// A JSONException in any read skips everything after it, including the t_person insert, so
		// nothing is stored for that object.
		try {
			if(json.has("user_sno")){
				user_sno = json.getString("user_sno");
			}
			if (json.has("user_name")) {
				user_name = json.getString("user_name");
			}
			if (json.has("user_phoneNumber")) {
				user_phoneNumber = json.getString("user_phoneNumber");
			}
			if (json.has("user_nickname")) {
				user_nickname = json.getString("user_nickname");
			}
			if (json.has("univName")) {
				univName = json.getString("univName");
			}
			if (json.has("department_name")) {
				department_name = json.getString("department_name");
			}
			if (json.has("department_code")) {
				department_code = json.getString("department_code");
			}
			if (json.has("classname")) {
				classname = json.getString("classname");
			}
			if (json.has("classcode")) {
				classcode = json.getString("classcode");
			}
			if (json.has("userHostelName")) {
				userHostelName = json.getString("userHostelName");
			}
			if (json.has("gender")){
				gender = json.getString("gender");
			}
			if(json.has("idno")){
				idno = json.getString("idno");
			}
			// The server's sourcetype becomes this object's token and is stored in the sourcetype
			// column.
			if(json.has("sourcetype")){
				token = json.getString("sourcetype");
			}
			if(json.has("user_account")){
				user_account = json.getString("user_account");
			}
			// Read after user_sno, so when both keys exist SNO wins; the row's SNO column
			// therefore always equals its user_sno column.
			if(json.has("SNO")){
				user_sno=json.optString("SNO");
			}

			// user_Class lives only in this field and in the preference user_Class; neither the
			// Parcel nor t_person carries it.
			if(json.has("user_Class")){
				user_Class=json.optString("user_Class");
				PreferenceUtils.writeString("user_Class",user_Class);
			}
			UserDbHelper dbHelper = new UserDbHelper(XuePayApplication.getInstance2());
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("user_sno", user_sno);
			values.put("user_phoneNumber", user_phoneNumber);
			values.put("user_nickname", user_nickname);
			values.put("univName", univName);
			values.put("department_name", department_name);
			values.put("department_code", department_code);
			values.put("classname", classname);
			values.put("classcode", classcode);
			values.put("userHostelName", userHostelName);
			values.put("gender", gender);
			values.put("sourcetype", token);
			values.put("user_account", user_account);
			values.put("SNO", user_sno);
			// An unreadable element stops the loop, but the accounts gathered so far are still
			// saved to AccountStore and the raw array text still goes into user_acclist. Example:
			// [{"ACCOUNT":"a"},{"ACCOUNT":"b"}] gives accountList [a, b].
			if(json.has("user_acclist")){
				JSONArray array = null;
				try {
					array = json.getJSONArray("user_acclist");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = new JSONObject(array.get(i).toString());
						accountList.add(i, obj.getString("ACCOUNT"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AccountStore.save("ACCOUNTLIST", accountList);
				if (array != null) {
					values.put("user_acclist", array.toString());
				}
			}
			// Each call adds a new row; load reads the newest one.
			db.insert("t_person", null, values);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//根据用户的具体其他信息判断用户是否相同
	public boolean equals(UserMe info){

		// Takes a UserMe rather than Object, so it is used only where the argument's static type
		// is UserMe. It first copies the other user's token into this object, even when the result
		// is false. It then compares user_sno, department name and code, gender and account; phone
		// and name are not compared.
		boolean bEqual = false;

		if (info != null)
			updateToken(info.token);
		if (info != null &&user_sno.equals(info.user_sno)
				&& department_name.equals(info.department_name)
				&& department_code.equals(info.department_code)
				&& gender.equals(info.gender)&&user_account.equals(info.user_account)) {
			bEqual = true;
		}

		return bEqual;
	}

	//判断目前拥有的用户信息和传递进来的比较是否需要更新
	public boolean bNeedsUpdate(UserMe info){
		// Example: the same phone with account "a" against "b" gives true, and a null argument
		// gives true too.
		boolean bNeedUpdate = false;
		//用户为空、电话号码或账号不同，认为需要更新
		if (info == null || !user_phoneNumber.equals(info.user_phoneNumber)
				||!user_account.equals(info.user_account)) {
			bNeedUpdate = true;
		}
		return bNeedUpdate;
	}

	public String getUserSno() {
		return user_sno;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getClasscode() {
		return classcode;
	}
	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public String getUserName() {
		return user_name;
	}

	public String getUserNickName() {
		return user_nickname;
	}

	public String getUnivName() {
		return univName;
	}

	public String getDepartmentName() {
		return department_name;
	}

	public String getDepartmentCode() {
		return department_code;
	}

	public String getHostelName() {
		return userHostelName;
	}

	/**
	 * Always returns an empty string with no field behind it; getUserPassword below works the same
	 * way.
	 */
	public String getGrade() {
		return "";
	}

	public String getGender() {
		return gender;
	}

	public String getPhoneNumber() {
		return user_phoneNumber;
	}

	public String getIdno(){
		return idno;
	}

	public String getUserPassword() {
		return "";
	}

	private void updateToken(String strToken){
		token = strToken;
	}
	/**
	 * Saves at once, which writes the whole profile Parcel, not just the account.
	 */
	public void updateAccount(String account){
		this.user_account=account;
		save();
	}

	public String getToken(){

		// Ignores this object's token and asks load() for the stored user on each check. A stored
		// "0" or empty token sends the call to SharedPrefsTokenStore. getOwnToken gives this
		// instance's value instead.
		if ("0".equals(UserMe.load().token)
				|| StringUtils2.isEmpty(UserMe.load().token)) {
			SharedPrefsTokenStore tokenStore = new SharedPrefsTokenStore(XuePayApplication.getInstance());
			return tokenStore.getToken();
		} else {
			return UserMe.load().token;
		}
	}
	/** This user's own token (the portal's sourcetype), not the stored user's. */
	public String getOwnToken(){
		return token;
	}
	public String getAccount(){
		return user_account;
	}

	public List<String> getAccountList() {
		return accountList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		//IMPORTANT 版本号在增加对象的属性时，版本号加1，从而兼容旧版本的
		dest.writeString(strVersion);
		dest.writeString(user_sno);//1
		dest.writeString(user_name);
		dest.writeString(user_phoneNumber);
		dest.writeString(user_nickname);
		dest.writeString(univName);
		dest.writeString(department_name);
		dest.writeString(department_code);
		dest.writeString(classname);
		dest.writeString(classcode);
		dest.writeString(userHostelName);
		dest.writeString(gender);
		dest.writeString(idno);
		dest.writeString(user_school_id);
		// Changes this object's token as a side effect, so after save an empty token reads back as
		// "0".
		if(token.equals("")){
			token="0";
		}
		dest.writeString(token);
		dest.writeString(user_account);
	}

	/**
	 * The Parcel is handed to PreferenceUtils right after writing; load reads it back through the
	 * versioned Parcel constructor.
	 */
	public void save() {
		Parcel p = Parcel.obtain();
		writeToParcel(p, 0);
		PreferenceUtils.writeParcel("UserMeInfo", p);
	}

	/**
	 * Falls back to the newest t_person row when the stored record lacks the student number or
	 * account; otherwise uses the stored record.
	 */
	public static UserMe load() {
		UserMe info;
		// Parses the stored Parcel twice, once for each check. When either value is empty, a fresh
		// object is filled from t_person instead.
		if (StringUtils2.isEmpty(new UserMe(PreferenceUtils.readParcel("UserMeInfo")).user_sno) || StringUtils2.isEmpty(new UserMe(PreferenceUtils.readParcel("UserMeInfo")).user_account)) {
            info = new UserMe();
			UserDbHelper dbHelper = new UserDbHelper(XuePayApplication.getInstance2());
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Ordering by _id descending with limit 1 picks the row with the largest _id; an empty
			// table leaves info at its defaults.
			Cursor cursor = db.rawQuery("select * from t_person order by _id desc limit 1", null);
			if (cursor != null) {
				// Only the newest row is queried, so at most one row fills the object.
				while (cursor.moveToNext()) {
					// Only the listed columns are copied, so user_name, idno and user_school_id
					// keep their empty defaults on this path.
					info.user_sno = cursor.getString(cursor.getColumnIndex("user_sno"));
					info.user_phoneNumber = cursor.getString(cursor.getColumnIndex("user_phoneNumber"));
					info.user_nickname = cursor.getString(cursor.getColumnIndex("user_nickname"));
					info.univName = cursor.getString(cursor.getColumnIndex("univName"));
					info.department_name = cursor.getString(cursor.getColumnIndex("department_name"));
					info.department_code = cursor.getString(cursor.getColumnIndex("department_code"));
					info.classname = cursor.getString(cursor.getColumnIndex("classname"));
					info.classcode = cursor.getString(cursor.getColumnIndex("classcode"));
					info.userHostelName = cursor.getString(cursor.getColumnIndex("userHostelName"));
					info.gender = cursor.getString(cursor.getColumnIndex("gender"));
					info.token = cursor.getString(cursor.getColumnIndex("sourcetype"));
					info.user_account = cursor.getString(cursor.getColumnIndex("user_account"));
                    String acclist = cursor.getString(cursor.getColumnIndex("user_acclist"));
					info.accountList = new ArrayList<String>();
                    // The list stays empty when the column is empty or null; otherwise each array
                    // element is added as its text form.
                    if(!StringUtils2.isEmpty(acclist)){
						JSONArray json = null;
						try {
							json = new JSONArray(acclist);
							for (int i = 0; i < json.length(); i++) {
								info.accountList.add(i, json.get(i).toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				cursor.close();
			}
		} else {
			info = new UserMe(PreferenceUtils.readParcel("UserMeInfo"));
		}
		return info;
	}

	public static void remove() {
		PreferenceUtils.remove("UserMeInfo");
		// Nothing of the removed user is left for load() to fall back on.
		new UserDbHelper(XuePayApplication.getInstance2()).getWritableDatabase().execSQL("delete from t_person");
	}

	/**
	 * Filled only by the JSON constructor, and left out of the Parcel, equals and toString.
	 */
	private String user_Class;

	@Override
	public String toString() {
		// Leaves out accountList and user_Class.
		return "UserMe [strVersion=" + strVersion + ", user_sno=" + user_sno
				+ ", user_name=" + user_name + ", user_phoneNumber="
				+ user_phoneNumber + ", user_nickname=" + user_nickname
				+ ", univName=" + univName + ", department_name="
				+ department_name + ", department_code=" + department_code
				+ ", classname=" + classname + ", classcode=" + classcode
				+ ", userHostelName=" + userHostelName + ", gender=" + gender
				+ ", idno=" + idno + ", user_school_id=" + user_school_id
				+ ", token=" + token + ", user_account=" + user_account + "]";
	}
}
