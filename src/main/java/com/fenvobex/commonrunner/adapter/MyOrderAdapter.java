/*
 * Fills one order row of a list. Each bind first resets the views that earlier binds may have
 * shown, hidden or restyled, then writes the order number, addresses, price, type and transport.
 * It then branches on order state (released, in progress, asking to finish) to set distances, fee
 * badges and the time line. Last, it overrides the time line with completion data when a finish
 * time exists. Button visibility is handed to one OrderUtil built in the constructor and shared by
 * every row. That helper also holds the paired handler and runnable lists that clearTimeRunable
 * cancels and empties, after it clears the adapter's data.
 */
package com.fenvobex.commonrunner.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvobex.commonlib.base.BaseRVAdapter;
import com.fenvobex.commonlib.base.BaseRecyclerHolder;
import com.fenvobex.commonlib.bean.OrderInfoBean;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.Mp3Util;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;
import com.fenvobex.commonrunner.util.AddressUtil;
import com.fenvobex.commonrunner.util.OrderUtil;

/**
 * Every row uses the listrow_order layout, so bindViewHolder looks up the same fixed set of view
 * ids on each call.
 */
public class MyOrderAdapter extends BaseRVAdapter<OrderInfoBean> {


    String TAG = "MyOrderAdapter";


     /**
      * Kept on the adapter, but within this class it is only read in the constructor, where it is
      * passed to OrderUtil.
      */
     String listType;

    OrderUtil orderUtil;
    SmartRefreshLayout mRefreshLayout;

    /**
     * The OrderUtil is created once here and reused by every bind, so any state it keeps, such as
     * its handler and runnable lists, outlives single rows until clearTimeRunable is called.
     */
    public MyOrderAdapter(Activity mActivity, String listType, SmartRefreshLayout mRefreshLayout) {
        super(mActivity, R.layout.listrow_order);
        this.listType = listType;
        this.mRefreshLayout = mRefreshLayout;
        orderUtil = new OrderUtil(mActivity,listType,"Adapter",mRefreshLayout,null);
    }


    /**
     * Holders are recycled, so every view that some branch below shows, hides, colours or fills
     * must be reset earlier in this method. Otherwise a row would keep values from the order it
     * showed before.
     */
    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, final OrderInfoBean bean ,final int position) {
        LinearLayout ll_voice =  ((LinearLayout)holder.findViewById(R.id.ll_voice));
        ImageView iv_voice_del =  ((ImageView)holder.findViewById(R.id.iv_voice_del));
        TextView tv_voice =  ((TextView)holder.findViewById(R.id.tv_voice));
        TextView tv_pickup =  ((TextView)holder.findViewById(R.id.tv_pickup));
        TextView tv_pickup_complaint =  ((TextView)holder.findViewById(R.id.tv_pickup_complaint));
        TextView tv_yuyue =  ((TextView)holder.findViewById(R.id.tv_yuyue));
        TextView tv_order_id =  ((TextView)holder.findViewById(R.id.tv_order_id));
        TextView tv_state =  ((TextView)holder.findViewById(R.id.tv_state));
        TextView tv_type =  ((TextView)holder.findViewById(R.id.tv_type));
        TextView tv_goods =  ((TextView)holder.findViewById(R.id.tv_goods));
        TextView tv_start =  ((TextView)holder.findViewById(R.id.tv_start));
        TextView tv_end =  ((TextView)holder.findViewById(R.id.tv_end));
        TextView tv_price =  ((TextView)holder.findViewById(R.id.tv_price));
        TextView tv_original_price =  ((TextView)holder.findViewById(R.id.tv_original_price));
        TextView tv_time =  ((TextView)holder.findViewById(R.id.tv_time));

        TextView tv_pay_goodsprice         =  ((TextView)holder.findViewById(R.id.tv_pay_goodsprice));
        TextView tv_call                =  ((TextView)holder.findViewById(R.id.tv_call));
        TextView tv_askok               =  ((TextView)holder.findViewById(R.id.tv_askok));
        TextView tv_delete                  =  ((TextView)holder.findViewById(R.id.tv_delete));
        TextView tv_agree_no                =  ((TextView)holder.findViewById(R.id.tv_agree_no));
        TextView tv_agree_ok             =  ((TextView)holder.findViewById(R.id.tv_agree_ok));
        TextView tv_qiangdan             =  ((TextView)holder.findViewById(R.id.tv_qiangdan));
        TextView tv_zhuan                =  ((TextView)holder.findViewById(R.id.tv_zhuan));
        TextView tv_shensu                  =  ((TextView)holder.findViewById(R.id.tv_shensu));
        TextView tv_help                    =  ((TextView)holder.findViewById(R.id.tv_help));
        TextView tv_readexcel               =  ((TextView)holder.findViewById(R.id.tv_readexcel));

        TextView tv_julistart               =  ((TextView)holder.findViewById(R.id.tv_julistart));
        TextView tv_juliend                 =  ((TextView)holder.findViewById(R.id.tv_juliend));
        TextView tv_transport                 =  ((TextView)holder.findViewById(R.id.tv_transport));
        TextView tv_arrivestart                 =  ((TextView)holder.findViewById(R.id.tv_arrivestart));
        TextView tv_remark                 =  ((TextView)holder.findViewById(R.id.tv_remark));
        TextView tv_length                 =  ((TextView)holder.findViewById(R.id.tv_length));
        // The voice delete icon is never shown in this list.
        iv_voice_del.setVisibility(View.GONE);

        TextView tv_goods_price            =  ((TextView)holder.findViewById(R.id.tv_goods_price));
        TextView tv_is_user_addPrice      =  ((TextView) holder.findViewById(R.id.tv_is_user_addPrice));
        TextView tv_is_other_addPrice      =  ((TextView) holder.findViewById(R.id.tv_is_other_addPrice));

        LinearLayout llClick = ((LinearLayout)holder.findViewById(R.id.ll_click));

        // Only NullPointerException is caught. A null field such as content, type or state ends
        // the bind at that point and leaves the rest of the row as last set. Any other exception,
        // for example a parse failure in Integer.valueOf or Float.valueOf, passes out of this
        // method.
        try{

            // Each of these views is made visible only by a condition further down, so all of them
            // start hidden on each bind.
            tv_is_user_addPrice.setVisibility(View.GONE);
            tv_is_other_addPrice.setVisibility(View.GONE);
            ll_voice.setVisibility(View.GONE);
            tv_yuyue.setVisibility(View.GONE);
            tv_goods_price.setVisibility(View.GONE);
            tv_transport.setVisibility(View.GONE);
            tv_remark.setVisibility(View.GONE);
            // A service time below hides tv_time, so each bind shows it again first.
            tv_time.setVisibility(View.VISIBLE);

            // Which identifier is displayed depends on Http.isDLM(). The row click below always
            // sends order_id to the detail screen.
            if(Http.isDLM()) {
                tv_order_id.setText("订单编号:" + bean.getOrder_no());
            }else{
                tv_order_id.setText("订单编号:" + bean.getOrder_id());
            }

            // All action buttons get their visibility from OrderUtil, based on the whole bean.
            // This method only sets a few of their labels later (tv_arrivestart, tv_pickup).
            orderUtil.setBtnVisible(bean,tv_call,tv_delete, tv_pay_goodsprice,
                    tv_agree_no,tv_agree_ok,tv_arrivestart,tv_pickup,tv_pickup_complaint,
                    tv_askok,tv_qiangdan,tv_zhuan,tv_shensu,tv_help,tv_readexcel);

            // The literal text "null" is turned into an empty string on the bean itself. The
            // in-progress branch checks isEmpty before it calls Integer.valueOf, so it would
            // otherwise try to parse "null".
            if(TextUtils.isEmpty(bean.getNeed_arrive_time()) || bean.getNeed_arrive_time().equals("null")){
                bean.setNeed_arrive_time("");
            }

            // The listener reads list.get(position) with the position captured at bind time, not
            // the bean parameter. It stays correct only while the list is not reordered without a
            // rebind.
            llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, SendOrderDetailAc.class);
                    intent.putExtra("order_id",list.get(position).getOrder_id());
                    mActivity.startActivity(intent);
                }
            });

        // An empty goods field falls back to "", so tv_goods never shows the text "null".
        String goods_info = "";
        if(TextUtils.isEmpty(bean.getGood_info())){
            goods_info = "";
        }else{
            goods_info = bean.getGood_info();
        }

        // A voice id that is empty or "0" means no voice note. Otherwise the voice row takes the
        // place of the goods text, and each tap builds a new Mp3Util and asks it to download by
        // order id.
        if(TextUtils.isEmpty(bean.getVoice_id()) || bean.getVoice_id().equals("0")){
            ll_voice.setVisibility(View.GONE);
            tv_goods.setVisibility(View.VISIBLE);
        }else{
            ll_voice.setVisibility(View.VISIBLE);
            tv_goods.setVisibility(View.GONE);

            ll_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Mp3Util mp3Util = new Mp3Util(mActivity);
                mp3Util.downVoice(bean.getOrder_id());
                }
            });

        }


        tv_goods.setText(""+goods_info);
        // An address splitting into exactly two parts on "~" shows only the first part, so "A~B"
        // shows "A". Both "A" and "A~B~C" are shown in full.
        String [] addrs = bean.getStart_address().split("~");
        if(addrs.length == 2){
            tv_start.setText(addrs[0]);
        }else{
            tv_start.setText(""+bean.getStart_address());
        }

            // An empty count counts as 0. A count of "3" shows "3个地址". Counts of 0 or 1 fall
            // through to the end address, which follows the same "~" rule as the start. The parsed
            // count is also passed to Http.getOrderTitle below.
            int end_addr_count = Integer.valueOf(TextUtils.isEmpty(bean.getEnd_addr_count()) ? "0" : bean.getEnd_addr_count());

            if (end_addr_count > 1) {
                tv_end.setText("" + bean.getEnd_addr_count() + "个地址");
            } else {
                if (!TextUtils.isEmpty(bean.getEnd_address())) {
                    String[] addrs2 = bean.getEnd_address().split("~");
                    if (addrs2.length == 2) {
                        tv_end.setText(addrs2[0]);
                    } else {
                        tv_end.setText("" + bean.getEnd_address());
                    }
                } else {
                    tv_end.setText("无地址");
                }
            }

        // Spaces are removed before the empty check, so content made only of spaces shows no
        // remark line.
        String content = bean.getContent().replaceAll(" ","");
        if(!TextUtils.isEmpty(content)) {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText("备注:" + content);
        }

        // The distance labels are filled only in the released and in-progress branches, so they
        // are blanked here for every other state.
        tv_julistart.setText("");
        tv_juliend.setText("");


        tv_length.setText("距离:"+bean.getLength()+"km");
        tv_state.setText(""+ Http.getOrderStateName(bean.getState()));

        // The estimated price is the default. When show_original_price is "2", the price field is
        // shown instead. When it is "1", both are shown: estimated 12 and price 15 give
        // "¥\t12\t/\t原价:15". Any other value keeps the estimated price.
        tv_original_price.setVisibility(View.GONE);
        tv_price.setText("\u00a5\t"+bean.getEstimated_price());

            if(!TextUtils.isEmpty(bean.getShow_original_price())){
                if(bean.getShow_original_price().equals("2")){
                    tv_price.setText("\u00a5\t"+bean.getPrice());
                }else if(bean.getShow_original_price().equals("1")){
                    tv_price.setText("\u00a5\t"+bean.getEstimated_price()+"\t/\t原价:"+bean.getPrice());
                }
            }

        String type = bean.getType();



        // Default button labels, set again on each bind because the buy and ban types change them
        // below.
        tv_arrivestart.setText("到取货点");
        tv_pickup.setText( " 取 货 ");
        tv_type.setText(Http.getOrderTitle(type,tv_type,end_addr_count,bean.getSub_type()));

        // For picture orders the end address and distance are replaced by fixed text. For buy
        // orders with equal start and end locations, the start address reads as buy-nearby.
        if(type.equals(Http.order_type_pic)) {
            tv_end.setText("根据图片地址送单,价格以终点结算为准");
            tv_length.setText("距离:未知");
        } else if(type.equals(Http.order_type_buy)) {
            tv_arrivestart.setText("到代买点");
            tv_pickup.setText( " 取 货 ");
            if(bean.getStart_location().equals(bean.getEnd_location())){
                tv_start.setText("就近购买,地址不限");
            }
        }else if(type.equals(Http.order_type_ban)){
            tv_goods.setText(""+bean.getDotype());
            tv_length.setText("");
            tv_arrivestart.setText("到代办点");
            tv_pickup.setText("开始办");
            tv_start.setText("");
            if(!TextUtils.isEmpty(bean.getContent())) {
                tv_start.setText("备注:" + bean.getContent());
            }
        }

        // The lhbj type overrides the price chosen above with the plain price, whatever
        // show_original_price says. Its transport label comes from the freight car type. Other
        // types, except zhengche and sanjian, show transport only when the transport code is
        // positive.
        if(type.equals(Http.order_type_lhbj)){
            tv_price.setText("\u00a5\t"+bean.getPrice());
            tv_transport.setVisibility(View.VISIBLE);
            tv_transport.setText("配送方式:" + Http.GetCarName(bean.getFreight().getCar_type()));
        }else if(type.equals(Http.order_type_zhengche) || type.equals(Http.order_type_sanjian)){
            tv_transport.setVisibility(View.VISIBLE);
            tv_transport.setText("配送方式:"+"汽车");
        }else{
            if (bean.getTransport() > 0) {
                tv_transport.setVisibility(View.VISIBLE);
                tv_transport.setText("配送方式:" + bean.getTransport_name());
            }
        }

        // The time text and its colour are reset on every bind. The state branches below may leave
        // it empty.
        tv_time.setText("");
            tv_time.setTextColor(mActivity.getResources().getColor(R.color.txt666));


        // Released orders: both distances are requested, except the start for ban and the end for
        // picture orders. Fee badges follow, then the time line in order of rising priority.
        if(bean.getState().equals(Http.order_state_release)){

                if(!type.equals(Http.order_type_ban)) {
                    AddressUtil.juli(tv_julistart, bean.getStart_location(), 2);
                }
                if(!type.equals(Http.order_type_pic)) {
                    AddressUtil.juli(tv_juliend, bean.getEnd_location(), 2);
                }else{
                    tv_juliend.setText("");
                }

                if(type.equals(Http.order_type_buy)){
                    // An empty goods price counts as 0. Any positive value shows as paid, for
                    // example "已支付商品费5.0", because the value is a float.
                    float goodsPrice = Float.valueOf(TextUtils.isEmpty(bean.getGoods_price()) ? "0" : bean.getGoods_price());
                    tv_goods_price.setVisibility(View.VISIBLE);
                    if(goodsPrice > 0){
                        tv_goods_price.setText("已支付商品费"+goodsPrice);
                    }else{
                        tv_goods_price.setText("未支付商品费");
                    }

                }

                // The user add-on badge appears only for a positive amount. It shows the original
                // string, so "3" gives "加价3".
                if(!TextUtils.isEmpty(bean.getUser_add_price())) {
                    if (Float.valueOf(bean.getUser_add_price()) > 0) {
                        tv_is_user_addPrice.setVisibility(View.VISIBLE);
                        tv_is_user_addPrice.setText("加价" + bean.getUser_add_price());
                    }
                }

            if(!TextUtils.isEmpty(bean.getOther_add_price())) {
                if (Float.valueOf(bean.getOther_add_price()) > 0) {
                    tv_is_other_addPrice.setVisibility(View.VISIBLE);
                    tv_is_other_addPrice.setText("补贴+" + bean.getOther_add_price());
                }
            }



                // A non-zero pickup time takes the reservation line. Otherwise the remaining
                // minutes to need_finish_time decide the text: a positive count shows a deadline
                // only for the send, zhuan, jisu, buy and shun types, and zero or less shows the
                // publish time.
                if (!TextUtils.isEmpty(bean.getPickup_time()) && !bean.getPickup_time().equals("0")) {
                    tv_yuyue.setVisibility(View.VISIBLE);
                    tv_yuyue.setText("预约取货:" + DateUtils.yuyue_time(bean.getPickup_time()));
                } else {

                    if(!TextUtils.isEmpty(bean.getNeed_finish_time())) {
                        DateUtils.yuji_time(bean.getNeed_finish_time());
                        // Seconds are turned to whole minutes by integer division. A finish 1000 s
                        // ahead gives 16, and one 30 s ahead gives 0, which falls to the publish
                        // time.
                        long between = (Integer.valueOf(bean.getNeed_finish_time()) - (System.currentTimeMillis() / 1000)) / 60;
                        if(between > 0){
                            if (type.equals(Http.order_type_send) || type.equals(Http.order_type_zhuan) ||
                                    type.equals(Http.order_type_jisu) || type.equals(Http.order_type_buy)||
                                    type.equals(Http.order_type_shun)) {
                                tv_time.setText("要求:" + between + "分钟内送达");
                            }
                        }else{
                                tv_time.setText("发布:" + DateUtils.GetAddTime(bean.getAdd_time()));
                        }

                    }

               }
                // Ban and today types replace whatever time text was chosen above. A service time
                // then hides tv_time entirely and shows the delivery reservation instead, which is
                // why each bind makes tv_time visible again.
                if(bean.getType().equals(Http.order_type_ban)){
                    tv_time.setText("立即办");
                }
                if(bean.getType().equals(Http.order_type_today)){
                    tv_time.setText(DateUtils.IsTodayYear(bean.getNeed_finish_time())+"前送达");
                }

                if(!TextUtils.isEmpty(bean.getService_time())) {

                    tv_time.setVisibility(View.GONE);
                    tv_yuyue.setVisibility(View.VISIBLE);
                    tv_yuyue.setText("预约送达:" + DateUtils.yuyue_time(bean.getService_time()));

                }


        }else if(bean.getState().equals(Http.order_state_doing)){
                // In-progress orders: the distances are requested as for released orders, and the
                // start distance is blanked for buy orders with equal start and end locations.
                if(!type.equals(Http.order_type_ban)) {
                    AddressUtil.juli(tv_julistart, bean.getStart_location(), 2);
                }

                if(type.equals(Http.order_type_buy)) {
                    if (bean.getStart_location().equals(bean.getEnd_location())) {
                        tv_julistart.setText("");
                    }
                }

                if(!type.equals(Http.order_type_pic)) {
                    AddressUtil.juli(tv_juliend, bean.getEnd_location(), 2);
                }else{
                    tv_juliend.setText("");
                }

                if(type.equals(Http.order_type_buy)){
                    float goodsPrice = Float.valueOf(TextUtils.isEmpty(bean.getGoods_price()) ? "0" : bean.getGoods_price());
                    tv_goods_price.setVisibility(View.VISIBLE);
                    if(goodsPrice > 0){
                        tv_goods_price.setText("已支付商品费"+goodsPrice);
                    }else{
                        tv_goods_price.setText("未支付商品费");
                    }

                }


                if(!TextUtils.isEmpty(bean.getUser_add_price())) {
                    if (Float.valueOf(bean.getUser_add_price()) > 0) {
                        tv_is_user_addPrice.setVisibility(View.VISIBLE);
                        tv_is_user_addPrice.setText("加价" + bean.getUser_add_price());
                    }
                }

                if(!TextUtils.isEmpty(bean.getOther_add_price())) {
                    if (Float.valueOf(bean.getOther_add_price()) > 0) {
                        tv_is_other_addPrice.setVisibility(View.VISIBLE);
                        tv_is_other_addPrice.setText("补贴+" + bean.getOther_add_price());
                    }
                }

                // An is_pickup of "0" marks a not-yet-picked-up order, and the state label is
                // replaced. Any other value, including an empty one, is treated as in delivery in
                // the else branch.
                if(!TextUtils.isEmpty(bean.getIs_pickup()) && bean.getIs_pickup().equals("0")){
                    tv_state.setText("待取货");
                    // If the courier has not reached the pickup point (is_arrivestart "0"), the
                    // line shows the arrival deadline. Without one, it shows the delivery
                    // deadline. Once arrived, the line shows an immediate pickup prompt.
                    if (!TextUtils.isEmpty(bean.getIs_arrivestart()) && bean.getIs_arrivestart().equals("0")) {


                        if(!TextUtils.isEmpty(bean.getNeed_arrive_time())){

                            // An arrival time 600 s ahead gives 10, shown as "10分钟内到取货点". Zero or
                            // less shows the overdue text.
                            long between = (Integer.valueOf(bean.getNeed_arrive_time()) - (System.currentTimeMillis() / 1000)) / 60;
                            if(between > 0){
                                    tv_time.setText(between+"分钟内到取货点");
                            }else{
                                tv_time.setText("到取货点超时");
                            }

                        }else{
                            tv_time.setText("要求:" + DateUtils.yuji_time(bean.getNeed_finish_time()) + "前送达");
                        }

                    }else{
                        tv_yuyue.setVisibility(View.GONE);
                        tv_time.setText("立即取货");
                    }

                    // A pickup reservation, and then a service time, each hide tv_time. Because
                    // the service check runs second, tv_yuyue shows the service time when both are
                    // set.
                    if(!TextUtils.isEmpty(bean.getPickup_time()) && !bean.getPickup_time().equals("0")){
                        tv_yuyue.setVisibility(View.VISIBLE);
                        tv_yuyue.setText("预约取货:" + DateUtils.yuyue_time(bean.getPickup_time()));

                        tv_time.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(bean.getService_time())) {
                        tv_time.setVisibility(View.GONE);
                        tv_yuyue.setVisibility(View.VISIBLE);
                        tv_yuyue.setText("预约送达:" + DateUtils.yuyue_time(bean.getService_time()));
                    }

                    if(bean.getType().equals(Http.order_type_ban)){
                        tv_time.setText("立即办");
                    }
                }else{
                    tv_state.setText("配送中");
                    if(!TextUtils.isEmpty(bean.getNeed_finish_time())) {
                       String time = DateUtils.yuji_time(bean.getNeed_finish_time());
                        // The same minute count as above decides between "(N分钟内)" and the overdue
                        // suffix. Both are built from the formatted deadline.
                        long between = (Integer.valueOf(bean.getNeed_finish_time()) - (System.currentTimeMillis() / 1000)) / 60;

                        if(between > 0){
                            tv_time.setText("要求:" + time+"前送达"+"("+between+"分钟内)");
                        }else{
                            tv_time.setText("要求" + time + "前送达"+"(已超时)");
                        }

                    }
                    // Ban orders in delivery show their own state label and no time text.
                    if(bean.getType().equals(Http.order_type_ban)){
                        tv_state.setText("代办中");
                        tv_time.setText("");
                    }
                }

                // These run for both the picked-up and not-picked-up cases, so a today or
                // service-time order always ends with a "前送达" text. When a service time is set
                // before pickup, tv_time has already been hidden.
                if(bean.getType().equals(Http.order_type_today)){
                    tv_time.setText(DateUtils.IsTodayYear(bean.getNeed_finish_time())+"前送达");
                }

                if(!TextUtils.isEmpty(bean.getService_time())) {
                    tv_time.setText(DateUtils.IsTodayYear(bean.getService_time())+"前送达");
                }

            }
            // This is a separate if rather than a further else, but the states are distinct
            // values, so only the goods-price badge is added for orders asking to finish.
            if(bean.getState().equals(Http.order_state_askfinish)){
                if(type.equals(Http.order_type_buy)){
                    float goodsPrice = Float.valueOf(TextUtils.isEmpty(bean.getGoods_price()) ? "0" : bean.getGoods_price());
                    tv_goods_price.setVisibility(View.VISIBLE);
                    if(goodsPrice > 0){
                        tv_goods_price.setText("已支付商品费"+goodsPrice);
                    }else{
                        tv_goods_price.setText("未支付商品费");
                    }

                }

            }

            // The finish time is logged at error level on every bind.
            Log.e(TAG,"bean.getFinish_time()="+bean.getFinish_time());
            // A finish time overrides every time text chosen above. It uses characters 5 through
            // 15 of the formatted date, so the formatted string must have at least 16 characters.
            // When use_time is present, the text gains a "完成:" prefix and the duration in minutes.
            if(!TextUtils.isEmpty(bean.getFinish_time())){
                String finishTime = DateUtils.TimeToData(bean.getFinish_time()).substring(5,16);
                tv_time.setText(finishTime);


                String useTime = "";
                if(!TextUtils.isEmpty(bean.getUse_time())) {
                    useTime = "完成:" + DateUtils.TimeToData(bean.getFinish_time()).substring(5, 16) + " 用时:" + bean.getUse_time()+"分";
                    tv_time.setText(""+useTime);
                }
            }

            // Distance is blanked last for ban and picture orders, after the state branches. Buy
            // orders get the bare "Nkm" form without the "距离:" prefix, or nothing when start and
            // end locations are equal.
            if(type.equals(Http.order_type_ban) || type.equals(Http.order_type_pic)){
                tv_length.setText("");
            }

            if(type.equals(Http.order_type_buy)){
                if(bean.getStart_location().equals(bean.getEnd_location())) {
                    tv_length.setText("");
                }else{
                    tv_length.setText(""+bean.getLength()+"km");
                }

            }

        }catch (NullPointerException e){

        }

    }


    /**
     * The adapter's data is cleared first, then every pending timer that OrderUtil keeps is
     * cancelled and removed. This relies on handler i being paired with runnable i, and on the
     * handler list being at least as long as the runnable list.
     */
    public void clearTimeRunable(){
        clear();
        if (orderUtil == null) return;
        if(orderUtil.getTimeRunnableList() != null){
            // walk backwards so removing by index does not skip entries
            for (int i = orderUtil.getTimeRunnableList().size() - 1; i >= 0; i--) {
                // Each runnable is removed from the handler at its own index, so the two lists
                // must stay aligned. Both entries are then dropped together to keep that pairing
                // for the next index.
                orderUtil.getHandlerList().get(i).removeCallbacks(orderUtil.getTimeRunnableList().get(i));
                orderUtil.getHandlerList().remove(i);
                orderUtil.getTimeRunnableList().remove(i);
            }
        }
    }


}
