/*
 * Connects BaseSettingAc to its layout by finding eleven views for the activity's fields and
 * attaching click listeners to twelve views, each of which forwards to target.onClick. The
 * constructor has to run after the layout is set, because every lookup is required and fails when
 * the id is absent. This class keeps the clicked views in its own fields only so that unbind can
 * detach their listeners. unbind may run once, and afterwards the activity's bound fields are
 * null.
 */
package com.fenvobex.commonlib.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.view.SwitchView;

public class BaseSettingAc_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind. When it is null, this binding has already been
   * cleared.
   */
  private BaseSettingAc target;

  /**
   * Each *View field keeps one click source so unbind can remove its listener. That includes views
   * such as ll_xieyi, which have no field in the activity.
   */
  private View llReleaseortestView;

  private View btnOkView;

  private View llAboutView;

  private View llXieyiView;

  private View llYinsiView;

  private View llChangepwdView;

  private View llYijianView;

  private View llClearhuancunView;

  private View llVersionView;

  private View llClearfileView;

  private View llPopwindowView;

  private View llHotfileView;

  /**
   * Searches from the window's decor view, so any view in the activity's content can be found.
   */
  public BaseSettingAc_ViewBinding(BaseSettingAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseSettingAc_ViewBinding(final BaseSettingAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and casts it. It fails with a message
    // built from the description string when the view is missing or has another type.
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // A view that is both a field and a click source is looked up once as a plain View and then
    // cast for the field. The uncast View is the one that keeps the listener.
    view = Utils.findRequiredView(source, R.id.ll_releaseortest, "field 'll_releaseortest' and method 'onClick'");
    target.ll_releaseortest = Utils.castView(view, R.id.ll_releaseortest, "field 'll_releaseortest'", LinearLayout.class);
    llReleaseortestView = view;
    // The debouncing listener turns rapid repeated taps into one call. It passes the tapped view
    // on to onClick, which is the single handler for all twelve sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_myphone = Utils.findRequiredViewAsType(source, R.id.tv_myphone, "field 'tv_myphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hotfile = Utils.findRequiredViewAsType(source, R.id.tv_hotfile, "field 'tv_hotfile'", TextView.class);
    target.ll_face = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'll_face'", LinearLayout.class);
    target.sv_bobao = Utils.findRequiredViewAsType(source, R.id.sv_bobao, "field 'sv_bobao'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'll_about' and method 'onClick'");
    target.ll_about = Utils.castView(view, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_popwindow = Utils.findRequiredViewAsType(source, R.id.tv_popwindow, "field 'tv_popwindow'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    // From here on, views are bound for clicks only, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_xieyi, "method 'onClick'");
    llXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yinsi, "method 'onClick'");
    llYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changepwd, "method 'onClick'");
    llChangepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yijian, "method 'onClick'");
    llYijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clearhuancun, "method 'onClick'");
    llClearhuancunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clearfile, "method 'onClick'");
    llClearfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_popwindow, "method 'onClick'");
    llPopwindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotfile, "method 'onClick'");
    llHotfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and then nulling it makes a second unbind throw instead of running again.
    BaseSettingAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping views that this binding no longer owns.
    target.tv_cache = null;
    target.tv_version = null;
    target.ll_releaseortest = null;
    target.tv_myphone = null;
    target.btn_ok = null;
    target.tv_hotfile = null;
    target.ll_face = null;
    target.sv_bobao = null;
    target.ll_about = null;
    target.tv_popwindow = null;
    target.tv_company_name = null;

    // Each anonymous listener captures target, so removing it breaks the view's path back to the
    // activity before the reference held here is dropped.
    llReleaseortestView.setOnClickListener(null);
    llReleaseortestView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llXieyiView.setOnClickListener(null);
    llXieyiView = null;
    llYinsiView.setOnClickListener(null);
    llYinsiView = null;
    llChangepwdView.setOnClickListener(null);
    llChangepwdView = null;
    llYijianView.setOnClickListener(null);
    llYijianView = null;
    llClearhuancunView.setOnClickListener(null);
    llClearhuancunView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    llClearfileView.setOnClickListener(null);
    llClearfileView = null;
    llPopwindowView.setOnClickListener(null);
    llPopwindowView = null;
    llHotfileView.setOnClickListener(null);
    llHotfileView = null;
  }
}
