/*
 * Looks up the home screen's views, stores them on the target activity, and routes the clicks of
 * about eighteen views to a single target.onClick. The first constructor uses the window's decor
 * view as the root to search. Each required view is looked up by id; a missing view or a view of
 * the wrong type fails during construction. unbind reverses the work: it nulls the activity's
 * fields, detaches every listener and can run only once.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvobex.commonlib.view.SwitchView;
import com.fenvobex.commonrunner.R;

/**
 * Binds the drawer, tabs and drawer entries of BaseRunnerHomeAc (so of HomeAc, which has no
 * binding of its own) and sends every drawer-entry click to target.onClick. Every lookup is
 * required.
 */
public class BaseRunnerHomeAc_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private BaseRunnerHomeAc target;
  /**
   * These view fields are kept only so unbind can remove each click listener. Several of the views
   * have no field on the activity, so these references are the only handle on them.
   */
  private View viewLlMessage;
  private View viewLlJiameng;
  private View viewLlLhbjHuiyuan;
  private View viewTvLevelName;
  private View viewLlSendXueyuan;
  private View viewLlSendBaoxian;
  private View viewLlSendZzcheck;
  private View viewLlSendMoreorder;
  private View viewIvHomemy;
  private View viewLlHeadportrait;
  private View viewLlDaka;
  private View viewLlAccount;
  private View viewLlHistoryorder;
  private View viewLlJiedansheshi;
  private View viewLlShensu;
  private View viewLlTuijian;
  private View viewLlKefu;
  private View viewLlSetting;

  /**
   * Searches the whole activity window, so every id below must be present in the activity's
   * layout.
   */
  public BaseRunnerHomeAc_ViewBinding(BaseRunnerHomeAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws IllegalStateException, naming the field or method in the message
   * string, if the id is absent or the view has another type.
   */
  public BaseRunnerHomeAc_ViewBinding(final BaseRunnerHomeAc target, View source) {
    this.target = target;

    View view;
    // Bound as a field only; no listener is attached.
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    // A view that is both a field and a click source is found once, then cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'll_message' and method 'onClick'");
    target.ll_message = Utils.castView(view, R.id.ll_message, "field 'll_message'", RelativeLayout.class);
    viewLlMessage = view;
    // ButterKnife's debounce flag is shared by all DebouncingOnClickListener instances. One click
    // disables every bound view until the re-enable posted to the main thread runs, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which must tell the views apart by the id of p0.
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // sv_work is the custom SwitchView; it gets no click listener here.
    target.sv_work = Utils.findRequiredViewAsType(source, R.id.sv_work, "field 'sv_work'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.ll_jiameng, "field 'll_jiameng' and method 'onClick'");
    target.ll_jiameng = Utils.castView(view, R.id.ll_jiameng, "field 'll_jiameng'", LinearLayout.class);
    viewLlJiameng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lhbj_huiyuan, "field 'll_lhbj_huiyuan' and method 'onClick'");
    target.ll_lhbj_huiyuan = Utils.castView(view, R.id.ll_lhbj_huiyuan, "field 'll_lhbj_huiyuan'", LinearLayout.class);
    viewLlLhbjHuiyuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_headportrait = Utils.findRequiredViewAsType(source, R.id.iv_headportrait, "field 'iv_headportrait'", ImageView.class);
    target.iv_renzheng = Utils.findRequiredViewAsType(source, R.id.iv_renzheng, "field 'iv_renzheng'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_level_name, "field 'tv_level_name' and method 'onClick'");
    target.tv_level_name = Utils.castView(view, R.id.tv_level_name, "field 'tv_level_name'", TextView.class);
    viewTvLevelName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawer, pager and tab fields are plain lookups; the activity wires them up itself.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.ll_drawer = Utils.findRequiredViewAsType(source, R.id.ll_drawer, "field 'll_drawer'", LinearLayout.class);
    target.myviewpager = Utils.findRequiredViewAsType(source, R.id.myviewpager, "field 'myviewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_send_xueyuan, "field 'll_send_xueyuan' and method 'onClick'");
    target.ll_send_xueyuan = Utils.castView(view, R.id.ll_send_xueyuan, "field 'll_send_xueyuan'", LinearLayout.class);
    viewLlSendXueyuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_baoxian, "field 'll_send_baoxian' and method 'onClick'");
    target.ll_send_baoxian = Utils.castView(view, R.id.ll_send_baoxian, "field 'll_send_baoxian'", LinearLayout.class);
    viewLlSendBaoxian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_zzcheck, "field 'll_send_zzcheck' and method 'onClick'");
    target.ll_send_zzcheck = Utils.castView(view, R.id.ll_send_zzcheck, "field 'll_send_zzcheck'", LinearLayout.class);
    viewLlSendZzcheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_today_money is display-only, unlike the send-entry rows around it.
    target.tv_today_money = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tv_today_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_send_moreorder, "field 'll_send_moreorder' and method 'onClick'");
    target.ll_send_moreorder = Utils.castView(view, R.id.ll_send_moreorder, "field 'll_send_moreorder'", LinearLayout.class);
    viewLlSendMoreorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The messages in this group mention only 'onClick' because the activity has no field for
    // these views.
    view = Utils.findRequiredView(source, R.id.iv_homemy, "method 'onClick'");
    viewIvHomemy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_headportrait, "method 'onClick'");
    viewLlHeadportrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daka, "method 'onClick'");
    viewLlDaka = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'onClick'");
    viewLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_historyorder, "method 'onClick'");
    viewLlHistoryorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiedansheshi, "method 'onClick'");
    viewLlJiedansheshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shensu, "method 'onClick'");
    viewLlShensu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tuijian, "method 'onClick'");
    viewLlTuijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onClick'");
    viewLlKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_setting is the last listener bound; unbind detaches it last as well.
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the references in the same groups as the constructor: the activity's fields first, then
   * the listeners.
   */
  @Override
  public void unbind() {
    BaseRunnerHomeAc target = this.target;
    // A second unbind fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any later call.
    this.target = null;

    // Nulling the activity's fields stops its code from touching views once they are released.
    target.tv_message = null;
    target.ll_message = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.sv_work = null;
    target.ll_jiameng = null;
    target.ll_lhbj_huiyuan = null;
    target.iv_headportrait = null;
    target.iv_renzheng = null;
    target.tv_level_name = null;
    target.drawer_layout = null;
    target.ll_drawer = null;
    target.myviewpager = null;
    target.tablayout = null;
    target.ll_send_xueyuan = null;
    target.ll_send_baoxian = null;
    target.ll_send_zzcheck = null;
    target.tv_today_money = null;
    target.ll_send_moreorder = null;

    // Each anonymous listener captures target. Removing the listeners stops the views from keeping
    // the activity reachable after unbind.
    viewLlMessage.setOnClickListener(null);
    viewLlMessage = null;
    viewLlJiameng.setOnClickListener(null);
    viewLlJiameng = null;
    viewLlLhbjHuiyuan.setOnClickListener(null);
    viewLlLhbjHuiyuan = null;
    viewTvLevelName.setOnClickListener(null);
    viewTvLevelName = null;
    viewLlSendXueyuan.setOnClickListener(null);
    viewLlSendXueyuan = null;
    viewLlSendBaoxian.setOnClickListener(null);
    viewLlSendBaoxian = null;
    viewLlSendZzcheck.setOnClickListener(null);
    viewLlSendZzcheck = null;
    viewLlSendMoreorder.setOnClickListener(null);
    viewLlSendMoreorder = null;
    viewIvHomemy.setOnClickListener(null);
    viewIvHomemy = null;
    viewLlHeadportrait.setOnClickListener(null);
    viewLlHeadportrait = null;
    viewLlDaka.setOnClickListener(null);
    viewLlDaka = null;
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewLlHistoryorder.setOnClickListener(null);
    viewLlHistoryorder = null;
    viewLlJiedansheshi.setOnClickListener(null);
    viewLlJiedansheshi = null;
    viewLlShensu.setOnClickListener(null);
    viewLlShensu = null;
    viewLlTuijian.setOnClickListener(null);
    viewLlTuijian = null;
    viewLlKefu.setOnClickListener(null);
    viewLlKefu = null;
    // After this, every view field on the binding is null, matching target's null state.
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
  }
}
