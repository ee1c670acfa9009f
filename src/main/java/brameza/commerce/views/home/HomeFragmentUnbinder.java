/*
 * Wires NewHomeFragment to its layout. The constructor fills the fragment's view fields from
 * source, puts a debounced listener on each click target that passes the clicked view to the
 * fragment's onClick, and copies divider colours and pixel sizes from resources. The targets are
 * held here because the fragment has no field for some of them, and unbind needs each one to
 * detach its listener. Binding is done entirely on construction, and unbind may run once; a second
 * call throws.
 */
package brameza.commerce.views.home;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brameza.commerce.R;

/**
 * Binds the home screen's views and seven debounced click targets, and keeps each target so unbind
 * can detach its listener. The home screen is NewHomeFragment (the same views under its own field
 * names; every click goes to its onClick).
 */
public final class HomeFragmentUnbinder implements Unbinder {
  private NewHomeFragment holder;

  /**
   * Each target field keeps its view only so unbind can clear its listener; all of them are null
   * after unbind.
   */
  private View languageClickTarget;

  private View menu1ClickTarget;

  private View menu2ClickTarget;

  private View menu3ClickTarget;

  private View menu4ClickTarget;

  private View personClickTarget;

  private View settingsClickTarget;

  public HomeFragmentUnbinder(NewHomeFragment holder, Finder finder, Object source, Resources res,
      Resources.Theme theme) {
    this.holder = holder;

    holder.titleContainer = finder.findRequiredViewAsType(source, R.id.home_title_container, "field 'titleContainerView'", FrameLayout.class);
    holder.titleText = finder.findRequiredViewAsType(source, R.id.home_title_text, "field 'titleTextView'", TextView.class);
    holder.titleIcon = finder.findRequiredViewAsType(source, R.id.home_title_icon, "field 'titleIconView'", ImageView.class);
    // The language view is both a field and a click target, so it is found as a plain View, cast
    // for the field and kept uncast for the listener.
    View view = finder.findRequiredView(source, R.id.home_language, "field 'languageView' and method 'onLanguageChanged'");
    holder.languageButton = finder.castView(view, R.id.home_language, "field 'languageView'", ImageView.class);
    languageClickTarget = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
    holder.refreshLayout = finder.findRequiredViewAsType(source, R.id.home_refresh, "field 'refreshView'", SmartRefreshLayout.class);
    holder.contentRecycler = finder.findRequiredViewAsType(source, R.id.home_content, "field 'contentView'", RecyclerView.class);
    holder.menuContainer = finder.findRequiredViewAsType(source, R.id.home_menu_container, "field 'menuContainerView'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.home_menu_1, "field 'menu1View' and method 'onMenu1Clicked'");
    holder.menuOne = view;
    menu1ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_menu_2, "field 'menu2View' and method 'onMenu2Clicked'");
    holder.menuTwo = view;
    menu2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_menu_3, "field 'menu3View' and method 'onMenu3Clicked'");
    holder.menuThree = view;
    menu3ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_menu_4, "field 'menu4View' and method 'onMenu4Clicked'");
    // Menu four is only a click target: no fragment field receives this view, so the fragment sees
    // it only as the view passed to onClick.
    menu4ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
    // Person and settings are likewise bound for clicks alone.
    view = finder.findRequiredView(source, R.id.home_person, "method 'onPersonClicked'");
    personClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_settings, "method 'onSettingsClicked'");
    settingsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
    // Colours are resolved against the passed theme; the three sizes and the left inset come back
    // as whole pixels.
    holder.cardDividerColor = Utils.getColor(res, theme, R.color.home_card_divider);
    holder.lineDividerColor = Utils.getColor(res, theme, R.color.home_line_divider);
    holder.cardDividerHeight = res.getDimensionPixelSize(R.dimen.home_card_divider_height);
    holder.lineDividerHeight = res.getDimensionPixelSize(R.dimen.home_line_divider_height);
    holder.lineDividerLeft = res.getDimensionPixelSize(R.dimen.home_line_divider_left);
  }

  @Override public void unbind() {
    NewHomeFragment holder = this.holder;
    // this.holder is the only guard: it is cleared last, so a repeated call throws here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    // Only view fields are nulled; the colour and size ints stay in the fragment.
    holder.titleContainer = null;
    holder.titleText = null;
    holder.titleIcon = null;
    holder.languageButton = null;
    holder.refreshLayout = null;
    holder.contentRecycler = null;
    holder.menuContainer = null;
    holder.menuOne = null;
    holder.menuTwo = null;
    holder.menuThree = null;

    // Each listener is detached before its target reference is dropped, because after that the
    // view can no longer be reached from here.
    languageClickTarget.setOnClickListener(null);
    languageClickTarget = null;
    menu1ClickTarget.setOnClickListener(null);
    menu1ClickTarget = null;
    menu2ClickTarget.setOnClickListener(null);
    menu2ClickTarget = null;
    menu3ClickTarget.setOnClickListener(null);
    menu3ClickTarget = null;
    menu4ClickTarget.setOnClickListener(null);
    menu4ClickTarget = null;
    personClickTarget.setOnClickListener(null);
    personClickTarget = null;
    settingsClickTarget.setOnClickListener(null);
    settingsClickTarget = null;

    this.holder = null;
  }
}
