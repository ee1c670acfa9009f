/*
 * Holds one icon entry: a title, an English title, an id and a Drawable image. Each one can be
 * reached as a public field or through its getter and setter pair, and no value is checked or
 * defaulted.
 */
package brameza.commerce.model;

import android.graphics.drawable.Drawable;

/**
 * 首页ICON信息实体类
 */
public class IconInfo extends BaseModel{

	private static final long serialVersionUID = 1L;

	/**中文标题*/
	public String Icon_title;
	
	public Drawable Icon;
	/**英文标题*/
	public String etitle;
	public String id;
	public String getEtitle()
	{
		return etitle;
	}
	public void setEtitle(String etitle)
	{
		this.etitle = etitle;
	}
	
	
	public Drawable getIcon()
	{
		return Icon;
	}
	public void setIcon(Drawable icon)
	{
		this.Icon = icon;
	}
	public String getIcon_title()
	{
		return Icon_title;
	}
	public void setIcon_title(String icon_title)
	{
		this.Icon_title = icon_title;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	
	

}
