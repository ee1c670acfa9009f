/*
 * Shows a non-cancelable dialog with a transparent background that runs one fingerprint
 * authentication once its view is created. The CancellationSignal made in onCreate is passed to
 * authenticate in onViewCreated. Either the cancel button or onDestroyView cancels it, which stops
 * the scan. Success, or an error not caused by cancelling, shows a toast and dismisses the dialog.
 * A failed attempt or a help message only shows a toast.
 */
package brameza.commerce.views.fingerprint;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import brameza.commerce.R;

public class FingerprintDialogFragment extends AppCompatDialogFragment {
    /**
     * Shared by authenticate, the cancel button and onDestroyView. Cancelling it is what stops the
     * scan.
     */
    private CancellationSignal cancellationSignal;
    private Unbinder unbinder;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog, so only the cancel button or an
        // authentication result can end it.
        setCancelable(false);

        cancellationSignal = new CancellationSignal();
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fingerprint_dialog_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.cancel) void cancel() {
        cancellationSignal.cancel();
        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved, without throwing.
        dismissAllowingStateLoss();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(getContext().getApplicationContext());
        // Shows the two hardware checks joined as plain text. For example, "truefalse" means a
        // sensor exists but no fingerprint is enrolled.
        showToast(""+fingerprintManager.isHardwareDetected()+fingerprintManager.hasEnrolledFingerprints());
        // No CryptoObject is passed, so success only means a fingerprint matched and unlocks no
        // key. The null Handler makes callbacks arrive on the main looper.
        fingerprintManager.authenticate(
                null,   // CryptoObject
                0,      // flags
                cancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        super.onAuthenticationError(errMsgId, errString);
                        // Cancelling the signal itself triggers an error callback. It is ignored
                        // here, so a cancel from the button or from view teardown does not show a
                        // failure toast or dismiss again.
                        if (cancellationSignal.isCanceled()) {
                            return;
                        }
                        showToast("指纹验证失败");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        super.onAuthenticationHelp(helpMsgId, helpString);
                        showToast("help");
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        showToast("指纹验证成功");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        showToast("失败");
                    }
                },
                null);  // Handler
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Cancelling before unbinding stops the sensor once the view is gone, so no later
        // callbacks show toasts for this view.
        cancellationSignal.cancel();
        unbinder.unbind();
    }

    private void showToast (CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
