/*
 * Binds five view fields of TransRunnerAc: a search bar and its input, a stateful container, a
 * refresh layout and the list inside it. The two-argument constructor does the lookups and the
 * one-argument form routes through it. ButterKnife's findRequiredViewAsType throws when an id is
 * absent or the view has another type, so the layout must hold all five ids with these classes.
 */
package com.fenvobex.commonlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.view.MultipleLayout;

/**
 * Fills the target's view fields by id; unbind sets them back to null.
 */
public class TransRunnerAc_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private TransRunnerAc target;

  @UiThread
  public TransRunnerAc_ViewBinding(TransRunnerAc target) {
    // Uses the activity's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransRunnerAc_ViewBinding(TransRunnerAc target, View source) {
    this.target = target;

    // The quoted text names the field in the exception if the id cannot be found or cast.
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mLlStateful = Utils.findRequiredViewAsType(source, R.id.mLlStateful, "field 'mLlStateful'", MultipleLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransRunnerAc target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before nulling the activity's fields, so a later unbind hits
    // the guard above.
    this.target = null;

    target.ll_search = null;
    target.et_search = null;
    target.mLlStateful = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
