/*
 * Binds an IDFaceVerificationActivity to its layout. The constructor fetches each required view
 * from source via the Finder and assigns it to the target's fields. It routes taps on the back,
 * camera and next views to close, takePhoto and nextStep. Those three views are retained so that
 * unbind can strip their listeners. unbind is valid once, after construction.
 */
package brameza.commerce.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import brameza.commerce.R;
import brameza.commerce.views.widget.CircleImageView;

public class IdFaceVerificationViewBinder<T extends IDFaceVerificationActivity> implements Unbinder {
  /**
   * Activity receiving the bound views; unbind nulls it, which lets a repeated unbind be detected.
   */
  protected T target;

  /**
   * Held only so unbind can detach the back view's listener; the other two view fields do the same
   * for the camera and next buttons.
   */
  private View headerBackView;

  private View cameraFaceView;

  private View idFaceNextView;

  public IdFaceVerificationViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing tv_header_back id makes findRequiredView throw with this description, so layout
    // mismatches surface at bind time.
    view = finder.findRequiredView(source, R.id.tv_header_back, "field 'tvHeaderBack' and method 'close'");
    target.tvHeaderBack = finder.castView(view, R.id.tv_header_back, "field 'tvHeaderBack'", TextView.class);
    headerBackView = view;
    // The debouncing listener ignores a burst of rapid taps after the first, so close runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvNotification = finder.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    target.ivIdFace = finder.findRequiredViewAsType(source, R.id.iv_id_face, "field 'ivIdFace'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.btn_camera_face, "field 'btnCameraFace' and method 'takePhoto'");
    target.btnCameraFace = finder.castView(view, R.id.btn_camera_face, "field 'btnCameraFace'", Button.class);
    cameraFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    target.llIdFace = finder.findRequiredViewAsType(source, R.id.ll_id_face, "field 'llIdFace'", LinearLayout.class);
    // The next button follows the same pattern, forwarding taps to nextStep.
    view = finder.findRequiredView(source, R.id.btn_idFace_next, "field 'btnIdFaceNext' and method 'nextStep'");
    target.btnIdFaceNext = finder.castView(view, R.id.btn_idFace_next, "field 'btnIdFaceNext'", Button.class);
    idFaceNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise dereference the already cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderBack = null;
    target.tvHeaderTitle = null;
    target.tvNotification = null;
    target.ivIdFace = null;
    target.btnCameraFace = null;
    target.llIdFace = null;
    target.btnIdFaceNext = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // that capture target.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    cameraFaceView.setOnClickListener(null);
    cameraFaceView = null;
    idFaceNextView.setOnClickListener(null);
    idFaceNextView = null;

    // Nulled last; this is the value the guard at the top checks.
    this.target = null;
  }
}
