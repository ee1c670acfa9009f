package brameza.commerce.session;

/**
 * A {@link ResultCallback} under the name some screens use.
 */
public interface RequestCallback extends ResultCallback {
}
