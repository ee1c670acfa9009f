package com.garbebex.sharkey.ble.api;

/**
 * 连接回调: the link is up, down, or ready to carry commands.
 */
public interface ConnectListener {

    void onConnected();

    void onDisconnected();

    /**
     * Commands may be sent only after this call; onConnected alone is not enough.
     */
    void onCharacteristicsReady();
}
