/*
 * Connects an IDFaceBaiduActivity to its layout. The constructor looks up each required view in
 * source through the Finder and stores it in the target's fields. It also wires three views to the
 * target's close, takePhoto and nextStep methods. The binder keeps those three clicked views so
 * that unbind can detach their listeners. Call unbind only after construction and at most once.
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

public class IdFaceBaiduViewBinder<T extends IDFaceBaiduActivity> implements Unbinder {
  /**
   * Activity whose fields get filled in; unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the back view's click listener; the two view fields below serve
   * the same purpose for their buttons.
   */
  private View headerBackView;

  private View cameraFaceView;

  private View idFaceNextView;

  public IdFaceBaiduViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so a layout missing any of these ids fails
    // here at construction instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_header_back, "field 'tvHeaderBack' and method 'close'");
    target.tvHeaderBack = finder.castView(view, R.id.tv_header_back, "field 'tvHeaderBack'", TextView.class);
    headerBackView = view;
    // Butter Knife's debouncing listener collapses rapid repeated taps, so a double tap calls
    // close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvNotification = finder.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    target.ivIdFace = finder.findRequiredViewAsType(source, R.id.iv_id_face, "field 'ivIdFace'", CircleImageView.class);
    // Same find, cast, keep and listen sequence as the back view, routing taps on the camera
    // button to takePhoto.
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
    // A second unbind throws here instead of dereferencing view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderBack = null;
    target.tvHeaderTitle = null;
    target.tvNotification = null;
    target.ivIdFace = null;
    target.btnCameraFace = null;
    target.llIdFace = null;
    target.btnIdFaceNext = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold inner
    // classes that capture target.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    cameraFaceView.setOnClickListener(null);
    cameraFaceView = null;
    idFaceNextView.setOnClickListener(null);
    idFaceNextView = null;

    // Cleared last because it is the marker the guard above checks.
    this.target = null;
  }
}
