/*
 * Looks up ll_data under the fragment's source view and assigns it as a LinearLayout, failing if
 * it is absent. unbind nulls the field, and calling it a second time throws because target is
 * already cleared.
 */
package com.fenvobex.commonrunner.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

/**
 * ButterKnife binding for All_ZZCheckFm: the container its rows are added to.
 */
public class All_ZZCheckFm_ViewBinding implements Unbinder {
  private All_ZZCheckFm target;

  public All_ZZCheckFm_ViewBinding(final All_ZZCheckFm target, View source) {
    this.target = target;

    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    All_ZZCheckFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_data = null;
  }
}
