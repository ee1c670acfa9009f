/*
 * Builds a contact record from a JSON user object and URL-decodes the username as UTF-8.
 * strPhoneNumber is filled only by setPhoneNumber, and sortLetters is never set here.
 */
package brameza.commerce.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云信用户信息
 * 
 */
public class IMUserItem {
	public String imId;//主键
	public String imageUrl;//头像
	public String imName;//姓名
	public String imNickname;//昵称
	public String strPhoneNumber; // 电话号码
	public String sortLetters; //显示数据拼音的首字母
	public String contacttype;//类别
	
	/**
	 * A null object leaves every field null; a JSONException stops parsing with later fields still
	 * null.
	 */
	public IMUserItem(JSONObject jobj) {
		if (jobj == null) {
			return;
		}
		try {
			if(jobj.has("user_id")) 
				this.imId = jobj.getString("user_id");
			if (jobj.has("username")) {
				//UTF-8转码
				try {
					// Percent escapes and '+' decode as UTF-8, so "a%20b" becomes "a b".
					this.imName = URLDecoder.decode(jobj.getString("username"),"utf-8");
				} catch (UnsupportedEncodingException e) {
					
					e.printStackTrace();
				}
			}
			if (jobj.has("nickname")) {
				this.imNickname = jobj.getString("nickname");
			}
			if (jobj.has("img")) {
				this.imageUrl = jobj.getString("img");
			}
			if (jobj.has("telnum")) {
				// The telnum value is stored in contacttype, not in strPhoneNumber.
				this.contacttype = jobj.getString("telnum");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setPhoneNumber(String strPhoneNumber) {
		this.strPhoneNumber = strPhoneNumber;
	}

	

	
	@Override
	public String toString() {
		return "IMUserItem [imId=" + imId + ", imageUrl=" + imageUrl
				+ ", imName=" + imName + ", imNickname=" + imNickname
				+ ", sortLetters=" + sortLetters + ", contacttype="
				+ contacttype + ", strPhoneNumber=" + strPhoneNumber + "]";
	}
}
