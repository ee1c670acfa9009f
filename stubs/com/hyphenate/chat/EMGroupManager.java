// Stand-in for the Hyphenate IM group manager (not served).
package com.hyphenate.chat;

public class EMGroupManager {
    /**
     * Loads nothing in this stub; Hyphenate loads the stored groups into memory.
     */
    public void loadAllGroups() {
    }
}
