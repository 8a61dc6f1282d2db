/*
 * Attaches an activity's layout views to its fields and routes taps on some of them to the
 * activity's single click handler, in the ButterKnife style. The constructor looks up each
 * required view id under a root view, casts it to the field's type and stores it on the activity.
 * Fourteen of those views also get a debouncing listener that forwards to target.onClick, and each
 * of those Views is kept in a private field. unbind() reverses this once: it nulls every activity
 * field, then detaches each stored listener. Construction must come after the layout exists, and
 * unbind() may be called at most once per instance.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvobex.commonlib.view.MyCircleImageView;
import com.fenvobex.commonlib.view.MyGridView;
import com.fenvobex.commonlib.view.MyRatingBar;
import com.fenvobex.commonrunner.R;

/**
 * All lookups happen eagerly in the constructor, so any mismatch between these ids and the layout
 * surfaces at bind time rather than on first use of a field.
 */
public class SendOrderDetailAc_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(); a null value is how unbind() detects that
   * the bindings were already cleared.
   */
  private SendOrderDetailAc target;

  /**
   * Each ...Click field keeps the exact View that received a listener, so unbind() can detach it
   * even after the activity's own field has been nulled. The anonymous listeners capture target,
   * so a listener left attached would keep the activity reachable through its view.
   */
  private View imgSearchClick;
  private View tvRunnerPhoneClick;
  private View tvRobedClick;
  private View tvOrderidClick;
  private View ivPickupPicUrlClick;
  private View ivPickupPicUrl2Click;
  private View ivPickupPicUrl3Click;
  private View tvSenderPhoneClick;
  private View tvSenderAddressClick;
  private View tvConsigneePhoneClick;
  private View tvConsigneeAddressClick;
  private View ivOrderpicClick;
  private View tvHelpClick;
  private View tvShensuClick;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's inflated content; binding before the content is set makes the first required
   * lookup throw.
   */
  public SendOrderDetailAc_ViewBinding(SendOrderDetailAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup in source order. A failing lookup throws IllegalStateException partway
   * through, leaving the fields assigned before it set and the rest untouched, and registering no
   * listener for views after the failure point.
   */
  public SendOrderDetailAc_ViewBinding(final SendOrderDetailAc target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, so the same instance is cast,
    // stored and wired without a second lookup.
    View view;
    // The description string only feeds the exception message raised when the id is absent under
    // source, naming both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    // castView checks the found view against ImageView and throws IllegalStateException naming the
    // field if the layout declares an incompatible type at this id.
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    imgSearchClick = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while another debounced
    // click is still being handled in the same frame, so rapid taps across any of these fourteen
    // views reach the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every wired view forwards here, so the activity's onClick must tell sources apart by v's
        // id; the argument is the tapped view, not the search root.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call and is used for views that
    // only need a field; a missing id or wrong class throws just as the two-step form does.
    target.ll_runner = Utils.findRequiredViewAsType(source, R.id.ll_runner, "field 'll_runner'", LinearLayout.class);
    // The layout must declare MyCircleImageView, or a subclass, at this id, otherwise the type
    // check fails when binding.
    target.iv_headportrait = Utils.findRequiredViewAsType(source, R.id.iv_headportrait, "field 'iv_headportrait'", MyCircleImageView.class);
    target.tv_runnername = Utils.findRequiredViewAsType(source, R.id.tv_runnername, "field 'tv_runnername'", TextView.class);
    // The runner phone text is both stored and tappable; like every wired view it shares the one
    // activity handler.
    view = Utils.findRequiredView(source, R.id.tv_runnerphone, "field 'tv_runnerphone' and method 'onClick'");
    target.tv_runnerphone = Utils.castView(view, R.id.tv_runnerphone, "field 'tv_runnerphone'", TextView.class);
    tvRunnerPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_take_time = Utils.findRequiredViewAsType(source, R.id.tv_take_time, "field 'tv_take_time'", TextView.class);
    // Lookup order does not affect click handling, since each listener is independent; it only
    // decides which fields are already set if a later lookup throws.
    view = Utils.findRequiredView(source, R.id.tv_robed, "field 'tv_robed' and method 'onClick'");
    target.tv_robed = Utils.castView(view, R.id.tv_robed, "field 'tv_robed'", TextView.class);
    tvRobedClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ll_/tv_ pairs that follow bind a container and its text view separately, so the activity
    // can address a whole row and its text independently; neither member of a pair gets a listener
    // here.
    target.ll_finishtime = Utils.findRequiredViewAsType(source, R.id.ll_finishtime, "field 'll_finishtime'", LinearLayout.class);
    target.tv_finishtime = Utils.findRequiredViewAsType(source, R.id.tv_finishtime, "field 'tv_finishtime'", TextView.class);
    target.tv_transport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tv_transport'", TextView.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.tv_runnernum = Utils.findRequiredViewAsType(source, R.id.tv_runnernum, "field 'tv_runnernum'", TextView.class);
    // ll_voice, tv_voice and iv_voice_del are assigned only; iv_voice_del receives no listener
    // from this binder.
    target.ll_voice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'll_voice'", LinearLayout.class);
    target.tv_voice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tv_voice'", TextView.class);
    target.iv_voice_del = Utils.findRequiredViewAsType(source, R.id.iv_voice_del, "field 'iv_voice_del'", ImageView.class);
    target.ll_end_address = Utils.findRequiredViewAsType(source, R.id.ll_end_address, "field 'll_end_address'", LinearLayout.class);
    target.ll_yuyue = Utils.findRequiredViewAsType(source, R.id.ll_yuyue, "field 'll_yuyue'", LinearLayout.class);
    target.tv_yuyue = Utils.findRequiredViewAsType(source, R.id.tv_yuyue, "field 'tv_yuyue'", TextView.class);
    target.tv_goodsinfo = Utils.findRequiredViewAsType(source, R.id.tv_goodsinfo, "field 'tv_goodsinfo'", TextView.class);
    target.ll_weight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'll_weight'", LinearLayout.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    target.tv_goodsprice = Utils.findRequiredViewAsType(source, R.id.tv_goodsprice, "field 'tv_goodsprice'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ll_goods_price = Utils.findRequiredViewAsType(source, R.id.ll_goods_price, "field 'll_goods_price'", LinearLayout.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.ll_add_price = Utils.findRequiredViewAsType(source, R.id.ll_add_price, "field 'll_add_price'", LinearLayout.class);
    target.tv_add_price = Utils.findRequiredViewAsType(source, R.id.tv_add_price, "field 'tv_add_price'", TextView.class);
    target.ll_other_add_price = Utils.findRequiredViewAsType(source, R.id.ll_other_add_price, "field 'll_other_add_price'", LinearLayout.class);
    target.tv_other_add_price = Utils.findRequiredViewAsType(source, R.id.tv_other_add_price, "field 'tv_other_add_price'", TextView.class);
    target.ll_incprice = Utils.findRequiredViewAsType(source, R.id.ll_incprice, "field 'll_incprice'", LinearLayout.class);
    target.tv_incprice = Utils.findRequiredViewAsType(source, R.id.tv_incprice, "field 'tv_incprice'", TextView.class);
    target.ll_weight_price = Utils.findRequiredViewAsType(source, R.id.ll_weight_price, "field 'll_weight_price'", LinearLayout.class);
    target.tv_weight_price = Utils.findRequiredViewAsType(source, R.id.tv_weight_price, "field 'tv_weight_price'", TextView.class);
    target.ll_pushprice = Utils.findRequiredViewAsType(source, R.id.ll_pushprice, "field 'll_pushprice'", LinearLayout.class);
    target.tv_pushprice = Utils.findRequiredViewAsType(source, R.id.tv_pushprice, "field 'tv_pushprice'", TextView.class);
    target.ll_car_add_price = Utils.findRequiredViewAsType(source, R.id.ll_car_add_price, "field 'll_car_add_price'", LinearLayout.class);
    target.tv_car_add_price = Utils.findRequiredViewAsType(source, R.id.tv_car_add_price, "field 'tv_car_add_price'", TextView.class);
    target.ll_springprice = Utils.findRequiredViewAsType(source, R.id.ll_springprice, "field 'll_springprice'", LinearLayout.class);
    target.tv_springprice = Utils.findRequiredViewAsType(source, R.id.tv_springprice, "field 'tv_springprice'", TextView.class);
    target.tv_addtime = Utils.findRequiredViewAsType(source, R.id.tv_addtime, "field 'tv_addtime'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_up = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'll_up'", LinearLayout.class);
    target.ll_downmore = Utils.findRequiredViewAsType(source, R.id.ll_downmore, "field 'll_downmore'", LinearLayout.class);
    // tv_orderid is the one wired view in this block; the surrounding price and time fields are
    // assigned only.
    view = Utils.findRequiredView(source, R.id.tv_orderid, "field 'tv_orderid' and method 'onClick'");
    target.tv_orderid = Utils.castView(view, R.id.tv_orderid, "field 'tv_orderid'", TextView.class);
    tvOrderidClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The overtime-cut and complaint pairs follow the same container/text split; their ids must
    // exist in the layout even when their rows are not shown, because every lookup here is
    // required.
    target.ll_arrive_overtime_cut = Utils.findRequiredViewAsType(source, R.id.ll_arrive_overtime_cut, "field 'll_arrive_overtime_cut'", LinearLayout.class);
    target.tv_arrive_overtime_cut = Utils.findRequiredViewAsType(source, R.id.tv_arrive_overtime_cut, "field 'tv_arrive_overtime_cut'", TextView.class);
    target.ll_order_overtime_cut = Utils.findRequiredViewAsType(source, R.id.ll_order_overtime_cut, "field 'll_order_overtime_cut'", LinearLayout.class);
    target.tv_order_overtime_cut = Utils.findRequiredViewAsType(source, R.id.tv_order_overtime_cut, "field 'tv_order_overtime_cut'", TextView.class);
    target.ll_complaint_pickup_detai = Utils.findRequiredViewAsType(source, R.id.ll_complaint_pickup_detai, "field 'll_complaint_pickup_detai'", LinearLayout.class);
    target.tv_complaint_pickup_detai = Utils.findRequiredViewAsType(source, R.id.tv_complaint_pickup_detai, "field 'tv_complaint_pickup_detai'", TextView.class);
    target.ll_pic_pickup = Utils.findRequiredViewAsType(source, R.id.ll_pic_pickup, "field 'll_pic_pickup'", LinearLayout.class);
    // The three pickup images each get their own listener field even though all call the same
    // handler, because unbind() must detach each view individually.
    view = Utils.findRequiredView(source, R.id.iv_pickup_pic_url, "field 'iv_pickup_pic_url' and method 'onClick'");
    target.iv_pickup_pic_url = Utils.castView(view, R.id.iv_pickup_pic_url, "field 'iv_pickup_pic_url'", ImageView.class);
    ivPickupPicUrlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pickup_pic_url2, "field 'iv_pickup_pic_url2' and method 'onClick'");
    target.iv_pickup_pic_url2 = Utils.castView(view, R.id.iv_pickup_pic_url2, "field 'iv_pickup_pic_url2'", ImageView.class);
    ivPickupPicUrl2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pickup_pic_url3, "field 'iv_pickup_pic_url3' and method 'onClick'");
    target.iv_pickup_pic_url3 = Utils.castView(view, R.id.iv_pickup_pic_url3, "field 'iv_pickup_pic_url3'", ImageView.class);
    ivPickupPicUrl3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.ll_sender = Utils.findRequiredViewAsType(source, R.id.ll_sender, "field 'll_sender'", LinearLayout.class);
    target.tv_sender_name = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'tv_sender_name'", TextView.class);
    // Sender phone and address are both wired; consignee phone and address further down follow the
    // same pattern.
    view = Utils.findRequiredView(source, R.id.tv_sender_phone, "field 'tv_sender_phone' and method 'onClick'");
    target.tv_sender_phone = Utils.castView(view, R.id.tv_sender_phone, "field 'tv_sender_phone'", TextView.class);
    tvSenderPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sender_address, "field 'tv_sender_address' and method 'onClick'");
    target.tv_sender_address = Utils.castView(view, R.id.tv_sender_address, "field 'tv_sender_address'", TextView.class);
    tvSenderAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_sendforme, ll_oneend, ll_banforme and ll_moreend are bound as plain LinearLayouts, so
    // swapping any of them for another container type in the layout means changing the field type
    // and this class argument too.
    target.ll_sendforme = Utils.findRequiredViewAsType(source, R.id.ll_sendforme, "field 'll_sendforme'", LinearLayout.class);
    target.ll_oneend = Utils.findRequiredViewAsType(source, R.id.ll_oneend, "field 'll_oneend'", LinearLayout.class);
    target.tv_consignee_name = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'tv_consignee_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_consignee_phone, "field 'tv_consignee_phone' and method 'onClick'");
    target.tv_consignee_phone = Utils.castView(view, R.id.tv_consignee_phone, "field 'tv_consignee_phone'", TextView.class);
    tvConsigneePhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consignee_address, "field 'tv_consignee_address' and method 'onClick'");
    target.tv_consignee_address = Utils.castView(view, R.id.tv_consignee_address, "field 'tv_consignee_address'", TextView.class);
    tvConsigneeAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The consignee text views ending in 2 are bound without listeners, unlike tv_consignee_phone
    // and tv_consignee_address above, so taps on them never reach target.onClick through this
    // binder.
    target.ll_banforme = Utils.findRequiredViewAsType(source, R.id.ll_banforme, "field 'll_banforme'", LinearLayout.class);
    target.tv_consignee_name2 = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name2, "field 'tv_consignee_name2'", TextView.class);
    target.tv_consignee_phone2 = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone2, "field 'tv_consignee_phone2'", TextView.class);
    target.tv_consignee_address2 = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address2, "field 'tv_consignee_address2'", TextView.class);
    // iv_orderpic is wired, whereas iv_pic, iv_pic2 and iv_pic3 later on are only assigned, so
    // only iv_orderpic reaches onClick from here.
    view = Utils.findRequiredView(source, R.id.iv_orderpic, "field 'iv_orderpic' and method 'onClick'");
    target.iv_orderpic = Utils.castView(view, R.id.iv_orderpic, "field 'iv_orderpic'", ImageView.class);
    ivOrderpicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_moreend = Utils.findRequiredViewAsType(source, R.id.ll_moreend, "field 'll_moreend'", LinearLayout.class);
    target.ll_loglist = Utils.findRequiredViewAsType(source, R.id.ll_loglist, "field 'll_loglist'", LinearLayout.class);
    target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    // The text views from tv_call to tv_zhuan are assigned without listeners; no tap handling for
    // them is set up in this binder.
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_qiangdan = Utils.findRequiredViewAsType(source, R.id.tv_qiangdan, "field 'tv_qiangdan'", TextView.class);
    target.tv_askok = Utils.findRequiredViewAsType(source, R.id.tv_askok, "field 'tv_askok'", TextView.class);
    target.tv_agree_no = Utils.findRequiredViewAsType(source, R.id.tv_agree_no, "field 'tv_agree_no'", TextView.class);
    target.tv_agree_ok = Utils.findRequiredViewAsType(source, R.id.tv_agree_ok, "field 'tv_agree_ok'", TextView.class);
    target.tv_pay_goodsprice = Utils.findRequiredViewAsType(source, R.id.tv_pay_goodsprice, "field 'tv_pay_goodsprice'", TextView.class);
    target.tv_pickup = Utils.findRequiredViewAsType(source, R.id.tv_pickup, "field 'tv_pickup'", TextView.class);
    target.tv_arrivestart = Utils.findRequiredViewAsType(source, R.id.tv_arrivestart, "field 'tv_arrivestart'", TextView.class);
    target.tv_pickup_complaint = Utils.findRequiredViewAsType(source, R.id.tv_pickup_complaint, "field 'tv_pickup_complaint'", TextView.class);
    target.tv_zhuan = Utils.findRequiredViewAsType(source, R.id.tv_zhuan, "field 'tv_zhuan'", TextView.class);
    // tv_help and tv_shensu are the last two wired views; their listener fields are also the last
    // ones cleared in unbind().
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tv_help' and method 'onClick'");
    target.tv_help = Utils.castView(view, R.id.tv_help, "field 'tv_help'", TextView.class);
    tvHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shensu, "field 'tv_shensu' and method 'onClick'");
    target.tv_shensu = Utils.castView(view, R.id.tv_shensu, "field 'tv_shensu'", TextView.class);
    tvShensuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_readexcel = Utils.findRequiredViewAsType(source, R.id.tv_readexcel, "field 'tv_readexcel'", TextView.class);
    target.ll_appraise = Utils.findRequiredViewAsType(source, R.id.ll_appraise, "field 'll_appraise'", LinearLayout.class);
    // rb_pingjia and gv_pic use MyRatingBar and MyGridView, so the layout must declare those
    // classes, or subclasses, at these ids.
    target.rb_pingjia = Utils.findRequiredViewAsType(source, R.id.rb_pingjia, "field 'rb_pingjia'", MyRatingBar.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_tousu = Utils.findRequiredViewAsType(source, R.id.ll_tousu, "field 'll_tousu'", LinearLayout.class);
    target.tv_tousu_content = Utils.findRequiredViewAsType(source, R.id.tv_tousu_content, "field 'tv_tousu_content'", TextView.class);
    target.gv_pic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gv_pic'", MyGridView.class);
    target.tv_tousu_state = Utils.findRequiredViewAsType(source, R.id.tv_tousu_state, "field 'tv_tousu_state'", TextView.class);
    target.tv_tousu_feedback = Utils.findRequiredViewAsType(source, R.id.tv_tousu_feedback, "field 'tv_tousu_feedback'", TextView.class);
    target.tv_tousu_remark = Utils.findRequiredViewAsType(source, R.id.tv_tousu_remark, "field 'tv_tousu_remark'", TextView.class);
    // The package, vehicle, storey and price rows continue the container/text pairing to the end
    // of the constructor; adding a row means adding a lookup here and a matching null assignment
    // in unbind().
    target.ll_package_material = Utils.findRequiredViewAsType(source, R.id.ll_package_material, "field 'll_package_material'", LinearLayout.class);
    target.tv_package_material = Utils.findRequiredViewAsType(source, R.id.tv_package_material, "field 'tv_package_material'", TextView.class);
    target.ll_package_volume = Utils.findRequiredViewAsType(source, R.id.ll_package_volume, "field 'll_package_volume'", LinearLayout.class);
    target.tv_package_volume = Utils.findRequiredViewAsType(source, R.id.tv_package_volume, "field 'tv_package_volume'", TextView.class);
    target.ll_cartype = Utils.findRequiredViewAsType(source, R.id.ll_cartype, "field 'll_cartype'", LinearLayout.class);
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.ll_pic_info = Utils.findRequiredViewAsType(source, R.id.ll_pic_info, "field 'll_pic_info'", LinearLayout.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_pic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'iv_pic2'", ImageView.class);
    target.iv_pic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'iv_pic3'", ImageView.class);
    target.ll_big_object = Utils.findRequiredViewAsType(source, R.id.ll_big_object, "field 'll_big_object'", LinearLayout.class);
    target.tv_big_object = Utils.findRequiredViewAsType(source, R.id.tv_big_object, "field 'tv_big_object'", TextView.class);
    target.ll_start_storey = Utils.findRequiredViewAsType(source, R.id.ll_start_storey, "field 'll_start_storey'", LinearLayout.class);
    target.tv_start_storey = Utils.findRequiredViewAsType(source, R.id.tv_start_storey, "field 'tv_start_storey'", TextView.class);
    target.ll_end_storey = Utils.findRequiredViewAsType(source, R.id.ll_end_storey, "field 'll_end_storey'", LinearLayout.class);
    target.tv_end_storey = Utils.findRequiredViewAsType(source, R.id.tv_end_storey, "field 'tv_end_storey'", TextView.class);
    target.ll_start_price = Utils.findRequiredViewAsType(source, R.id.ll_start_price, "field 'll_start_price'", LinearLayout.class);
    target.tv_start_price = Utils.findRequiredViewAsType(source, R.id.tv_start_price, "field 'tv_start_price'", TextView.class);
    target.ll_errands_price2 = Utils.findRequiredViewAsType(source, R.id.ll_errands_price2, "field 'll_errands_price2'", LinearLayout.class);
    target.tv_errands_price2 = Utils.findRequiredViewAsType(source, R.id.tv_errands_price2, "field 'tv_errands_price2'", TextView.class);
    target.ll_errands_price = Utils.findRequiredViewAsType(source, R.id.ll_errands_price, "field 'll_errands_price'", LinearLayout.class);
    // Once this last lookup completes, every field assigned above is non-null, and the activity
    // can use them without null checks until unbind() runs.
    target.tv_errands_price = Utils.findRequiredViewAsType(source, R.id.tv_errands_price, "field 'tv_errands_price'", TextView.class);
  }

  /**
   * Clears in two phases, activity fields first and listeners second; the second phase works only
   * because the ...Click fields still hold their views after the activity fields are nulled.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the per-field nulling, which makes any
    // repeated call see null and fail fast.
    SendOrderDetailAc target = this.target;
    // A second call throws instead of silently succeeding, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that reads these fields gets null, so anything that may run
    // after unbind() has to check them before use.
    target.img_search = null;
    target.ll_runner = null;
    target.iv_headportrait = null;
    target.tv_runnername = null;
    target.tv_runnerphone = null;
    target.tv_take_time = null;
    target.tv_robed = null;
    target.ll_finishtime = null;
    target.tv_finishtime = null;
    target.tv_transport = null;
    target.tv_length = null;
    target.tv_runnernum = null;
    target.ll_voice = null;
    target.tv_voice = null;
    target.iv_voice_del = null;
    target.ll_end_address = null;
    target.ll_yuyue = null;
    target.tv_yuyue = null;
    target.tv_goodsinfo = null;
    target.ll_weight = null;
    target.tv_weight = null;
    target.tv_goods = null;
    target.tv_goodsprice = null;
    target.tv_price = null;
    target.ll_goods_price = null;
    target.tv_goods_price = null;
    target.ll_add_price = null;
    target.tv_add_price = null;
    target.ll_other_add_price = null;
    target.tv_other_add_price = null;
    target.ll_incprice = null;
    target.tv_incprice = null;
    target.ll_weight_price = null;
    target.tv_weight_price = null;
    target.ll_pushprice = null;
    target.tv_pushprice = null;
    target.ll_car_add_price = null;
    target.tv_car_add_price = null;
    target.ll_springprice = null;
    target.tv_springprice = null;
    target.tv_addtime = null;
    target.tv_remark = null;
    target.ll_up = null;
    target.ll_downmore = null;
    target.tv_orderid = null;
    target.ll_arrive_overtime_cut = null;
    target.tv_arrive_overtime_cut = null;
    target.ll_order_overtime_cut = null;
    target.tv_order_overtime_cut = null;
    target.ll_complaint_pickup_detai = null;
    target.tv_complaint_pickup_detai = null;
    target.ll_pic_pickup = null;
    target.iv_pickup_pic_url = null;
    target.iv_pickup_pic_url2 = null;
    target.iv_pickup_pic_url3 = null;
    target.tv_send = null;
    target.ll_sender = null;
    target.tv_sender_name = null;
    target.tv_sender_phone = null;
    target.tv_sender_address = null;
    target.ll_sendforme = null;
    target.ll_oneend = null;
    target.tv_consignee_name = null;
    target.tv_consignee_phone = null;
    target.tv_consignee_address = null;
    target.ll_banforme = null;
    target.tv_consignee_name2 = null;
    target.tv_consignee_phone2 = null;
    target.tv_consignee_address2 = null;
    target.iv_orderpic = null;
    target.ll_moreend = null;
    target.ll_loglist = null;
    target.ll_order = null;
    target.tv_call = null;
    target.tv_delete = null;
    target.tv_qiangdan = null;
    target.tv_askok = null;
    target.tv_agree_no = null;
    target.tv_agree_ok = null;
    target.tv_pay_goodsprice = null;
    target.tv_pickup = null;
    target.tv_arrivestart = null;
    target.tv_pickup_complaint = null;
    target.tv_zhuan = null;
    target.tv_help = null;
    target.tv_shensu = null;
    target.tv_readexcel = null;
    target.ll_appraise = null;
    target.rb_pingjia = null;
    target.tv_content = null;
    target.ll_tousu = null;
    target.tv_tousu_content = null;
    target.gv_pic = null;
    target.tv_tousu_state = null;
    target.tv_tousu_feedback = null;
    target.tv_tousu_remark = null;
    target.ll_package_material = null;
    target.tv_package_material = null;
    target.ll_package_volume = null;
    target.tv_package_volume = null;
    target.ll_cartype = null;
    target.tv_cartype = null;
    target.ll_pic_info = null;
    target.iv_pic = null;
    target.iv_pic2 = null;
    target.iv_pic3 = null;
    target.ll_big_object = null;
    target.tv_big_object = null;
    target.ll_start_storey = null;
    target.tv_start_storey = null;
    target.ll_end_storey = null;
    target.tv_end_storey = null;
    target.ll_start_price = null;
    target.tv_start_price = null;
    target.ll_errands_price2 = null;
    target.tv_errands_price2 = null;
    target.ll_errands_price = null;
    target.tv_errands_price = null;

    // Passing null removes the forwarding listener and breaks the view-to-listener-to-activity
    // chain; the stored view is then dropped so this binder holds no views.
    imgSearchClick.setOnClickListener(null);
    imgSearchClick = null;
    tvRunnerPhoneClick.setOnClickListener(null);
    tvRunnerPhoneClick = null;
    tvRobedClick.setOnClickListener(null);
    tvRobedClick = null;
    tvOrderidClick.setOnClickListener(null);
    tvOrderidClick = null;
    ivPickupPicUrlClick.setOnClickListener(null);
    ivPickupPicUrlClick = null;
    ivPickupPicUrl2Click.setOnClickListener(null);
    ivPickupPicUrl2Click = null;
    ivPickupPicUrl3Click.setOnClickListener(null);
    ivPickupPicUrl3Click = null;
    tvSenderPhoneClick.setOnClickListener(null);
    tvSenderPhoneClick = null;
    tvSenderAddressClick.setOnClickListener(null);
    tvSenderAddressClick = null;
    tvConsigneePhoneClick.setOnClickListener(null);
    tvConsigneePhoneClick = null;
    tvConsigneeAddressClick.setOnClickListener(null);
    tvConsigneeAddressClick = null;
    ivOrderpicClick.setOnClickListener(null);
    ivOrderpicClick = null;
    tvHelpClick.setOnClickListener(null);
    tvHelpClick = null;
    // Same detach for the last wired view; these detach steps must cover all fourteen views
    // registered in the constructor, or a view would keep forwarding taps to an activity whose
    // fields are already null.
    tvShensuClick.setOnClickListener(null);
    tvShensuClick = null;
  }
}
