/*
 * Attaches RoleAc's pager, dot container and button fields to views found under a root view.
 * Clicks on tv_tiyan and tv_title02 are routed to target.onClick through debouncing listeners.
 * unbind clears those fields, detaches both listeners and drops the target, and a second call
 * throws.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

public class RoleAc_ViewBinding implements Unbinder {
  private RoleAc target;

  private View tvTiyanView;
  private View tvTitle02View;

  /**
   * With no root given, the search uses the activity window's decor view, so the layout must
   * already be set.
   */
  public RoleAc_ViewBinding(RoleAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoleAc_ViewBinding(final RoleAc target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tiyan, "field 'tv_tiyan' and method 'onClick'");
    target.tv_tiyan = Utils.castView(view, R.id.tv_tiyan, "field 'tv_tiyan'", TextView.class);
    tvTiyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title02 has no field here, only a listener; tvTitle02View keeps it so that unbind can
    // remove that listener.
    view = Utils.findRequiredView(source, R.id.tv_title02, "method 'onClick'");
    tvTitle02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoleAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ll_point = null;
    target.tv_tiyan = null;

    tvTiyanView.setOnClickListener(null);
    tvTiyanView = null;
    tvTitle02View.setOnClickListener(null);
    tvTitle02View = null;
  }
}
