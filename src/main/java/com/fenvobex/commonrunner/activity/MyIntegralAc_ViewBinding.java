/*
 * Looks up three views of MyIntegralAc by id, stores them in its fields and clears them again on
 * unbind.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

/**
 * Binds MyIntegralAc's list, its refresh layout and the points header. Every lookup is required.
 */
public class MyIntegralAc_ViewBinding implements Unbinder {
  private MyIntegralAc target;

  public MyIntegralAc_ViewBinding(MyIntegralAc target) {
    // The search starts from the window's decor view, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralAc_ViewBinding(final MyIntegralAc target, View source) {
    this.target = target;

    // Each lookup casts to the field's type, and a missing id or a wrong type throws at once with
    // the field named in the message.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.srl_lv = Utils.findRequiredViewAsType(source, R.id.srl_lv, "field 'srl_lv'", SwipeRefreshLayout.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
  }

  @Override
  public void unbind() {
    MyIntegralAc target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.srl_lv = null;
    target.tv_integral = null;
  }
}
