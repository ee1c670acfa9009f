/*
 * Maps a JSON reply through Gson: the SerializedName annotations bind the keys IsSucceed, Msg and
 * Obj2 to the fields, and Obj2 carries a Scanallow flag and ScanMsg text nested inside it.
 */
package brameza.commerce.model;

import com.google.gson.annotations.SerializedName;

public class TokenMsg {

    @SerializedName("IsSucceed")
    private boolean IsSucceed;
    @SerializedName("Msg")
    private String Msg;
    @SerializedName("Obj2")
    private Obj2 obj2;

    public boolean isSucceed() {
        return IsSucceed;
    }

    public void setSucceed(boolean Succeed) {
        IsSucceed = Succeed;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public Obj2 getObj2() {
        return obj2;
    }

    public void setObj2(Obj2 obj2) {
        this.obj2 = obj2;
    }

   /**
    * Non-static inner class. When the reply has no Obj2 key, getObj2 returns null, so callers
    * check it before reading the scan fields.
    */
   public class Obj2{

	    @SerializedName("Scanallow")
	    private boolean Scanallow;
	    @SerializedName("ScanMsg")
	    private String ScanMsg;

	    public boolean isScanallow() {
	        return Scanallow;
	    }

	    public void setScanallow(boolean Scanallow) {
	        this.Scanallow = Scanallow;
	    }

	    public String getScanMsg() {
	        return ScanMsg;
	    }

	    public void setScanMsg(String ScanMsg) {
	        this.ScanMsg = ScanMsg;
	    }
	}
}
