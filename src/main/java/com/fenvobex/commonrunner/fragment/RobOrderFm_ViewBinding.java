/*
 * Connects RobOrderFm's annotated fields to views in its root layout and routes tv_flush clicks to
 * onClick; unbind drops those references again. Each required view must exist with the right type,
 * or binding throws.
 */
package com.fenvobex.commonrunner.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvobex.commonlib.view.CycleViewPager;
import com.fenvobex.commonlib.view.MultipleLayout;
import com.fenvobex.commonrunner.R;

public class RobOrderFm_ViewBinding implements Unbinder {
  private RobOrderFm target;

  private View viewTvFlush;

  public RobOrderFm_ViewBinding(final RobOrderFm target, View source) {
    this.target = target;

    View view;
    target.home_iv_head = Utils.findRequiredViewAsType(source, R.id.home_iv_head, "field 'home_iv_head'", CycleViewPager.class);
    target.mLlStateful = Utils.findRequiredViewAsType(source, R.id.mLlStateful, "field 'mLlStateful'", MultipleLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_flush, "field 'tv_flush' and method 'onClick'");
    target.tv_flush = Utils.castView(view, R.id.tv_flush, "field 'tv_flush'", TextView.class);
    viewTvFlush = view;
    // Debouncing ignores a second click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RobOrderFm target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_iv_head = null;
    target.mLlStateful = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tv_flush = null;

    // Removing the listener stops the button from holding on to the fragment.
    viewTvFlush.setOnClickListener(null);
    viewTvFlush = null;
  }
}
