/*
 * Binds the RenZhengGoldAc layout to the activity's fields and sends clicks on seven views to its
 * single onClick method. Six views become fields and seven get debouncing listeners; iv_03,
 * tv_xieyi and btn_ok get a listener only. unbind clears the fields, then detaches and forgets
 * every listener view. It may run once, and only after the constructor has finished.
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

public class RenZhengGoldAc_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind call is detected.
   */
  private RenZhengGoldAc target;

  /**
   * Keeps each view that was given a listener, since three of them have no target field to reach
   * them through later.
   */
  private View tvWorkOnView;
  private View tvWorkOffView;
  private View iv01View;
  private View iv02View;
  private View iv03View;
  private View tvXieyiView;
  private View btnOkView;

  public RenZhengGoldAc_ViewBinding(RenZhengGoldAc target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type throws IllegalStateException naming the field or
   * method.
   */
  public RenZhengGoldAc_ViewBinding(final RenZhengGoldAc target, View source) {
    this.target = target;

    target.ll_work = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'll_work'", LinearLayout.class);
    View view;
    // The two work-time views get listeners because the activity opens a time picker on them;
    // their text is parsed there as hour and minute separated by a colon.
    view = Utils.findRequiredView(source, R.id.tv_work_on, "field 'tv_work_on' and method 'onClick'");
    target.tv_work_on = Utils.castView(view, R.id.tv_work_on, "field 'tv_work_on'", TextView.class);
    tvWorkOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_off, "field 'tv_work_off' and method 'onClick'");
    target.tv_work_off = Utils.castView(view, R.id.tv_work_off, "field 'tv_work_off'", TextView.class);
    tvWorkOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_truename = Utils.findRequiredViewAsType(source, R.id.et_truename, "field 'et_truename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_01, "field 'iv_01' and method 'onClick'");
    target.iv_01 = Utils.castView(view, R.id.iv_01, "field 'iv_01'", ImageView.class);
    iv01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_02, "field 'iv_02' and method 'onClick'");
    target.iv_02 = Utils.castView(view, R.id.iv_02, "field 'iv_02'", ImageView.class);
    iv02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_03 has no field on the target, only the click route to onClick.
    view = Utils.findRequiredView(source, R.id.iv_03, "method 'onClick'");
    iv03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Copies target to a local and nulls the field first, so a second unbind throws instead of
    // running on cleared views.
    RenZhengGoldAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_work = null;
    target.tv_work_on = null;
    target.tv_work_off = null;
    target.et_truename = null;
    target.iv_01 = null;
    target.iv_02 = null;

    // Listeners are detached because each anonymous listener captures the target and would
    // otherwise keep it reachable from the views.
    tvWorkOnView.setOnClickListener(null);
    tvWorkOnView = null;
    tvWorkOffView.setOnClickListener(null);
    tvWorkOffView = null;
    iv01View.setOnClickListener(null);
    iv01View = null;
    iv02View.setOnClickListener(null);
    iv02View = null;
    iv03View.setOnClickListener(null);
    iv03View = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
