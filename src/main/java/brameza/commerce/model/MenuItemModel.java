/*
 * Builds one menu entry from a server JSON object and exposes its values through getters. The
 * combined modularId text is split at its first semicolon into a name and an E-name. Every field
 * starts as an empty string, or 0 for the flag, so anything the parser did not reach reads as
 * empty rather than null.
 */
package brameza.commerce.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemModel {
	private String strName = "";
	private String menuId = "";
	private String strEName = "";
	private String strActiveUrl = "";
	private String strInactiveUrl = "";
	private String strUrl = "";
	private int isEnabled = 0;

	public MenuItemModel() {
		
	}
	
	public MenuItemModel(JSONObject json) {
		if (json == null) {
			return;
		}
		// Keys are read in this order, so a missing key makes getString throw and every field
		// after it keeps its empty default.
		try {
			String modularId = json.getString("modularId");
			// For example, modularId "News;Info" gives name "News" and E-name "Info"; the E-name
			// is everything after the first semicolon, so "A;B;C" gives "B;C".
			strName = modularId.substring(0, modularId.indexOf(";"));
			strEName = modularId.substring(modularId.indexOf(";")+1);
			menuId = json.getString("menuId");
			strActiveUrl =json.getString("reserve2");
			strInactiveUrl = json.getString("reserve1");
			strUrl = json.getString("url");
			isEnabled = json.getInt("isEnable");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public  String getName(){
		return strName;
		
	}
	public  String getMenuId(){
		return menuId;
		
	}
	
	public  String getEName(){
		return strEName;
		
	}
	
	public String getActiveUrl(){
		return strActiveUrl;
	}
	public String getInActiveUrl(){
		return strInactiveUrl;
	}
	public String getUrl(){
		return strUrl;
	}
	
	/**
	 * Returns true only when isEnable was 0, and 0 is also the default when parsing stopped before
	 * that key; any other stored value reports false.
	 */
	public boolean isEnabled(){
		return isEnabled == 0;
	}
}
