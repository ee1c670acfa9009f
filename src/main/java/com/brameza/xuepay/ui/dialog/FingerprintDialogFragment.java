/*
 * Shows a dialog that the user cannot dismiss by back or outside touch. It runs one fingerprint
 * authentication and reports the outcome through ResultListener. onCreate creates the
 * CancellationSignal, and onViewCreated binds the cancel button and starts authentication with
 * that signal. The platform callbacks turn matches, failures, help and errors into toasts,
 * dismissal and listener calls. These callbacks share authStage and remainingAttempts with the
 * cancel paths. An error that is not a cancel also posts LockoutEvent on the default EventBus.
 */
package com.brameza.xuepay.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brameza.xuepay.app.BaseDaggerDialogFragment;
import com.brameza.xuepay.support.fingerprint.FingerprintStore;

import org.greenrobot.eventbus.EventBus;

import brameza.commerce.R;

/**
 * Authentication DialogFragment with fingerprint, you must implement {@link ResultListener} to listen to the result of
 * authentication
 */

public class FingerprintDialogFragment extends BaseDaggerDialogFragment {
    private Context activityContext;
    private CancellationSignal cancellationSignal;
    /**
     * 0 while authenticating; cancel() and onDestroyView() set it to 1 so the error callback that
     * follows a cancel is reported as a cancel, not a lockout.
     */
    private int authStage = 0;

    /**
     * Counts down failed matches. Starting at 5, the first five failures show the plain failure
     * toast and take it from 5 to 0; the sixth and later failures show the limit toast and report
     * false. It is not reset within one fragment instance.
     */
    private int remainingAttempts = 5;

    @BindView(R.id.cancel)
    TextView mCancelView;

    FingerprintStore userDataSource;
    private Unbinder unbinder;

    /**
     * Authentication result listener
     */
    public interface ResultListener {
        void onAuthResult(boolean success);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext =getActivity();
        // Back presses and outside touches cannot close the dialog. It ends only through cancel,
        // success or an authentication error.
        setCancelable(false);
        cancellationSignal = new CancellationSignal();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xp_dialog_fragment_fingerprint, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mCancelView.setTextColor(getDialogThemeColor());

        // Starts authentication with no CryptoObject and flags 0. The signal made in onCreate is
        // the only handle for stopping it.
        FingerprintManagerCompat.from(getContext().getApplicationContext()).authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);
                if (authStage == 1) {
                    showMessage("取消");
                } else {
                    showMessage("指纹错误超限，请使用账户登录");
                    // fingerprint is locked
                    EventBus.getDefault().post(new LockoutEvent());
                }
                // A plain dismiss throws if the callback arrives after the host's state was saved;
                // dismissAllowingStateLoss does not.
                dismissAllowingStateLoss();
                getResultListener();
                notifyResult(false);

            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
                // Help messages are also reported as false, so a listener can receive several
                // false calls before the final result.
                notifyResult(false);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                showMessage("指纹验证成功");

                dismissAllowingStateLoss();
                notifyResult(true);


            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                if (remainingAttempts == 0) {
                    Toast.makeText(getActivity(), "指纹错误超过上限，请尝试其他方式", Toast.LENGTH_SHORT).show();
                    notifyResult(false);
                } else {
                    remainingAttempts--;
                    showMessage("失败");

                }
            }
        }, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so the resulting error takes the cancel branch and posts no
        // LockoutEvent.
        authStage = 1;
        cancellationSignal.cancel();
        unbinder.unbind();
    }

    /**
     * when cancel
     */
    @OnClick(R.id.cancel)
    void cancel() {
        notifyResult(false);
        // Must come before cancel(), so that the error callback the signal triggers sees 1. That
        // callback is also what dismisses the dialog.
        authStage = 1;
        cancellationSignal.cancel();
    }

    private ResultListener getResultListener() {
        // The parent fragment is checked before the activity. If neither implements
        // ResultListener, the method returns null and notifyResult does nothing.
        if (getParentFragment() instanceof ResultListener) {
            return (ResultListener) getParentFragment();
        } else if (getActivity() instanceof ResultListener) {
            return (ResultListener) getActivity();
        }
        return null;
    }

    private void notifyResult(boolean isSuccess) {
        ResultListener listener = getResultListener();
        if (listener != null) listener.onAuthResult(isSuccess);
    }

    private void showMessage(CharSequence message) {
        Context context = getContext();
        // Callbacks can arrive after the fragment is detached, when getContext() returns null; the
        // toast is then skipped.
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * when lock，post a event
     */
    public static class LockoutEvent {
    }
}
