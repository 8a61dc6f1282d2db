/*
 * Wires an UploadPicAc to its layout by finding iv_pic and tv_ok2 under the source view and
 * storing them in the activity's fields. Both clicks go to the activity's one onClick(View)
 * through debouncing listeners. The two views are also kept here so that unbind can detach those
 * listeners after the activity's fields are cleared.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonrunner.R;

/**
 * Binds UploadPicAc's iv_pic and tv_ok2 and sends clicks on both to its onClick(View). A missing
 * id or a wrong view type throws IllegalStateException naming the field.
 */
public class UploadPicAc_ViewBinding implements Unbinder {
  private UploadPicAc target;

  private View ivPicView;
  private View tvOk2View;

  public UploadPicAc_ViewBinding(UploadPicAc target) {
    // The decor view is the search root here, so the activity's content view must already be set
    // before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public UploadPicAc_ViewBinding(final UploadPicAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'iv_pic' and method 'onClick'");
    target.iv_pic = Utils.castView(view, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    // Kept because unbind nulls the activity's field but still has to reach this view to remove
    // its listener.
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok2, "field 'tv_ok2' and method 'onClick'");
    target.tv_ok2 = Utils.castView(view, R.id.tv_ok2, "field 'tv_ok2'", TextView.class);
    tvOk2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadPicAc target = this.target;
    // A null target marks the binding as already undone, so a second unbind fails here instead of
    // dereferencing the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.tv_ok2 = null;

    // Each listener holds the activity, so removing it stops the view from calling onClick on an
    // unbound screen.
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    tvOk2View.setOnClickListener(null);
    tvOk2View = null;
  }
}
