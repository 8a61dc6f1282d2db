/*
 * Binds BaseStartAc's tv_version and iv_logo fields to their views, searching the window's decor
 * view when only the activity is given, and clears both fields on unbind.
 */
package com.fenvobex.commonlib.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.view.MyRoundOvalImageView;

public class BaseStartAc_ViewBinding implements Unbinder {
  private BaseStartAc target;

  public BaseStartAc_ViewBinding(BaseStartAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseStartAc_ViewBinding(BaseStartAc target, View source) {
    this.target = target;

    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", MyRoundOvalImageView.class);
  }

  @Override
  public void unbind() {
    BaseStartAc target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.iv_logo = null;
  }
}
