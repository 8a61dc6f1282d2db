/*
 * Binds MyBaoDanAc's list view and swipe-refresh layout onto its fields. It throws if either id is
 * missing or has the wrong type, and nulls both fields on unbind.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

public class MyBaoDanAc_ViewBinding implements Unbinder {
  private MyBaoDanAc target;

  public MyBaoDanAc_ViewBinding(MyBaoDanAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBaoDanAc_ViewBinding(MyBaoDanAc target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.srl_lv = Utils.findRequiredViewAsType(source, R.id.srl_lv, "field 'srl_lv'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyBaoDanAc target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.srl_lv = null;
  }
}
