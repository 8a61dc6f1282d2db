/*
 * Binds five clickable views found in the activity's view tree to the activity's single onClick
 * method, and later detaches them. The one-argument constructor searches the window's decor view,
 * so it must run after the activity has set its content view. The two-argument constructor looks
 * up each id, keeps the view so unbind can reach it, and installs a debouncing listener that
 * forwards the clicked view. unbind clears the target first, so a second call throws, and then
 * strips every listener.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

public class MyInsuranceAc_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as the marker that bindings were
   * already cleared.
   */
  private MyInsuranceAc target;

  private View llMybaodanView;

  private View llMyidcardView;

  private View llMycarView;

  private View llShuomingView;

  private View llLipeiliuchengView;

  public MyInsuranceAc_ViewBinding(MyInsuranceAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInsuranceAc_ViewBinding(final MyInsuranceAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.ll_mybaodan, "method 'onClick'");
    llMybaodanView = view;
    // Every id passes its own View to the same onClick, so the activity has to tell the five apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myidcard, "method 'onClick'");
    llMyidcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mycar, "method 'onClick'");
    llMycarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shuoming, "method 'onClick'");
    llShuomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lipeiliucheng, "method 'onClick'");
    llLipeiliuchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity, from
    // views that may outlive it.
    llMybaodanView.setOnClickListener(null);
    llMybaodanView = null;
    llMyidcardView.setOnClickListener(null);
    llMyidcardView = null;
    llMycarView.setOnClickListener(null);
    llMycarView = null;
    llShuomingView.setOnClickListener(null);
    llShuomingView = null;
    llLipeiliuchengView.setOnClickListener(null);
    llLipeiliuchengView = null;
  }
}
