/*
 * ButterKnife view binding for AccountListAc: the constructor finds the stateful container, the
 * list and its refresh layout in a view tree and stores them in the activity's fields, and unbind
 * clears them again. Each lookup throws if its id is missing or the view has another type.
 */
package com.fenvobex.commonlib.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.view.MultipleLayout;

public class AccountListAc_ViewBinding implements Unbinder {
  private AccountListAc target;

  @UiThread
  public AccountListAc_ViewBinding(AccountListAc target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountListAc_ViewBinding(AccountListAc target, View source) {
    this.target = target;

    target.mLlStateful = Utils.findRequiredViewAsType(source, R.id.mLlStateful, "field 'mLlStateful'", MultipleLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AccountListAc target = this.target;
    // A second unbind throws; target is nulled first so the binding stops holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStateful = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
