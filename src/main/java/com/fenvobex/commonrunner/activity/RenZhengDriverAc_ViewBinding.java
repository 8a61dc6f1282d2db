/*
 * Connects the views of a RenZhengDriverAc layout to the activity's fields and routes their clicks
 * to the activity's single onClick method. The constructor looks up each id under a root view,
 * either the one it is given or the window's decor view, and stores the result on the target. For
 * each clickable id it also keeps the view in a private field and attaches a debouncing listener.
 * unbind reverses this: it drops every view reference on the target, then detaches and forgets
 * each stored listener view. The constructor must have finished before unbind runs, and unbind may
 * run only once.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

/**
 * Holds the target and the eleven views that received click listeners, so unbind can detach
 * exactly those listeners later.
 */
public class RenZhengDriverAc_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private RenZhengDriverAc target;

  /**
   * Each of these fields keeps a view that got a click listener in the constructor. unbind needs
   * them because the three ll_ views bound only as listeners have no target field to reach them
   * through.
   */
  private View tvOneView;
  private View tvTwoView;
  private View tvThreeView;
  private View ivShenfenzhengView;
  private View ivXingshizhengView;
  private View ivJiashizhengView;
  private View ivCheliangView;
  private View tvOkView;
  private View llDrivingLicenseOwnerView;
  private View llCarTypeView;
  private View llCarColorView;

  /**
   * Uses the activity's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups fail.
   */
  public RenZhengDriverAc_ViewBinding(RenZhengDriverAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every id under source. A missing id, or a view of the wrong type, throws
   * IllegalStateException whose message contains the quoted field or method description.
   */
  public RenZhengDriverAc_ViewBinding(final RenZhengDriverAc target, View source) {
    this.target = target;

    // The six view_ fields are untyped View lookups, so any view class satisfies them.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
    target.view_4 = Utils.findRequiredView(source, R.id.view_4, "field 'view_4'");
    target.view_5 = Utils.findRequiredView(source, R.id.view_5, "field 'view_5'");
    target.view_6 = Utils.findRequiredView(source, R.id.view_6, "field 'view_6'");
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    // view is reused for each id that needs both a field and a listener. The raw lookup is cast
    // for the field and also kept for the listener, so the same object ends up in the target field
    // and in the private listener field.
    View view;
    // The description names both the field and the method, so a missing tv_one reports both uses
    // in the exception message.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tv_one' and method 'onClick'");
    target.tv_one = Utils.castView(view, R.id.tv_one, "field 'tv_one'", TextView.class);
    tvOneView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread resets it,
    // so a fast double tap reaches onClick once. Every listener here forwards the clicked view,
    // letting the activity branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tv_two' and method 'onClick'");
    target.tv_two = Utils.castView(view, R.id.tv_two, "field 'tv_two'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tv_three' and method 'onClick'");
    target.tv_three = Utils.castView(view, R.id.tv_three, "field 'tv_three'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five LinearLayout fields are bound without listeners, so they have no part in the
    // listener cleanup in unbind.
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.ll_not_sanlunche = Utils.findRequiredViewAsType(source, R.id.ll_not_sanlunche, "field 'll_not_sanlunche'", LinearLayout.class);
    target.ll_not_sanlunche2 = Utils.findRequiredViewAsType(source, R.id.ll_not_sanlunche2, "field 'll_not_sanlunche2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shenfenzheng, "field 'iv_shenfenzheng' and method 'onClick'");
    target.iv_shenfenzheng = Utils.castView(view, R.id.iv_shenfenzheng, "field 'iv_shenfenzheng'", ImageView.class);
    ivShenfenzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xingshizheng, "field 'iv_xingshizheng' and method 'onClick'");
    target.iv_xingshizheng = Utils.castView(view, R.id.iv_xingshizheng, "field 'iv_xingshizheng'", ImageView.class);
    ivXingshizhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jiashizheng, "field 'iv_jiashizheng' and method 'onClick'");
    target.iv_jiashizheng = Utils.castView(view, R.id.iv_jiashizheng, "field 'iv_jiashizheng'", ImageView.class);
    ivJiashizhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cheliang, "field 'iv_cheliang' and method 'onClick'");
    target.iv_cheliang = Utils.castView(view, R.id.iv_cheliang, "field 'iv_cheliang'", ImageView.class);
    ivCheliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_car_color, et_car_type and et_driving_license_owner are looked up as TextView rather than
    // EditText. Those layout entries may therefore be plain text views, and the target fields must
    // accept a TextView.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_identity_card = Utils.findRequiredViewAsType(source, R.id.et_identity_card, "field 'et_identity_card'", EditText.class);
    target.et_emergency_contact_name = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_name, "field 'et_emergency_contact_name'", EditText.class);
    target.et_emergency_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_phone, "field 'et_emergency_contact_phone'", EditText.class);
    target.et_car_color = Utils.findRequiredViewAsType(source, R.id.et_car_color, "field 'et_car_color'", TextView.class);
    target.et_car_number = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'et_car_number'", EditText.class);
    target.et_car_type = Utils.findRequiredViewAsType(source, R.id.et_car_type, "field 'et_car_type'", TextView.class);
    target.et_driving_license_owner = Utils.findRequiredViewAsType(source, R.id.et_driving_license_owner, "field 'et_driving_license_owner'", TextView.class);
    target.et_driving_license_owner_name = Utils.findRequiredViewAsType(source, R.id.et_driving_license_owner_name, "field 'et_driving_license_owner_name'", EditText.class);
    target.et_driving_license_owner_identity_card = Utils.findRequiredViewAsType(source, R.id.et_driving_license_owner_identity_card, "field 'et_driving_license_owner_identity_card'", EditText.class);
    // These three layouts get only a click listener and no target field, which is why their
    // description mentions only the method.
    view = Utils.findRequiredView(source, R.id.ll_driving_license_owner, "method 'onClick'");
    llDrivingLicenseOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_type, "method 'onClick'");
    llCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_color, "method 'onClick'");
    llCarColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing this.target, so a second call sees null and throws
    // instead of touching the views again.
    RenZhengDriverAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the activity stop referencing the view hierarchy once
    // bindings are released.
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.view_4 = null;
    target.view_5 = null;
    target.view_6 = null;
    target.iv_1 = null;
    target.tv_one = null;
    target.iv_2 = null;
    target.tv_two = null;
    target.iv_3 = null;
    target.tv_three = null;
    target.ll_one = null;
    target.ll_two = null;
    target.ll_three = null;
    target.ll_not_sanlunche = null;
    target.ll_not_sanlunche2 = null;
    target.iv_shenfenzheng = null;
    target.iv_xingshizheng = null;
    target.iv_jiashizheng = null;
    target.iv_cheliang = null;
    target.tv_ok = null;
    target.et_name = null;
    target.et_identity_card = null;
    target.et_emergency_contact_name = null;
    target.et_emergency_contact_phone = null;
    target.et_car_color = null;
    target.et_car_number = null;
    target.et_car_type = null;
    target.et_driving_license_owner = null;
    target.et_driving_license_owner_name = null;
    target.et_driving_license_owner_identity_card = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the target. A view that kept its listener would keep the activity reachable.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    ivShenfenzhengView.setOnClickListener(null);
    ivShenfenzhengView = null;
    ivXingshizhengView.setOnClickListener(null);
    ivXingshizhengView = null;
    ivJiashizhengView.setOnClickListener(null);
    ivJiashizhengView = null;
    ivCheliangView.setOnClickListener(null);
    ivCheliangView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    llDrivingLicenseOwnerView.setOnClickListener(null);
    llDrivingLicenseOwnerView = null;
    llCarTypeView.setOnClickListener(null);
    llCarTypeView = null;
    llCarColorView.setOnClickListener(null);
    llCarColorView = null;
  }
}
