/*
 * Plain holder for a response with three string fields, IsSucceed, RMsg and retcode, set and read
 * only through its setters and getters.
 */
package brameza.commerce.model;

public class IDFaceModel{

	private String IsSucceed;
	private String RMsg;
	private String retcode;
	public IDFaceModel() {
		super();
	}
	public String getIsSucceed() {
		return IsSucceed;
	}
	public void setIsSucceed(String isSucceed) {
		IsSucceed = isSucceed;
	}
	public String getRMsg() {
		return RMsg;
	}
	public void setRMsg(String rMsg) {
		RMsg = rMsg;
	}
	public String getRetcode() {
		return retcode;
	}
	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}
	
	
}
