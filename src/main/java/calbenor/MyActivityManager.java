/*
 * Lazily created singleton that keeps a list of activities passed to addActivity.
 */
package calbenor;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class MyActivityManager extends Application {

    private List<Activity> activities;
    private static MyActivityManager instance;

    private MyActivityManager() {
        activities = new LinkedList<Activity>();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    /**
     * Appends in call order. Adding the same activity twice stores it twice, and this class
     * removes nothing.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
