/*
 * Binds AccountTiXianAc's inputs, labels and buttons to their views. Clicks on tv_yzm,
 * tv_selectaccount, btn_ok and tv_chose go through debounced listeners to the activity's
 * onClick(View), which tells them apart by id. The four clickable views are kept here so unbind()
 * can remove their listeners. unbind() also nulls each activity field it set, and throws if it is
 * called twice.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

public class AccountTiXianAc_ViewBinding implements Unbinder {
  private AccountTiXianAc target;

  private View tvYzmView;

  private View tvSelectaccountView;

  private View btnOkView;

  private View tvChoseView;

  public AccountTiXianAc_ViewBinding(AccountTiXianAc target) {
    // Uses the decor view as root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AccountTiXianAc_ViewBinding(final AccountTiXianAc target, View source) {
    this.target = target;

    View view;
    // et_zhanghao and et_phone are bound as TextView, so any TextView subclass in the layout fits
    // them; et_money and et_yzm must be EditText.
    target.et_zhanghao = Utils.findRequiredViewAsType(source, R.id.et_zhanghao, "field 'et_zhanghao'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    // The same view object becomes both the tv_yzm field and the listener source, so the
    // countdown's enable and text changes act on the view that receives the clicks.
    view = Utils.findRequiredView(source, R.id.tv_yzm, "field 'tv_yzm' and method 'onClick'");
    target.tv_yzm = Utils.castView(view, R.id.tv_yzm, "field 'tv_yzm'", TextView.class);
    tvYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectaccount, "field 'tv_selectaccount' and method 'onClick'");
    target.tv_selectaccount = Utils.castView(view, R.id.tv_selectaccount, "field 'tv_selectaccount'", TextView.class);
    tvSelectaccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_myblance = Utils.findRequiredViewAsType(source, R.id.ll_myblance, "field 'll_myblance'", LinearLayout.class);
    target.tv_myblance = Utils.findRequiredViewAsType(source, R.id.tv_myblance, "field 'tv_myblance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_chose gets a listener only; it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_chose, "method 'onClick'");
    tvChoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountTiXianAc target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_zhanghao = null;
    target.et_money = null;
    target.et_phone = null;
    target.et_yzm = null;
    target.tv_yzm = null;
    target.tv_selectaccount = null;
    target.ll_myblance = null;
    target.tv_myblance = null;
    target.btn_ok = null;

    // Detaching each listener drops its anonymous class, which captures the activity.
    tvYzmView.setOnClickListener(null);
    tvYzmView = null;
    tvSelectaccountView.setOnClickListener(null);
    tvSelectaccountView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvChoseView.setOnClickListener(null);
    tvChoseView = null;
  }
}
