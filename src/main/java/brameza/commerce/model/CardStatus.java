/*
 * Maps one card verification response from JSON into private fields, copying each key only when it
 * is present. Only isSucceed and msg have accessors; the other fields are kept but are not exposed
 * here.
 */
package brameza.commerce.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>校验卡信息返回<p>
 */
public class CardStatus
{
	/**
	 * Stays false unless IsSucceed is present; getBoolean accepts a JSON boolean or the strings
	 * "true" and "false".
	 */
	private boolean isSucceed; // 是否成功
	private String msg; 
	private String RMsg; //返回提示文字，例如客服电话等
	private String Obj;
	private String Obj2;
	private String Flag;
	private String SoftAuth; //软件授权编码
	private String DownUrl; //下载url
	private String Tel; //客服电话
	private String CopyRight; //版权信息
	private String AnswerUrl; //客服url
	private String LogoutUrl; //退出登录日志url
	private String ChangeLogonUrl; //切换登录日志Url
	private String GiveContent; //分享朋友
	private String ServerUrl; //接口前缀
	private String CardbagUrl;
	
	/**
	 * A null object leaves every field at its default. A JSONException stops at the failing key:
	 * fields read before it stay set and later ones stay null.
	 */
	public CardStatus(JSONObject jsobj)
	{
		if (null == jsobj)
		{
			return;
		}
		try
		{
			if (jsobj.has("IsSucceed"))
			{
				this.isSucceed = jsobj.getBoolean("IsSucceed");
			}
			if (jsobj.has("Msg"))
			{
				this.msg = jsobj.getString("Msg");
			}
			if (jsobj.has("RMsg"))
			{
				this.RMsg = jsobj.getString("RMsg");
			}
			if (jsobj.has("Obj"))
			{
				this.Obj = jsobj.getString("Obj");
			}
			if (jsobj.has("Obj2"))
			{
				this.Obj2 = jsobj.getString("Obj2");
			}
			if (jsobj.has("Flag"))
			{
				this.Flag = jsobj.getString("Flag");
			}
			
			if (jsobj.has("SoftAuth"))
			{
				this.SoftAuth = jsobj.getString("SoftAuth");
			}
			if (jsobj.has("DownUrl"))
			{
				this.DownUrl = jsobj.getString("DownUrl");
			}
			if (jsobj.has("Tel"))
			{
				this.Tel = jsobj.getString("Tel");
			}
			
			if (jsobj.has("CopyRight"))
			{
				this.CopyRight = jsobj.getString("CopyRight");
			}
			
			if (jsobj.has("AnswerUrl"))
			{
				this.AnswerUrl = jsobj.getString("AnswerUrl");
			}
			
			if (jsobj.has("LogoutUrl"))
			{
				this.LogoutUrl = jsobj.getString("LogoutUrl");
			}
			
			if (jsobj.has("ChangeLogonUrl"))
			{
				this.ChangeLogonUrl = jsobj.getString("ChangeLogonUrl");
			}
			
			if (jsobj.has("GiveContent"))
			{
				this.GiveContent = jsobj.getString("GiveContent");
			}
			
			if (jsobj.has("ServerUrl"))
			{
				this.ServerUrl = jsobj.getString("ServerUrl");
			}
			
			if (jsobj.has("CardbagUrl"))
			{
				this.CardbagUrl = jsobj.getString("CardbagUrl");
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public boolean isSucceed()
	{
		return isSucceed;
	}

	public String getMsg()
	{
		return msg;
	}

	
}
