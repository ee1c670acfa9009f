/*
 * Holds a chat contact's id, code, names and avatar address for the IM contact list. Every field
 * starts as an empty string, and the setters store whatever they are given.
 */
package brameza.commerce.model;

/**
 * A chat user as the IM contacts show them.
 */
public class ChatUserBase {
	private String id = "";
	private String code = "";
	private String name = "";
	private String nickName = "";
	private String avatarUrl = "";

	public void setId(String id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
