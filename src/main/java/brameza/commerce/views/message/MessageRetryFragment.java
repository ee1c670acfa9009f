/*
 * Shows a retry button that posts a RetryEvent on the default EventBus when clicked;
 * MessageFragment receives it and loads messages again.
 */
package brameza.commerce.views.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import brameza.commerce.R;

public final class MessageRetryFragment extends Fragment {

    private Unbinder unbinder;

    public static MessageRetryFragment newInstance() {
        return new MessageRetryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_retry_fragment, container, false);
        // The unbinder is kept so that onDestroyView can detach the click listener bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Clicks reach this method through the listener that MessageRetryUnbinder sets on
     * message_retry.
     */
    @OnClick(R.id.message_retry)
    void onRetryClicked() {
        EventBus.getDefault().post(new RetryEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
