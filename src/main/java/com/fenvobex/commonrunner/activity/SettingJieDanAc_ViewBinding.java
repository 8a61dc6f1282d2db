/*
 * Binds the views of the SettingJieDanAc screen to that activity and routes clicks from eleven
 * rows to its single onClick method. The constructor finds each required view by id under the
 * given root, casts it into a field on the activity, and attaches a debounced click listener to
 * each clickable row. Each click view is also kept here so that unbind can detach its listener.
 * The target reference is the shared state: it is set once at construction and cleared by unbind,
 * so unbind may run only once.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonlib.view.SwitchView;
import com.fenvobex.commonrunner.R;

public class SettingJieDanAc_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private SettingJieDanAc target;

  /**
   * The click-bound rows are kept only so unbind can detach their listeners; ll_test is the only
   * one also stored on the activity.
   */
  private View llTestView;

  private View llAllorderView;

  private View llSendformeView;

  private View llBuyformeView;

  private View llBanformeView;

  private View llZhuanView;

  private View llShunluView;

  private View llPushtimeView;

  private View llTixingView;

  private View llPriceDownView;

  private View llDistanceUpView;

  public SettingJieDanAc_ViewBinding(SettingJieDanAc target) {
    // Uses the window's decor view as the lookup root, so the activity's content layout must
    // already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SettingJieDanAc_ViewBinding(final SettingJieDanAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not an
    // ImageView; the quoted string only names the field in that error message.
    target.iv_allorder = Utils.findRequiredViewAsType(source, R.id.iv_allorder, "field 'iv_allorder'", ImageView.class);
    target.iv_sendforme = Utils.findRequiredViewAsType(source, R.id.iv_sendforme, "field 'iv_sendforme'", ImageView.class);
    target.iv_buyforme = Utils.findRequiredViewAsType(source, R.id.iv_buyforme, "field 'iv_buyforme'", ImageView.class);
    target.iv_banforme = Utils.findRequiredViewAsType(source, R.id.iv_banforme, "field 'iv_banforme'", ImageView.class);
    target.iv_shunlu = Utils.findRequiredViewAsType(source, R.id.iv_shunlu, "field 'iv_shunlu'", ImageView.class);
    target.iv_zhuan = Utils.findRequiredViewAsType(source, R.id.iv_zhuan, "field 'iv_zhuan'", ImageView.class);
    target.iv_price_down = Utils.findRequiredViewAsType(source, R.id.iv_price_down, "field 'iv_price_down'", ImageView.class);
    target.iv_distance_up = Utils.findRequiredViewAsType(source, R.id.iv_distance_up, "field 'iv_distance_up'", ImageView.class);
    target.tv_pushtime = Utils.findRequiredViewAsType(source, R.id.tv_pushtime, "field 'tv_pushtime'", TextView.class);
    target.tv_tixing = Utils.findRequiredViewAsType(source, R.id.tv_tixing, "field 'tv_tixing'", TextView.class);
    target.sv_bobao = Utils.findRequiredViewAsType(source, R.id.sv_bobao, "field 'sv_bobao'", SwitchView.class);
    target.sv_yuyin = Utils.findRequiredViewAsType(source, R.id.sv_yuyin, "field 'sv_yuyin'", SwitchView.class);
    // ll_test is both a field and a click source, so it is found once and then cast, unlike the
    // other rows, which are only click sources.
    view = Utils.findRequiredView(source, R.id.ll_test, "field 'll_test' and method 'onClick'");
    target.ll_test = Utils.castView(view, R.id.ll_test, "field 'll_test'", LinearLayout.class);
    llTestView = view;
    // The debouncing listener drops a rapid repeat tap so onClick does not run twice for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven rows share this one onClick, so the activity must tell them apart by the id
        // of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_allorder, "method 'onClick'");
    llAllorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sendforme, "method 'onClick'");
    llSendformeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buyforme, "method 'onClick'");
    llBuyformeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banforme, "method 'onClick'");
    llBanformeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuan, "method 'onClick'");
    llZhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shunlu, "method 'onClick'");
    llShunluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pushtime, "method 'onClick'");
    llPushtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tixing, "method 'onClick'");
    llTixingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price_down, "method 'onClick'");
    llPriceDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distance_up, "method 'onClick'");
    llDistanceUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingJieDanAc target = this.target;
    // Makes a second unbind fail loudly instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs later must not
    // touch them.
    target.iv_allorder = null;
    target.iv_sendforme = null;
    target.iv_buyforme = null;
    target.iv_banforme = null;
    target.iv_shunlu = null;
    target.iv_zhuan = null;
    target.iv_price_down = null;
    target.iv_distance_up = null;
    target.tv_pushtime = null;
    target.tv_tixing = null;
    target.sv_bobao = null;
    target.sv_yuyin = null;
    target.ll_test = null;

    // The listeners capture target, so they are removed to keep the views from holding the
    // activity after unbind.
    llTestView.setOnClickListener(null);
    llTestView = null;
    llAllorderView.setOnClickListener(null);
    llAllorderView = null;
    llSendformeView.setOnClickListener(null);
    llSendformeView = null;
    llBuyformeView.setOnClickListener(null);
    llBuyformeView = null;
    llBanformeView.setOnClickListener(null);
    llBanformeView = null;
    llZhuanView.setOnClickListener(null);
    llZhuanView = null;
    llShunluView.setOnClickListener(null);
    llShunluView = null;
    llPushtimeView.setOnClickListener(null);
    llPushtimeView = null;
    llTixingView.setOnClickListener(null);
    llTixingView = null;
    llPriceDownView.setOnClickListener(null);
    llPriceDownView = null;
    llDistanceUpView.setOnClickListener(null);
    llDistanceUpView = null;
  }
}
