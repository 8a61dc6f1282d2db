/*
 * Binds a PayAc screen's views to its fields and sends taps on seven of them to its onClick, then
 * undoes all of it in unbind. The constructor looks up each view by id under one root view and
 * stores it in the matching field on the screen. For the six option rows and the pay button, it
 * also keeps the view privately and attaches a listener. Every listener passes the tapped view
 * itself to target.onClick, so the screen tells the rows apart by that view. unbind may run once;
 * it clears the screen's fields and then detaches the listeners.
 */
package com.fenvobex.commonpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayAc_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the binding as already cleared.
   */
  private PayAc target;

  /**
   * These tapped views are kept apart from the screen's fields because unbind nulls those fields
   * before it detaches the listeners from these views.
   */
  private View yueClickView;
  private View zhifubaoClickView;
  private View weixinClickView;
  private View yunshanfuClickView;
  private View otherClickView;
  private View quanClickView;
  private View payClickView;

  public PayAc_ViewBinding(PayAc target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PayAc_ViewBinding(final PayAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the quoted text in its message, and
    // castView then checks that the view is a LinearLayout; the assignment to view keeps the
    // untyped view for the listener below.
    target.ll_yue = Utils.castView(view = Utils.findRequiredView(source, com.fenvobex.commonlib.R.id.ll_yue, "field 'll_yue' and method 'onClick'"),
        com.fenvobex.commonlib.R.id.ll_yue, "field 'll_yue'", LinearLayout.class);
    
    yueClickView = view;
    // ButterKnife's debouncing wrapper drops repeat clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    
    // The icons next to the rows are bound as fields only and get no listener.
    target.iv_yue = Utils.findRequiredViewAsType(source, com.fenvobex.commonlib.R.id.iv_yue, "field 'iv_yue'", ImageView.class);
    
    target.ll_zhifubao = Utils.castView(view = Utils.findRequiredView(source, com.fenvobex.commonlib.R.id.ll_zhifubao, "field 'll_zhifubao' and method 'onClick'"),
        com.fenvobex.commonlib.R.id.ll_zhifubao, "field 'll_zhifubao'", LinearLayout.class);
    
    zhifubaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    
    target.iv_zhifubao = Utils.findRequiredViewAsType(source, com.fenvobex.commonlib.R.id.iv_zhifubao, "field 'iv_zhifubao'", ImageView.class);
    
    target.ll_weixin = Utils.castView(view = Utils.findRequiredView(source, com.fenvobex.commonlib.R.id.ll_weixin, "field 'll_weixin' and method 'onClick'"),
        com.fenvobex.commonlib.R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    
    weixinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    
    target.iv_weixin = Utils.findRequiredViewAsType(source, com.fenvobex.commonlib.R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
    
    target.ll_yunshanfu = Utils.castView(view = Utils.findRequiredView(source, com.fenvobex.commonlib.R.id.ll_yunshanfu, "field 'll_yunshanfu' and method 'onClick'"),
        com.fenvobex.commonlib.R.id.ll_yunshanfu, "field 'll_yunshanfu'", LinearLayout.class);
    
    yunshanfuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    
    target.iv_yunshanfu = Utils.findRequiredViewAsType(source, com.fenvobex.commonlib.R.id.iv_yunshanfu, "field 'iv_yunshanfu'", ImageView.class);
    
    target.ll_other = Utils.castView(view = Utils.findRequiredView(source, com.fenvobex.commonlib.R.id.ll_other, "field 'll_other' and method 'onClick'"),
        com.fenvobex.commonlib.R.id.ll_other, "field 'll_other'", LinearLayout.class);
    
    otherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    
    target.iv_other = Utils.findRequiredViewAsType(source, com.fenvobex.commonlib.R.id.iv_other, "field 'iv_other'", ImageView.class);
    
    target.ll_quan = Utils.castView(view = Utils.findRequiredView(source, com.fenvobex.commonlib.R.id.ll_quan, "field 'll_quan' and method 'onClick'"),
        com.fenvobex.commonlib.R.id.ll_quan, "field 'll_quan'", LinearLayout.class);
    
    quanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    
    // These three text views are only bound as fields and have no click handling.
    target.tv_quan = Utils.findRequiredViewAsType(source, com.fenvobex.commonlib.R.id.tv_quan, "field 'tv_quan'", TextView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, com.fenvobex.commonlib.R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_totalprice = Utils.findRequiredViewAsType(source, com.fenvobex.commonlib.R.id.tv_totalprice, "field 'tv_totalprice'", TextView.class);
    
    // The pay button is bound as a TextView rather than a LinearLayout, so the type check here
    // differs from the rows above.
    target.tv_pay = Utils.castView(view = Utils.findRequiredView(source, com.fenvobex.commonlib.R.id.tv_pay, "field 'tv_pay' and method 'onClick'"),
        com.fenvobex.commonlib.R.id.tv_pay, "field 'tv_pay'", TextView.class);
    
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    PayAc target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.ll_yue = null;
    target.iv_yue = null;
    target.ll_zhifubao = null;
    target.iv_zhifubao = null;
    target.ll_weixin = null;
    target.iv_weixin = null;
    target.ll_yunshanfu = null;
    target.iv_yunshanfu = null;
    target.ll_other = null;
    target.iv_other = null;
    target.ll_quan = null;
    target.tv_quan = null;
    target.tv_yue = null;
    target.tv_totalprice = null;
    target.tv_pay = null;

    // The anonymous listeners capture target, so removing them stops views that outlive the screen
    // from keeping it reachable.
    yueClickView.setOnClickListener(null);
    yueClickView = null;
    zhifubaoClickView.setOnClickListener(null);
    zhifubaoClickView = null;
    weixinClickView.setOnClickListener(null);
    weixinClickView = null;
    yunshanfuClickView.setOnClickListener(null);
    yunshanfuClickView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;
    quanClickView.setOnClickListener(null);
    quanClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
