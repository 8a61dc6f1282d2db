/*
 * No decor-view constructor exists here, so the fragment must pass the view it inflated; unbind
 * nulls both fields and throws if it is called a second time.
 */
package com.fenvobex.commonpay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvobex.commonpay.R;

/**
 * ButterKnife binding for CouponFM: the container the coupon rows are added to and the empty text.
 */
public class CouponFM_ViewBinding implements Unbinder {
  private CouponFM target;

  /**
   * Both ids must be in source, or the lookup throws.
   */
  public CouponFM_ViewBinding(final CouponFM target, View source) {
    this.target = target;

    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponFM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_data = null;
    target.tv_no = null;
  }
}
