/*
 * Looks up seven views of the search screen by id, assigns them to a SearchActivity's fields, and
 * clears those fields on unbind. No listeners are attached here, so unbind has nothing to detach
 * and only nulls the fields and its own target reference.
 */
package com.brameza.xuepay.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brameza.xuepay.ui.widget.FlowTagGroup;

import brameza.commerce.R;

public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Field names do not always match the ids; for example, ftgAttribute comes from ftg_history. A
    // missing id or a wrong view type makes the required lookup throw.
    target.ftgAttribute = finder.findRequiredViewAsType(source, R.id.ftg_history, "field 'ftgAttribute'", FlowTagGroup.class);
    target.ftgAttribute_hot = finder.findRequiredViewAsType(source, R.id.ftg_hot, "field 'ftgAttribute_hot'", FlowTagGroup.class);
    target.et_search = finder.findRequiredViewAsType(source, R.id.et_input_search_msg, "field 'et_search'", EditText.class);
    target.mtv_cancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mtv_cancel'", TextView.class);
    target.ll_history = finder.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.iv_del = finder.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.search_result = finder.findRequiredViewAsType(source, R.id.rv_result, "field 'search_result'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ftgAttribute = null;
    target.ftgAttribute_hot = null;
    target.et_search = null;
    target.mtv_cancel = null;
    target.ll_history = null;
    target.iv_del = null;
    target.search_result = null;

    this.target = null;
  }
}
