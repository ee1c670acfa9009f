/*
 * Abstract Serializable root with a fixed serialVersionUID, extended by FriendModel.
 */
package brameza.commerce.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable{
	private static final long serialVersionUID = -2930987581588534236L;
}
