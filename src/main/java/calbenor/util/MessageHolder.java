package calbenor.util;

/**
 * Event that the wallet's screens post when they close: the card screen shows the message and reads the
 * card again.
 */
public class MessageHolder {

    /**
     * Final: each event carries one message that never changes.
     */
    private final String message;

    public MessageHolder(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
