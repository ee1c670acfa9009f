// Stand-in for Autobahn Android's WebSocketException (not served): a connection that cannot be made.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
