/*
 * Empty marker event posted by MessageRetryFragment and handled by MessageFragment.onRetry.
 */
package brameza.commerce.views.message;

public final class RetryEvent {

    public RetryEvent() {
    }
}
