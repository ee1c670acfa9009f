/*
 * Contract for storing the session token and user identity. clearToken is the only removal method.
 */
package com.brameza.xuepay.support;

public interface TokenStore {
    void setToken(String token);

    String getToken();

    boolean hasToken();

    void setUserId(String userId);

    String getUserId();

    void setUserAccount(String userAccount);

    void clearToken();
}
