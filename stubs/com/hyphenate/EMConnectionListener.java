// Stand-in for the Hyphenate IM SDK's connection listener (not served).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
