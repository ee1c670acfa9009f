package com.brameza.xuepay.event;

/**
 * Posted on the EventBus when the user has logged out.
 */
public class LogoutEvent {
}
