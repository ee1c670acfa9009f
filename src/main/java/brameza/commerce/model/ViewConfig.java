/*
 * Parses a JSON string of screen settings (logo, colours, images, icons) into public string
 * fields, mapping hyphenated JSON keys such as "title-backgroundcolor" onto underscore field
 * names. A missing key keeps that field's empty-string default, and a null string leaves every
 * field at its default. Parse errors are only printed, never thrown, so construction always yields
 * an object.
 */
package brameza.commerce.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面 配置信息
 * 
 */
public class ViewConfig {
	public String titlelogo = "";
	public String title_backgroundcolor = "";
	public String supermenu_img = "";
	public String supermenu_backgroundcolor = "";
	public String authenticationcode_img = "";
	public String button_color = "";
	public String allapp_icon = "";
	public String allmenuicon = "";

	public ViewConfig(String jsonstring) {

		if (jsonstring == null) {
			return;
		}

		// Invalid JSON leaves all fields empty; a getString failure on one key stops reading
		// there, and fields already read keep their values.
		try {
			JSONObject jsonUser = new JSONObject(jsonstring);

			// Each key is checked with has first, because getString throws for a missing key and
			// would end the whole parse.
			if (jsonUser.has("titlelogo"))
				titlelogo = jsonUser.getString("titlelogo");
			if (jsonUser.has("title-backgroundcolor"))
				title_backgroundcolor = jsonUser.getString("title-backgroundcolor");
			if (jsonUser.has("supermenu-img"))
				supermenu_img = jsonUser.getString("supermenu-img");
			if (jsonUser.has("supermenu-backgroundcolor"))
				supermenu_backgroundcolor = jsonUser.getString("supermenu-backgroundcolor");
			if (jsonUser.has("authenticationcode-img"))
				authenticationcode_img = jsonUser.getString("authenticationcode-img");
			if (jsonUser.has("button-color"))
				button_color = jsonUser.getString("button-color");
			if (jsonUser.has("allapp-icon"))
				allapp_icon = jsonUser.getString("allapp-icon");
			if (jsonUser.has("allmenuicon"))
				allmenuicon = jsonUser.getString("allmenuicon");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getTitlelogo() {
		return titlelogo;
	}

	public String getTitle_backgroundcolor() {
		return title_backgroundcolor;
	}

	public String getSupermenu_img() {
		return supermenu_img;
	}

	public String getSupermenu_backgroundcolor() {
		return supermenu_backgroundcolor;
	}

	public String getAuthenticationcode_img() {
		return authenticationcode_img;
	}

	public String getButton_color() {
		return button_color;
	}

	public String getAllappIcon() {
		return allmenuicon;
	}

	/**
	 * Covers the first six fields only; the two icon fields are not included in the text.
	 */
	@Override
	public String toString() {
		return "ViewConfig [titlelogo=" + titlelogo + ", title_backgroundcolor=" + title_backgroundcolor + ", supermenu_img=" + supermenu_img + ", supermenu_backgroundcolor="
				+ supermenu_backgroundcolor + ", authenticationcode_img=" + authenticationcode_img + ", button_color=" + button_color + "]";
	}
}
