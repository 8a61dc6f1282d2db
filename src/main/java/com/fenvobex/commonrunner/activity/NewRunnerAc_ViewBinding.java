/*
 * Binds six image views in NewRunnerAc both as its fields and as click sources, all routed to its
 * one onClick method, and undoes this in unbind. For each id the constructor finds the view, casts
 * it into the activity's field, keeps it privately, and sets a debouncing listener. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. unbind copies the target before clearing it so it can still null the activity's fields, and
 * a second call throws.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

public class NewRunnerAc_ViewBinding implements Unbinder {
  private NewRunnerAc target;

  private View iv1ClickView;

  private View iv2ClickView;

  private View iv3ClickView;

  private View iv4ClickView;

  private View iv5ClickView;

  private View iv6ClickView;

  public NewRunnerAc_ViewBinding(NewRunnerAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Bindings run in order from iv_1 to iv_6. A missing id or a view that is not an ImageView
   * throws at that id, and the ids bound before it stay assigned.
   */
  public NewRunnerAc_ViewBinding(final NewRunnerAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning the activity's field,
    // and the message string names that field in any error.
    target.iv_1 = Utils.castView(view, R.id.iv_1, "field 'iv_1'", ImageView.class);
    iv1ClickView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread runs the post
    // that re-enables clicks. That window is shared by all debounced listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'onClick'");
    target.iv_2 = Utils.castView(view, R.id.iv_2, "field 'iv_2'", ImageView.class);
    iv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv_3' and method 'onClick'");
    target.iv_3 = Utils.castView(view, R.id.iv_3, "field 'iv_3'", ImageView.class);
    iv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_4, "field 'iv_4' and method 'onClick'");
    target.iv_4 = Utils.castView(view, R.id.iv_4, "field 'iv_4'", ImageView.class);
    iv4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_5, "field 'iv_5' and method 'onClick'");
    target.iv_5 = Utils.castView(view, R.id.iv_5, "field 'iv_5'", ImageView.class);
    iv5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_6, "field 'iv_6' and method 'onClick'");
    target.iv_6 = Utils.castView(view, R.id.iv_6, "field 'iv_6'", ImageView.class);
    iv6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is already null.
    NewRunnerAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to views from the layout being
    // released.
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_5 = null;
    target.iv_6 = null;

    // Detaching removes the listeners, each of which holds the activity, from the views.
    iv1ClickView.setOnClickListener(null);
    iv1ClickView = null;
    iv2ClickView.setOnClickListener(null);
    iv2ClickView = null;
    iv3ClickView.setOnClickListener(null);
    iv3ClickView = null;
    iv4ClickView.setOnClickListener(null);
    iv4ClickView = null;
    iv5ClickView.setOnClickListener(null);
    iv5ClickView = null;
    iv6ClickView.setOnClickListener(null);
    iv6ClickView = null;
  }
}
