/*
 * Binds a NewsHolder: the constructor copies the icon, title, content and date views from source
 * into its fields, and puts a debounced listener on home_news_view that calls news. unbind clears
 * those four fields, removes the listener and throws on a second call.
 */
package brameza.commerce.views.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import brameza.commerce.R;

public final class NewsHolderUnbinder implements Unbinder {
  private NewsHolder holder;

  private View clickTarget;

  public NewsHolderUnbinder(NewsHolder holder, Finder finder, Object source) {
    this.holder = holder;

    holder.iconView = finder.findRequiredViewAsType(source, R.id.home_news_icon, "field 'iconView'", ImageView.class);
    holder.titleView = finder.findRequiredViewAsType(source, R.id.home_news_title, "field 'titleView'", TextView.class);
    holder.contentView = finder.findRequiredViewAsType(source, R.id.home_news_content, "field 'contentView'", TextView.class);
    holder.dateView = finder.findRequiredViewAsType(source, R.id.home_news_date, "field 'dateView'", TextView.class);
    View view = finder.findRequiredView(source, R.id.home_news_view, "method 'news'");
    clickTarget = view;
    // The listener ignores taps until its posted re-enable runs, so a double tap opens one page,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.news();
      }
    });
  }

  @Override public void unbind() {
    NewsHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.iconView = null;
    holder.titleView = null;
    holder.contentView = null;
    holder.dateView = null;

    // The click view is not a holder field, so clickTarget is the only handle for removing its
    // listener.
    clickTarget.setOnClickListener(null);
    clickTarget = null;

    this.holder = null;
  }
}
