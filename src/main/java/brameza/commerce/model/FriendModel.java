/*
 * Represents one friend entry parsed from JSON, with every text field defaulting to an empty
 * string and serializable through BaseModel. The JSON constructor maps server keys onto
 * differently named fields and URL-decodes the name. It also normalizes gender and lets an image
 * array override the avatar. The rest of the class is getters and setters.
 */
package brameza.commerce.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendModel extends BaseModel {
	private static final long serialVersionUID = 6753417738524175578L;
	
	public String id = "";
	private String code = "";
	private String nickname = ""; //呢称
	private String name = "";   //姓名
	private String avatar = ""; //头像
	
	private String schoolname = ""; 
	private String department = ""; //学院
	
	private String onecard = "";
	
	private String gender = ""; //性别
	
	private String phone = ""; //电话
	
	/**
	 * Not set from JSON; it stays "#" until setSortletter is called.
	 */
	private String sortletter = "#";

	public FriendModel() {
		super();
	}

	/**
	 * jsobj must not be null, since only JSONException is caught. A JSONException ends parsing and
	 * leaves later fields at their defaults.
	 */
	public FriendModel(JSONObject jsobj) {
		try {
			if (jsobj.has("friend_id")) {
				// friend_id is read as an int, so 42 becomes "42".
				this.id = jsobj.getInt("friend_id")+"";
			}
			if (jsobj.has("friend_code")) {
				this.code = jsobj.getString("friend_code");
			}
			if (jsobj.has("nickname")) {
				this.nickname = jsobj.getString("nickname");
			}
			if (jsobj.has("friend_name")) {
				//UTF-8转码
				try {
					// Percent escapes and '+' are decoded as UTF-8, so "a%20b+c" becomes "a b c".
					this.name = URLDecoder.decode(jsobj.getString("friend_name"),"utf-8");
				} catch (UnsupportedEncodingException e) {
					
					e.printStackTrace();
				}
			}
			
			if (jsobj.has("friend_img")) {
				this.avatar = jsobj.getString("friend_img");
			}
			if (jsobj.has("friend_phone")) {
				this.phone = jsobj.getString("friend_phone");
			}
			
			if(jsobj.has("school_name")){
				this.schoolname = jsobj.getString("school_name");
			}
			if(jsobj.has("user_subject_name")){
				this.department = jsobj.getString("user_subject_name");
			}
			if(jsobj.has("oneCardAccount")){
				this.onecard = jsobj.getString("oneCardAccount");
			}
			//处理gender为null或者空的情况
			if(jsobj.has("gender")){
				String temp = jsobj.getString("gender"); 
				// An empty value or the literal text "null" becomes "0"; any other value is kept
				// as given.
				if (temp == null || temp.equals("") || temp.equals("null")) {
					temp = "0";
				}				
				this.gender = temp;
			}
			
			
			if(jsobj.has("img_id")){
				// Runs after friend_img, so a first element that has attachment_url overrides that
				// avatar. An empty array leaves the avatar unchanged.
				JSONArray array = jsobj.getJSONArray("img_id");
				if(array.length()>0){
					JSONObject obj = array.getJSONObject(0);
					if(obj.has("attachment_url")){
						this.avatar = obj.getString("attachment_url");
					}
				}
				
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	
	public String getOnecard() {
		return onecard;
	}

	public void setOnecard(String onecard) {
		this.onecard = onecard;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSortletter() {
		return sortletter;
	}

	public void setSortletter(String sortletter) {
		this.sortletter = sortletter;
	}
	

	@Override
	public String toString() {
		return "FriendModel [id=" + id + ", code=" + code + ", nickname="
				+ nickname + ", name=" + name + ", avatar=" + avatar
				+ ", schoolname=" + schoolname + ", department=" + department
				+ ", onecard=" + onecard + ", gender=" + gender
				+ ", sortletter=" + sortletter + "]";
	}
	
	
}
