/*
 * Marker interface with no methods, which UserPrefsStore implements.
 */
package com.brameza.xuepay.support;

public interface UserSession {
}
