package com.brameza.xuepay.event;

/**
 * Posted on the EventBus when the user has logged in or out through the login screen.
 */
public class LoginStateEvent {
}
