// Stand-in for the Hyphenate IM chat manager (not served): holds the conversations of this session.
package com.hyphenate.chat;

import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new Hashtable<>();

    /**
     * Loads nothing in this stub; Hyphenate loads the stored conversations into memory.
     */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }
}
