/*
 * Copies ID, Name, EName and Url from a JSON object into public string fields and skips any absent
 * key. A null object or any parsing error leaves the remaining fields null, because the catch
 * block ignores the error.
 */
package brameza.commerce.model;

import org.json.JSONObject;

public class NewsItemModel {
	public String id ;
	public String name;
	public String ename;
	public String url;
	public NewsItemModel(JSONObject json) {
		if (json == null) {
			return;
		}
		try {
			if (json.has("ID")) {
				id = json.getString("ID");
			}
			if (json.has("Name")) {
				name = json.getString("Name");
			}
			if (json.has("EName")) {
				ename = json.getString("EName");
			}
			if (json.has("Url")) {
				url = json.getString("Url");
			}
		} catch (Exception e) {

		}
	}	 
}
