package brameza.commerce.views;

/**
 * 手势登录界面 and the login events it shares with the login screens.
 */
public class GestureLoginActivity extends BaseActivity {

    /**
     * Posted on the EventBus when a login has succeeded.
     */
    public static class LoginSuccessEvent {
    }

    /**
     * Posted on the EventBus when a login by student number has succeeded.
     */
    public static class GestureLoginEvent {
    }
}
