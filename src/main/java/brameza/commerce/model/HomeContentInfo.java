/*
 * Carries one school news item parsed from uppercase JSON keys and builds the path and query that
 * open its detail page. getLinkUrl returns the same fixed path for every item. getParam encodes
 * id, title, newsdetailsname and pagename into a query string.
 */
package brameza.commerce.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 学校资讯数据
 */
public class HomeContentInfo {

	private String ro;
	private String title;
	private String etitle;
	private String id;
	private String newsdetailsname;
	private String pagename;
	private String menuid;
	private String fbtime;
	private String name;
	private String ename;
	private String conname;
	private String pid;
	private String author;
	private String picurl;
	private String conname2;
	private String outurl;

	public HomeContentInfo() {

	}

	/**
	 * Keys are copied only when present. Any exception stops parsing silently, leaving later
	 * fields null.
	 */
	public HomeContentInfo(JSONObject jobj) {
		if (jobj == null) {
			return;
		}
		try {
			if (jobj.has("RO")) {
				this.ro = jobj.getString("RO");
			}

			if (jobj.has("TITLE")) {
				this.title = jobj.getString("TITLE");
			}
			if (jobj.has("ETITLE")) {
				this.etitle = jobj.getString("ETITLE");
			}

			if (jobj.has("ID")) {
				this.id = jobj.getString("ID");
			}
			if (jobj.has("NEWSDETAILSNAME")) {
				this.newsdetailsname = jobj.getString("NEWSDETAILSNAME");
			}

			if (jobj.has("PAGENAME")) {
				this.pagename = jobj.getString("PAGENAME");
			}

			if (jobj.has("MENUID")) {
				this.menuid = jobj.getString("MENUID");
			}

			if (jobj.has("FBTIME")) {
				this.fbtime = jobj.getString("FBTIME");
			}

			if (jobj.has("NAME")) {
				this.name = jobj.getString("NAME");
			}

			if (jobj.has("ENAME")) {
				this.ename = jobj.getString("ENAME");
			}

			if (jobj.has("CONNAME")) {
				this.conname = jobj.getString("CONNAME");
			}

			if (jobj.has("PID")) {
				this.pid = jobj.getString("PID");
			}

			if (jobj.has("AUTHOR")) {
				this.author = jobj.getString("AUTHOR");
			}

			if (jobj.has("PICURL")) {
				this.picurl = jobj.getString("PICURL");
			}

			if (jobj.has("CONNAME2")) {
				this.conname2 = jobj.getString("CONNAME2");
			}

			if (jobj.has("OUTURL")) {
				this.outurl = jobj.getString("OUTURL");
			}

		} catch (Exception e) {

		}
	}

	public String getOuturl() {
		return outurl;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return fbtime;
	}

	public String getEtitle() {
		return etitle;
	}

	public String getEname() {
		return ename;
	}

	public String getName() {
		return name;
	}

	public String getAuthor() {
		return author;
	}

	public String getPicurl() {
		return picurl;
	}
	public String getLinkUrl() {
		return  "/Category/pPageDetails";
	}
	/**
	 * Only title is URL-encoded; the other values go in as they are, and a null one appears as
	 * "null". For id "5", title "a b", newsdetailsname "n" and pagename "p", the result is
	 * "id=5&title=a+b&newsdetailsname=n&pagename=p". title must be non-null, since the catch
	 * covers only UnsupportedEncodingException.
	 */
	public String getParam() {
		try {
			return "id="+id+"&title="+URLEncoder.encode(title,"UTF-8")+"&newsdetailsname="+newsdetailsname+"&pagename="+pagename;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reached only if UTF-8 is reported as unsupported.
		return "";
	}
}
