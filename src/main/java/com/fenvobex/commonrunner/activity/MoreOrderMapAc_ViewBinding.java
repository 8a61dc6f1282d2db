/*
 * Binds the views of a MoreOrderMapAc layout onto the activity's fields and sends clicks on the
 * ll_addr and ll_type containers to the activity's onClick. The constructor looks up each id under
 * the given root view and throws if one is missing or has the wrong type. unbind nulls those
 * fields, then detaches the two listeners, and works only once per binding.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

public class MoreOrderMapAc_ViewBinding implements Unbinder {
  private MoreOrderMapAc target;

  /**
   * Held so unbind can remove the click listener from ll_addr after the activity's own field has
   * been nulled.
   */
  private View addrView;

  private View typeView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public MoreOrderMapAc_ViewBinding(MoreOrderMapAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreOrderMapAc_ViewBinding(final MoreOrderMapAc target, View source) {
    this.target = target;

    View view;
    target.ll_orderroad = Utils.findRequiredViewAsType(source, R.id.ll_orderroad, "field 'll_orderroad'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_addr, "field 'll_addr' and method 'onClick'");
    target.ll_addr = Utils.castView(view, R.id.ll_addr, "field 'll_addr'", LinearLayout.class);
    addrView = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_addr = Utils.findRequiredViewAsType(source, R.id.iv_addr, "field 'iv_addr'", ImageView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'll_type' and method 'onClick'");
    target.ll_type = Utils.castView(view, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    typeView = view;
    // Same routing as ll_addr; onClick has to tell the two apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreOrderMapAc target = this.target;
    // Clearing this.target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_orderroad = null;
    target.ll_address = null;
    target.ll_addr = null;
    target.iv_addr = null;
    target.tv_addr = null;
    target.ll_type = null;
    target.iv_type = null;
    target.tv_type = null;

    addrView.setOnClickListener(null);
    addrView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
