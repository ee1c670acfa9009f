package brameza.commerce.model;

import org.json.JSONObject;

public class NewsItemModel {
	public String id ;
	public String name;
	public String ename;
	public String url;
	/**
	 * Absent keys leave the field null. Any exception is swallowed, so a partly parsed object is
	 * returned without notice.
	 */
	public NewsItemModel(JSONObject json) {
		if (json == null) {
			return;
		}
		try {
			if (json.has("ID")) {
				id = (String) json.getString("ID");
			}
			if (json.has("Name")) {
				name = (String) json.getString("Name");
			}
			if (json.has("EName")) {
				ename = (String) json.getString("EName");
			}
			if (json.has("Url")) {
				url = (String) json.getString("Url");
			}
		} catch (Exception e) {

		}
	}	 
}
