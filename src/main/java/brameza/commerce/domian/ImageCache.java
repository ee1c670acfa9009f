package brameza.commerce.domian;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Holds the retained fragment; setRetainInstance makes the system keep the same instance across a
 * configuration change instead of recreating it.
 */
public class ImageCache {
    /**
     * A non-UI Fragment that is retained over configuration changes.
     */
    public static class RetainFragment extends Fragment {
        /**
         * Empty constructor as per the Fragment documentation
         */
        public RetainFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Make sure this Fragment is retained over a configuration change
            setRetainInstance(true);
        }
    }
}
