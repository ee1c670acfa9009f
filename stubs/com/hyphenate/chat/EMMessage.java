// Stand-in for a Hyphenate IM message (not served).
package com.hyphenate.chat;

public class EMMessage {
    private final long msgTime;

    public EMMessage(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
