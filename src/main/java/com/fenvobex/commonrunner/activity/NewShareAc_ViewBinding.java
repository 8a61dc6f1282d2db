/*
 * Connects NewShareAc to its layout. Six views go into its fields, and six more get click
 * listeners that all call the same target.onClick, which must tell them apart by id. Each click
 * view is also kept in a private field so that unbind can remove its listener. Unbind then nulls
 * every field, and a second call throws.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

/**
 * Binds NewShareAc's six fields and sends clicks on its own header (iv_back, tv_title02) and on the
 * four actions to target.onClick. The six click views have no field on the activity.
 */
public class NewShareAc_ViewBinding implements Unbinder {
  private NewShareAc target;

  /**
   * Held so that unbind can detach this view's listener and then drop the reference.
   */
  private View backView;

  private View title02View;

  private View yaoqingView;

  private View roleView;

  private View yaoqingRunnerView;

  private View yaoqingUserView;

  public NewShareAc_ViewBinding(NewShareAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewShareAc_ViewBinding(final NewShareAc target, View source) {
    this.target = target;

    // One local is reused for each click view: it is looked up, stored in its field and then given
    // a listener.
    View view;
    target.tv_register_price = Utils.findRequiredViewAsType(source, R.id.tv_register_price, "field 'tv_register_price'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_paodan_price = Utils.findRequiredViewAsType(source, R.id.tv_paodan_price, "field 'tv_paodan_price'", TextView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", LinearLayout.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", ScrollView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // The description names the method this view is bound for and appears in the exception if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // Butterknife's debouncing listener ignores a second click that comes before it re-enables
    // itself on the next main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title02, "method 'onClick'");
    title02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yaoqing, "method 'onClick'");
    yaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_role, "method 'onClick'");
    roleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yaoqing_runner, "method 'onClick'");
    yaoqingRunnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yaoqing_user, "method 'onClick'");
    yaoqingUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewShareAc target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_register_price = null;
    target.tv_order_price = null;
    target.tv_paodan_price = null;
    target.rl_top = null;
    target.scv = null;
    target.iv_bg = null;

    // Removing the listeners stops later clicks from reaching the activity after its fields have
    // been nulled.
    backView.setOnClickListener(null);
    backView = null;
    title02View.setOnClickListener(null);
    title02View = null;
    yaoqingView.setOnClickListener(null);
    yaoqingView = null;
    roleView.setOnClickListener(null);
    roleView = null;
    yaoqingRunnerView.setOnClickListener(null);
    yaoqingRunnerView = null;
    yaoqingUserView.setOnClickListener(null);
    yaoqingUserView = null;
  }
}
