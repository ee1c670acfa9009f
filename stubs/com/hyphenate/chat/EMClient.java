// Stand-in for the Hyphenate IM client (not served; an IM sign-in service is not rebuilt): a login with a user
// name and password signs that user in, logout signs out; there is no chat server behind it.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        listeners.add(listener);
    }

    public void login(String user, String password, EMCallBack callback) {
        // Answers before returning, on the caller's thread; Hyphenate's SDK asks its server and
        // answers later from its own thread.
        if (user == null || user.isEmpty()) {
            callback.onError(EMError.INVALID_USER_NAME, "no user name");
        } else if (password == null || password.isEmpty()) {
            callback.onError(EMError.INVALID_PASSWORD, "no password");
        } else {
            currentUser = user;
            for (EMConnectionListener listener : listeners) {
                listener.onConnected();
            }
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.getAllConversations().clear();
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
