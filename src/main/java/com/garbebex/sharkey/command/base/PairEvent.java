package com.garbebex.sharkey.command.base;

/**
 * 需要重新配对: the device no longer knows the phone's pair key.
 */
public class PairEvent {
}
