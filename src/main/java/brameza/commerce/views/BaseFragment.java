package brameza.commerce.views;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 主界面各标签页的基础类: reports to its host through callback, and opens screens.
 */
public class BaseFragment extends Fragment {

    /**
     * Null unless the host sets it; check for null before use.
     */
    protected BaseFragment.ResultCallback callback;

    /**
     * Whether the page used the back key itself (e.g. a web page going back); the host then keeps
     * the screen.
     */
    public boolean isFullScreen() {
        // Default false: the host handles the back key itself.
        return false;
    }

    /**
     * Reloads the page's content; the host calls it when its tab is chosen again.
     */
    public void refresh() {
    }

    /**
     * Only while attached to a host; getActivity() is null once detached.
     */
    public void launchActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    public void launchActivityForResult(Class<?> activityClass, int requestCode) {
        // The result comes back to this fragment's onActivityResult.
        startActivityForResult(new Intent(getActivity(), activityClass), requestCode);
    }

    /**
     * A page's result for its host: index is the page's tab, resultCode the tab to show next.
     */
    public interface ResultCallback {
        void onResult(int index, int resultCode, Object data);
    }

    /**
     * An event from the page at index asking the host to show the tab target.
     */
    public interface FragmentListener {
        void onFragmentEvent(int index, int target, String data);
    }
}
