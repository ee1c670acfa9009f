/*
 * Reads one payment template entry from JSON with optString and optInt, so absent keys become
 * empty strings or 0 instead of throwing. The barcode, account and value getters turn a null field
 * into an empty string.
 */
package brameza.commerce.model;

import org.json.JSONObject;

/*
 * 支付模板列表实体类
 * */
public class PayListModel {
	/**
	 * A null json throws at the first optString, and the empty catch swallows it, leaving every
	 * string field null and showpay 0. The getters below then return empty strings.
	 */
	public PayListModel(JSONObject json) {
		try {
			name = json.optString("NAME");
			sname = json.optString("SNAME");
			id = json.optString("ID");
			account = json.optString("ACCOUNT");
			value = json.optString("VALUE");
			param5 = json.optString("PARAM5");
			picurl = json.optString("PICURL");
			descpay = json.optString("DESCPAY");
			showpay = json.optInt("SHOWPAY");
		} catch (Exception e) {
		}
	}

	public String name;
	public String sname;
	public String id;
	public String account;
	public String value;
	public String param5;//条形码
	public String picurl;
	public String descpay;
	/**
	 * Not filled from JSON, so it starts false for every parsed entry.
	 */
	public boolean isChecked = false;
	public int showpay;
	
	public String getBarcodeUrl(){
		if (param5 == null) {
			return "";
		}
		
		return param5;
	}
	

	public String getAccount(){
		
		if (account == null) {
			return "";
		}
		return account;
	}
	
	public String getValue(){
		
		if (value == null) {
			return "";
		}
		return value;
	}
}
