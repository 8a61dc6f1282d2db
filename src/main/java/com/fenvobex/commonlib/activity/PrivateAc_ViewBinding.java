/*
 * ButterKnife view binding for PrivateAc: the constructor stores its two text views and the OK
 * button from a view tree in the activity's fields, and unbind clears them. Each lookup throws if
 * its id is missing or the view has another type.
 */
package com.fenvobex.commonlib.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvobex.commonlib.R;

public class PrivateAc_ViewBinding implements Unbinder {
  private PrivateAc target;

  @UiThread
  public PrivateAc_ViewBinding(PrivateAc target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateAc_ViewBinding(PrivateAc target, View source) {
    this.target = target;

    target.tv_ext_num = Utils.findRequiredViewAsType(source, R.id.tv_ext_num, "field 'tv_ext_num'", TextView.class);
    target.tv_expire_time = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tv_expire_time'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  public void unbind() {
    PrivateAc target = this.target;
    // Unbinding twice throws; target is nulled first to drop the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ext_num = null;
    target.tv_expire_time = null;
    target.btn_ok = null;
  }
}
