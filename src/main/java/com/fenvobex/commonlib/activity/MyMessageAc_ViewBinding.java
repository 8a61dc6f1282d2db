/*
 * Connects MyMessageAc to its layout. The constructor finds each required view by id under source,
 * casts and assigns the field-backed ones, and attaches debouncing click listeners that all
 * forward to target.onClick, which then dispatches on the view id. unbind undoes this once: it
 * clears the target's fields and the listeners, and a second call throws.
 */
package com.fenvobex.commonlib.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonlib.R;

public class MyMessageAc_ViewBinding implements Unbinder {
  private MyMessageAc target;

  /**
   * Kept so unbind can detach listeners, including those on iv_back and tv_title02, which have no
   * field on the target.
   */
  private View tvLeftView;
  private View tvRightView;
  private View ivBackView;
  private View tvTitle02View;

  public MyMessageAc_ViewBinding(MyMessageAc target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageAc_ViewBinding(final MyMessageAc target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, for the error raised
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.srl_lv = Utils.findRequiredViewAsType(source, R.id.srl_lv, "field 'srl_lv'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    MyMessageAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the teardown, so any later unbind call hits the check
    // above.
    this.target = null;

    target.tv_left = null;
    target.tv_right = null;
    target.lv = null;
    target.srl_lv = null;

    // Removing the listeners drops the views' references to the activity through the forwarding
    // listeners.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitle02View.setOnClickListener(null);
    tvTitle02View = null;
  }
}
