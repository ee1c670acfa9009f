// Stand-in for Autobahn Android's WebSocketConnection (not served): hands the connection on to OkHttp's WebSocket.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket socket;
    private volatile boolean connected;

    public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
        if (wsUri == null || !(wsUri.startsWith("ws://") || wsUri.startsWith("wss://"))) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        socket = CLIENT.newWebSocket(new Request.Builder().url(wsUri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                mainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                mainHandler.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(handler, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(handler, 1006, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Hands on the raw WebSocket close code, 1006 when OkHttp reports a failure, unlike Autobahn,
     * whose onClose gets its own small codes such as CLOSE_NORMAL or CLOSE_CONNECTION_LOST.
     */
    private void closed(WebSocketHandler handler, int code, String reason) {
        connected = false;
        mainHandler.post(() -> handler.onClose(code, reason));
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendTextMessage(String payload) {
        socket.send(payload);
    }

    public void disconnect() {
        connected = false;
        socket.close(1000, null);
    }
}
