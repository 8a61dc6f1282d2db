/*
 * Wires the SwipeRefreshLayout and ListView of a Today_RankFm into its fields in the constructor.
 * unbind clears them and may run only once.
 */
package com.fenvobex.commonrunner.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

/**
 * ButterKnife binding for Today_RankFm: the refresh layout and its list.
 */
public class Today_RankFm_ViewBinding implements Unbinder {
  private Today_RankFm target;

  public Today_RankFm_ViewBinding(final Today_RankFm target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw.
    target.srl_lv = Utils.findRequiredViewAsType(source, R.id.srl_lv, "field 'srl_lv'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    Today_RankFm target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so that any later call hits the null check
    // above.
    this.target = null;

    target.srl_lv = null;
    target.lv = null;
  }
}
