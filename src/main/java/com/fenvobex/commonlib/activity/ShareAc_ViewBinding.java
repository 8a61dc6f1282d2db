/*
 * Wires ShareAc's views and clicks for ButterKnife. The constructor looks up each required view
 * from the given root and assigns the six annotated fields. It gives all seven click ids a
 * debouncing listener that forwards to ShareAc.onClick, and keeps those views so unbind can detach
 * them. unbind runs once: it nulls the fields and listeners, and throws if it is called again.
 */
package com.fenvobex.commonlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.view.MultipleLayout;

public class ShareAc_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value is what tells unbind that the bindings were already
   * cleared.
   */
  private ShareAc target;

  private View qqView;
  private View qqKongjianView;
  private View okView;
  private View weixinView;
  private View pengyouquanView;
  private View qcodeView;
  private View title02View;

  /**
   * Uses the activity's decor view as the root for every view lookup.
   */
  public ShareAc_ViewBinding(ShareAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareAc_ViewBinding(final ShareAc target, View source) {
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    View view;
    // The description string is used in the error that findRequiredView throws when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'iv_qq' and method 'onClick'");
    target.iv_qq = Utils.castView(view, R.id.iv_qq, "field 'iv_qq'", ImageView.class);
    qqView = view;
    // Every listener forwards to the same ShareAc.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qqkongjian, "field 'iv_qqkongjian' and method 'onClick'");
    target.iv_qqkongjian = Utils.castView(view, R.id.iv_qqkongjian, "field 'iv_qqkongjian'", ImageView.class);
    qqKongjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlStateful = Utils.findRequiredViewAsType(source, R.id.mLlStateful, "field 'mLlStateful'", MultipleLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // These click-only ids have no field on ShareAc, so only the view reference is kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'onClick'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pengyouquan, "method 'onClick'");
    pengyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qcode, "method 'onClick'");
    qcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title02, "method 'onClick'");
    title02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareAc target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.iv_qq = null;
    target.iv_qqkongjian = null;
    target.mLlStateful = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Listeners are cleared before the references are dropped, so the views stop forwarding clicks
    // to the activity.
    qqView.setOnClickListener(null);
    qqView = null;
    qqKongjianView.setOnClickListener(null);
    qqKongjianView = null;
    okView.setOnClickListener(null);
    okView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    pengyouquanView.setOnClickListener(null);
    pengyouquanView = null;
    qcodeView.setOnClickListener(null);
    qcodeView = null;
    title02View.setOnClickListener(null);
    title02View = null;
  }
}
