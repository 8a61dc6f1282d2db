/*
 * Binds PingJiaFm's view fields by id from its inflated layout and sends clicks on the four filter
 * chips to the fragment's onClick. The constructor fills every field and listener at once, so it
 * needs the inflated source view. unbind nulls the fields and detaches the listeners, and it may
 * run only once: a second call throws IllegalStateException. The four chip views are kept here
 * only so unbind can remove their listeners.
 */
package com.fenvobex.commonrunner.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvobex.commonlib.view.MultipleLayout;
import com.fenvobex.commonrunner.R;

public class PingJiaFm_ViewBinding implements Unbinder {
  private PingJiaFm target;

  /**
   * Held only so unbind can clear this chip's click listener.
   */
  private View viewTvAll;

  private View viewTvGood;

  private View viewTvNormal;

  private View viewTvBad;

  public PingJiaFm_ViewBinding(final PingJiaFm target, View source) {
    this.target = target;

    View view;
    // A required view: binding fails with an exception if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    viewTvAll = view;
    // A debouncing listener, so quick repeated taps do not each trigger a reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_good, "field 'tv_good' and method 'onClick'");
    target.tv_good = Utils.castView(view, R.id.tv_good, "field 'tv_good'", TextView.class);
    viewTvGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tv_normal' and method 'onClick'");
    target.tv_normal = Utils.castView(view, R.id.tv_normal, "field 'tv_normal'", TextView.class);
    viewTvNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bad, "field 'tv_bad' and method 'onClick'");
    target.tv_bad = Utils.castView(view, R.id.tv_bad, "field 'tv_bad'", TextView.class);
    viewTvBad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views have no click handler and are only looked up and cast to their field
    // types.
    target.mLlStateful = Utils.findRequiredViewAsType(source, R.id.mLlStateful, "field 'mLlStateful'", MultipleLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PingJiaFm target = this.target;
    // Guards against a second unbind, after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the guard above.
    this.target = null;

    target.tv_all = null;
    target.tv_good = null;
    target.tv_normal = null;
    target.tv_bad = null;
    target.mLlStateful = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners stops the chip views from keeping the fragment reachable after
    // unbind.
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvGood.setOnClickListener(null);
    viewTvGood = null;
    viewTvNormal.setOnClickListener(null);
    viewTvNormal = null;
    viewTvBad.setOnClickListener(null);
    viewTvBad = null;
  }
}
