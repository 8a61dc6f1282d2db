/*
 * Binds MyInfoAc's avatar, name, phone, service and insurance views onto its fields and sends
 * clicks from nine views to its single onClick. Each id is looked up under the root view, and a
 * missing or wrongly typed view throws at bind time. The clickable views are held in their own
 * fields so unbind can detach their listeners after nulling the activity's fields. unbind works
 * once per binding.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonlib.view.MyCircleImageView;
import com.fenvobex.commonrunner.R;

public class MyInfoAc_ViewBinding implements Unbinder {
  private MyInfoAc target;

  /**
   * Held only for unbind, which removes its listener; the activity keeps its own reference in
   * iv_headportrait until then.
   */
  private View headportraitView;

  private View myinsuranceView;

  private View tongjiView;

  private View nickView;

  private View title02View;

  private View phbView;

  private View pingjiaView;

  private View fuwuView;

  private View integralView;

  public MyInfoAc_ViewBinding(MyInfoAc target) {
    // Searches from the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoAc_ViewBinding(final MyInfoAc target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click source, so it is found once and then cast rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_headportrait, "field 'iv_headportrait' and method 'onClick'");
    target.iv_headportrait = Utils.castView(view, R.id.iv_headportrait, "field 'iv_headportrait'", MyCircleImageView.class);
    headportraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_truename = Utils.findRequiredViewAsType(source, R.id.tv_truename, "field 'tv_truename'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_fuwu = Utils.findRequiredViewAsType(source, R.id.tv_fuwu, "field 'tv_fuwu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_myinsurance, "field 'll_myinsurance' and method 'onClick'");
    target.ll_myinsurance = Utils.castView(view, R.id.ll_myinsurance, "field 'll_myinsurance'", LinearLayout.class);
    myinsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views are bound only for clicks and have no field on the activity; the
    // reference is kept only in this class.
    view = Utils.findRequiredView(source, R.id.ll_tongji, "method 'onClick'");
    tongjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onClick'");
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The save button in the title bar goes through the same onClick, which starts the upload.
    view = Utils.findRequiredView(source, R.id.tv_title02, "method 'onClick'");
    title02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phb, "method 'onClick'");
    phbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pingjia, "method 'onClick'");
    pingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fuwu, "method 'onClick'");
    fuwuView = view;
    // Each listener calls back through the final target captured by the constructor, not
    // this.target, so clicks reach the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onClick'");
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoAc target = this.target;
    // Clearing target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_headportrait = null;
    target.tv_nick = null;
    target.tv_truename = null;
    target.tv_phone = null;
    target.tv_fuwu = null;
    target.ll_myinsurance = null;

    // Listeners are removed through the views held here, because the activity's fields were just
    // nulled and several clickable views never had a field.
    headportraitView.setOnClickListener(null);
    headportraitView = null;
    myinsuranceView.setOnClickListener(null);
    myinsuranceView = null;
    tongjiView.setOnClickListener(null);
    tongjiView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    title02View.setOnClickListener(null);
    title02View = null;
    phbView.setOnClickListener(null);
    phbView = null;
    pingjiaView.setOnClickListener(null);
    pingjiaView = null;
    fuwuView.setOnClickListener(null);
    fuwuView = null;
    integralView.setOnClickListener(null);
    integralView = null;
  }
}
