/*
 * Wires an AccountCenterAc instance to its layout. The constructor looks up each required view in
 * the given root, stores it in the activity's fields, and attaches debounced click listeners to
 * four views. All four listeners forward to the activity's single onClick(View). The binding keeps
 * its own references to those four clickable views so that unbind() can detach their listeners
 * later. unbind() may run once, after construction; it nulls every activity field it filled so the
 * activity stops holding views.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

public class AccountCenterAc_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads a null value here as the sign of a
   * second call.
   */
  private AccountCenterAc target;

  /**
   * Kept only so unbind() can remove the listener; three of these four clickable views have no
   * field in the activity, so this binding holds the only handle on them.
   */
  private View llChongzhiView;

  private View llTixianView;

  private View llDetailView;

  private View llBaozhnegjinView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * content; the content view must already be set, or the required lookups below fail.
   */
  public AccountCenterAc_ViewBinding(AccountCenterAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountCenterAc_ViewBinding(final AccountCenterAc target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the tree or the view is not of the
    // requested class; the quoted text names the field in that error message.
    target.tv_blance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tv_blance'", TextView.class);
    target.tv_recharge_fee = Utils.findRequiredViewAsType(source, R.id.tv_recharge_fee, "field 'tv_recharge_fee'", TextView.class);
    target.tv_bond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'tv_bond'", TextView.class);
    target.tv_today_count = Utils.findRequiredViewAsType(source, R.id.tv_today_count, "field 'tv_today_count'", TextView.class);
    target.tv_yesterday_count = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_count, "field 'tv_yesterday_count'", TextView.class);
    target.tv_thismonth_count = Utils.findRequiredViewAsType(source, R.id.tv_thismonth_count, "field 'tv_thismonth_count'", TextView.class);
    target.tv_lastmonth_count = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth_count, "field 'tv_lastmonth_count'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.tv_today_money = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tv_today_money'", TextView.class);
    target.tv_yesterday_money = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_money, "field 'tv_yesterday_money'", TextView.class);
    target.tv_thismonth_money = Utils.findRequiredViewAsType(source, R.id.tv_thismonth_money, "field 'tv_thismonth_money'", TextView.class);
    target.tv_lastmonth_money = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth_money, "field 'tv_lastmonth_money'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_today_originalmoney = Utils.findRequiredViewAsType(source, R.id.tv_today_originalmoney, "field 'tv_today_originalmoney'", TextView.class);
    target.tv_yesterday_originalmoney = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_originalmoney, "field 'tv_yesterday_originalmoney'", TextView.class);
    target.tv_thismonth_originalmoney = Utils.findRequiredViewAsType(source, R.id.tv_thismonth_originalmoney, "field 'tv_thismonth_originalmoney'", TextView.class);
    target.tv_lastmonth_originalmoney = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth_originalmoney, "field 'tv_lastmonth_originalmoney'", TextView.class);
    target.tv_total_originalmoney = Utils.findRequiredViewAsType(source, R.id.tv_total_originalmoney, "field 'tv_total_originalmoney'", TextView.class);
    target.ll_mallet = Utils.findRequiredViewAsType(source, R.id.ll_mallet, "field 'll_mallet'", LinearLayout.class);
    target.ll_myqianbao = Utils.findRequiredViewAsType(source, R.id.ll_myqianbao, "field 'll_myqianbao'", LinearLayout.class);
    // One lookup serves both the ll_chongzhi field and its click listener, so the field and the
    // view being listened to are the same object.
    view = Utils.findRequiredView(source, R.id.ll_chongzhi, "field 'll_chongzhi' and method 'onClick'");
    target.ll_chongzhi = Utils.castView(view, R.id.ll_chongzhi, "field 'll_chongzhi'", LinearLayout.class);
    llChongzhiView = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_tixian, "method 'onClick'");
    llTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail, "method 'onClick'");
    llDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_baozhnegjin, "method 'onClick'");
    llBaozhnegjinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountCenterAc target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the view tree be released even while the activity object
    // itself stays alive.
    target.tv_blance = null;
    target.tv_recharge_fee = null;
    target.tv_bond = null;
    target.tv_today_count = null;
    target.tv_yesterday_count = null;
    target.tv_thismonth_count = null;
    target.tv_lastmonth_count = null;
    target.tv_total_count = null;
    target.tv_today_money = null;
    target.tv_yesterday_money = null;
    target.tv_thismonth_money = null;
    target.tv_lastmonth_money = null;
    target.tv_total_money = null;
    target.tv_one = null;
    target.tv_today_originalmoney = null;
    target.tv_yesterday_originalmoney = null;
    target.tv_thismonth_originalmoney = null;
    target.tv_lastmonth_originalmoney = null;
    target.tv_total_originalmoney = null;
    target.ll_mallet = null;
    target.ll_myqianbao = null;
    target.ll_chongzhi = null;

    // Removing each listener drops its anonymous class, which captures the activity through
    // target.
    llChongzhiView.setOnClickListener(null);
    llChongzhiView = null;
    llTixianView.setOnClickListener(null);
    llTixianView = null;
    llDetailView.setOnClickListener(null);
    llDetailView = null;
    llBaozhnegjinView.setOnClickListener(null);
    llBaozhnegjinView = null;
  }
}
