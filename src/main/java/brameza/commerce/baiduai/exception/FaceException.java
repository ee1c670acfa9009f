package brameza.commerce.baiduai.exception;

/**
 * Error of a face request: a code (10000 network, 110 token reply, 11000 JSON) and its message.
 */
public class FaceException extends Exception {

    /**
     * Kept apart from the message so callers can branch on the code, e.g. 10000 for a network
     * failure.
     */
    private final int errorCode;

    public FaceException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public FaceException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
