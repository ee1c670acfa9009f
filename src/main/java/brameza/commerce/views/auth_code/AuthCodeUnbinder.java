/*
 * Binds an AuthCodeActivity's app bar, refresh layout and web view, and sends clicks on the back
 * and refresh views to the activity's back() and refresh() methods. The constructor does every
 * lookup at once, and the required lookups throw if a view is missing. unbind() later nulls the
 * same activity fields, detaches both listeners and drops the activity reference, so it may run
 * only once per binding.
 */
package brameza.commerce.views.auth_code;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brameza.commerce.R;

public final class AuthCodeUnbinder implements Unbinder {
  private brameza.commerce.views.auth_code.AuthCodeActivity activity;

  private View backButton;

  private View refreshButton;

  public AuthCodeUnbinder(final brameza.commerce.views.auth_code.AuthCodeActivity activity, Finder finder, Object source) {
    this.activity = activity;

    activity.appbar = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    activity.refreshView = finder.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    activity.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // The description names the bound method, so a missing view reports which click handler needed
    // it; the debouncing listener ignores repeat taps until the previous click has been handled.
    backButton = finder.findRequiredView(source, R.id.back, "method 'back'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.back();
      }
    });
    refreshButton = finder.findRequiredView(source, R.id.refresh, "method 'refresh'");
    refreshButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.refresh();
      }
    });
  }

  @Override
  public void unbind() {
    AuthCodeActivity activity = this.activity;
    // The activity reference doubles as the bound flag: a second unbind() finds it null and throws
    // instead of touching cleared views.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.appbar = null;
    activity.refreshView = null;
    activity.webView = null;

    // The anonymous listeners capture the activity, so they are removed here to stop the views
    // from keeping it reachable.
    backButton.setOnClickListener(null);
    backButton = null;

    refreshButton.setOnClickListener(null);
    refreshButton = null;

    this.activity = null;
  }
}
