/*
 * Connects RenZhengPaoTuiAc's bound fields and click handler to its layout, and later releases
 * them. The constructor looks up each view by id under a root view and assigns it to the
 * activity's field. For the three photo slots, the agreement link and the submit button, it
 * attaches a listener that forwards to target.onClick. unbind reverses this: it clears the fields,
 * detaches the listeners and drops the target, so it may run only once per instance.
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

public class RenZhengPaoTuiAc_ViewBinding implements Unbinder {
  private RenZhengPaoTuiAc target;

  private View ivPhoto1View;
  private View ivPhoto2View;
  private View ivPhoto3View;
  private View tvXieyiView;
  private View btnOkView;

  /**
   * With no root given, the search uses the activity window's decor view, so the content view must
   * already be set or the required lookups throw.
   */
  public RenZhengPaoTuiAc_ViewBinding(RenZhengPaoTuiAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public RenZhengPaoTuiAc_ViewBinding(final RenZhengPaoTuiAc target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_truename = Utils.findRequiredViewAsType(source, R.id.et_truename, "field 'et_truename'", EditText.class);
    target.et_man = Utils.findRequiredViewAsType(source, R.id.et_man, "field 'et_man'", EditText.class);
    target.et_manphone = Utils.findRequiredViewAsType(source, R.id.et_manphone, "field 'et_manphone'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    target.et_yaoqing = Utils.findRequiredViewAsType(source, R.id.et_yaoqing, "field 'et_yaoqing'", EditText.class);
    View view;
    // A view that is both a field and a click target is looked up once and then cast. It is also
    // kept in its ...View field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_01, "field 'iv_01' and method 'onClick'");
    target.iv_01 = Utils.castView(view, R.id.iv_01, "field 'iv_01'", ImageView.class);
    ivPhoto1View = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_02, "field 'iv_02' and method 'onClick'");
    target.iv_02 = Utils.castView(view, R.id.iv_02, "field 'iv_02'", ImageView.class);
    ivPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_03, "field 'iv_03' and method 'onClick'");
    target.iv_03 = Utils.castView(view, R.id.iv_03, "field 'iv_03'", ImageView.class);
    ivPhoto3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement link and the submit button get no field, only a listener, so they are held
    // only in tvXieyiView and btnOkView.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RenZhengPaoTuiAc target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_address = null;
    target.tv_address = null;
    target.et_truename = null;
    target.et_man = null;
    target.et_manphone = null;
    target.et_idcard = null;
    target.et_yaoqing = null;
    target.iv_01 = null;
    target.iv_02 = null;
    target.iv_03 = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    ivPhoto1View.setOnClickListener(null);
    ivPhoto1View = null;
    ivPhoto2View.setOnClickListener(null);
    ivPhoto2View = null;
    ivPhoto3View.setOnClickListener(null);
    ivPhoto3View = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
