/*
 * Turns one news record from a JSON object into a read-only bean. Each key is copied only when it
 * is present, so absent keys leave their field null. RO, ID, MENUID and PID are read as integers
 * and kept as decimal strings, and the other keys are copied as text.
 */
package brameza.commerce.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBean {

    private String RO;
    private String TITLE;
    private String ETITLE;
    private String ID;
    private String NEWSDETAILSNAME;
    private String PAGENAME;
    private String MENUID;
    private String FBTIME;
    private String NAME;
    private String ENAME;
    private String CONNAME;
    private String PID;
    private String CONNAME2;

    public NewsBean() {
    }

    /**
     * A null object returns at once and leaves every field null.
     */
    public NewsBean(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // If a key is present but has the wrong type, for example ID holding non-numeric text,
        // getInt throws. Parsing stops there, so fields set earlier keep their values and later
        // ones stay null.
        try {
            if (obj.has("RO")) {
                // getInt accepts a number or numeric text and truncates fractions. For example, RO
                // 12 or "12.7" both end up as "12", and the empty-string concatenation turns the
                // int into text.
                this.RO = "" + obj.getInt("RO");
            }
            if (obj.has("TITLE")) {
                this.TITLE = obj.getString("TITLE");
            }
            if (obj.has("ETITLE")) {
                this.ETITLE = obj.getString("ETITLE");
            }
            if (obj.has("ID")) {
                this.ID = "" + obj.getInt("ID");
            }
            if (obj.has("NEWSDETAILSNAME")) {
                this.NEWSDETAILSNAME = obj.getString("NEWSDETAILSNAME");
            }
            if (obj.has("PAGENAME")) {
                this.PAGENAME = obj.getString("PAGENAME");
            }
            if (obj.has("MENUID")) {
                this.MENUID = "" + obj.getInt("MENUID");
            }
            if (obj.has("FBTIME")) {
                this.FBTIME = obj.getString("FBTIME");
            }
            if (obj.has("NAME")) {
                this.NAME = obj.getString("NAME");
            }
            if (obj.has("ENAME")) {
                this.ENAME = obj.getString("ENAME");
            }
            if (obj.has("CONNAME")) {
                this.CONNAME = obj.getString("CONNAME");
            }
            if (obj.has("PID")) {
                this.PID = "" + obj.getInt("PID");
            }
            if (obj.has("CONNAME2")) {
                this.CONNAME2 = obj.getString("CONNAME2");
            }
        } catch (JSONException j) {
            j.printStackTrace();
        }

    }

    /**
     * Every getter returns null for a key the JSON did not contain, so callers must null-check.
     */
    public String getRO() {
        return RO;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getETITLE() {
        return ETITLE;
    }

    public String getID() {
        return ID;
    }

    public String getNEWSDETAILSNAME() {
        return NEWSDETAILSNAME;
    }

    public String getPAGENAME() {
        return PAGENAME;
    }

    public String getMENUID() {
        return MENUID;
    }

    public String getFBTIME() {
        return FBTIME;
    }

    public String getNAME() {
        return NAME;
    }

    public String getENAME() {
        return ENAME;
    }

    public String getCONNAME() {
        return CONNAME;
    }

    public String getPID() {
        return PID;
    }

    public String getCONNAME2() {
        return CONNAME2;
    }
}
