/*
 * Drives the action buttons for one runner order. setBtnVisible first hides the buttons, then
 * shows those that fit the order's state and type and the saved account flags, and binds every
 * click handler to that order. Handlers confirm through dialogs, then post to server endpoints
 * through WebUtil or open other screens. After a successful request, acOrAdapter chooses the
 * refresh path: "Adapter" triggers the SmartRefreshLayout, and anything else calls
 * GetNewOrderInfo. Loot countdowns run only when the constructor got a non-null flag; each
 * TimeRunnable then removes itself and its Handler from the shared lists when it reaches zero.
 */
package com.fenvobex.commonrunner.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvobex.commonlib.activity.PrivateAc;
import com.fenvobex.commonlib.bean.OrderInfoBean;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyCustomDialog;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.service.GetNewOrderInfo;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.LoadingDialog;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.AccountBondAc;
import com.fenvobex.commonrunner.activity.BaseRunnerHomeAc;
import com.fenvobex.commonrunner.activity.ComplaintPickUpAc;
import com.fenvobex.commonrunner.activity.ReadExcelAc;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;
import com.fenvobex.commonrunner.activity.SubTransRunnerAc;
import com.fenvobex.commonrunner.activity.UploadPicAc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds per-screen state that the request callbacks read after the request returns, so one
 * instance should serve one host screen or adapter.
 */
public class OrderUtil {
    /**
     * Host used to build every dialog, intent and drawable here, and to start the follow-up
     * screens.
     */
    Activity mActivity;
    /**
     * Starts at "0" and is "1" only for the request sent right after the user confirms an
     * abnormal arrival; it returns to "0" after that request.
     */
    String arrive_state = "0";
    /**
     * Same one-shot pattern as arrive_state, but for getGoods: it is "1" only for the resend after
     * the user confirms an abnormal pickup.
     */
    String pickup_state = "0";
    /**
     * setBtnVisible tests for "Activity" and the callbacks test for "Adapter". Any other value
     * gets the adapter layout in setBtnVisible but the GetNewOrderInfo refresh in the callbacks.
     */
    String acOrAdapter;
    /**
     * Called with 1 after a successful loot and with 0 after the other actions. deleteOrder only
     * checks that it is non-null before finishing the host activity.
     */
    GetNewOrderInfo getNewOrderInfo;
    /**
     * May be null; every use below is null-checked, so a null value only skips the list refresh.
     */
    SmartRefreshLayout mRefreshLayout;
    /**
     * Kept in a field so the nested success callback and the cancel listener in MyDialogShow can
     * dismiss it; each call to MyDialogShow replaces it.
     */
    MyCustomDialog myCustomDialog;
    /**
     * Null unless the constructor got a non-null flag. Null lists make setBtnVisible skip
     * countdowns and show the loot button enabled at once.
     */
    private List<TimeRunnable> timeRunnableList;//倒计时集合
    private List<Handler> handlerList;//handler集合

    /**
     * @param mActivity        当前Activity
     * @param flag             不为null时使用倒计时集合
     * @param acOrAdapter      "Activity" 或 "Adapter"
     * @param getNewOrderInfo  刷新订单回调
     */
    public OrderUtil(Activity mActivity, String flag, String acOrAdapter,
                     SmartRefreshLayout mRefreshLayout, GetNewOrderInfo getNewOrderInfo) {
        this.mActivity = mActivity;
        this.acOrAdapter = acOrAdapter;
        this.getNewOrderInfo = getNewOrderInfo;
        this.mRefreshLayout = mRefreshLayout;

        // Only whether flag is null matters; its text is never read.
        if (flag != null) {//说明需要倒计时
            handlerList = new ArrayList<>();
            timeRunnableList = new ArrayList<>();
        }
    }

    /**
     * @param order_info     订单信息
     * @param btn_call       联系电话
     * @param btn_delete     删除订单
     * @param btn_ask_price  请求加物品价格
     * @param btn_giveup_no  不同意放弃订单
     * @param btn_giveup_yes 同意放弃订单
     * @param btn_arrive     到达起始地按钮
     * @param btn_get_goods  取货按钮
     * @param btn_complaint  投诉按钮
     * @param btn_finish     完成订单
     * @param btn_loot       抢单
     * @param btn_sub_trans  转单按钮
     * @param btn_spare1     预留按钮1
     * @param btn_spare2     预留按钮2
     * @param btn_excel      查看文件
     */
    public void setBtnVisible(OrderInfoBean order_info, TextView btn_call,
                              TextView btn_delete, TextView btn_ask_price, TextView btn_giveup_no,
                              TextView btn_giveup_yes, TextView btn_arrive,
                              TextView btn_get_goods, TextView btn_complaint,
                              TextView btn_finish, TextView btn_loot,
                              TextView btn_sub_trans, TextView btn_spare1,
                              TextView btn_spare2, TextView btn_excel) {
        // Every button starts hidden, so calling again on the same views for another order leaves
        // nothing visible from the earlier state.
        btn_ask_price.setVisibility(View.GONE);
        btn_call.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);
        btn_giveup_no.setVisibility(View.GONE);
        btn_giveup_yes.setVisibility(View.GONE);
        btn_get_goods.setVisibility(View.GONE);
        btn_complaint.setVisibility(View.GONE);
        btn_finish.setVisibility(View.GONE);
        btn_loot.setVisibility(View.GONE);
        btn_arrive.setVisibility(View.GONE);
        btn_sub_trans.setVisibility(View.GONE);
        btn_spare1.setVisibility(View.GONE);
        btn_spare2.setVisibility(View.GONE);

        // state is compared with equals at once, so the bean must carry a non-null state. type is
        // dereferenced in the in-progress branch and in the non-Activity branch below.
        String state = order_info.getState();
        String orderType = order_info.getType();
        if (state.equals(Http.order_state_release)) {//待抢单
            btn_loot.setVisibility(View.VISIBLE);
            int can_loot_time_left = order_info.getCan_loot_time_left();
            // A countdown starts only when seconds remain and the lists exist. For example, 5
            // seconds with lists gives a TimeRunnable. With 0, or with null lists, the button is
            // enabled immediately.
            if (can_loot_time_left > 0 && handlerList != null) {//需要倒计时
                Handler handler = new Handler();
                TimeRunnable runnable = new TimeRunnable(btn_loot, can_loot_time_left, handler);
                // A zero delay runs the first tick on the next pass of the main loop. That tick
                // already decrements, so the grey label shows one second less than the server
                // value.
                handler.postDelayed(runnable, 0);
                handlerList.add(handler);
                timeRunnableList.add(runnable);
            } else {
                // Gives the same ready text, enabled state and background that TimeRunnable sets
                // when it reaches zero.
                btn_loot.setEnabled(true);
                btn_loot.setText("抢    单");
                btn_loot.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_login2));
            }
        } else if (state.equals(Http.order_state_yesornogiveup)) {//对方申请放弃
            // The accept and refuse buttons appear only when giveup is exactly "1". An empty or
            // other value leaves the order with no action buttons.
            if (!TextUtils.isEmpty(order_info.getGiveup()) && order_info.getGiveup().equals("1")) {
                btn_giveup_no.setVisibility(View.VISIBLE);
                btn_giveup_yes.setVisibility(View.VISIBLE);
            }
        } else if (state.equals(Http.order_state_doing)) {//进行中
            if (SharedUtil.getString("agent").equals("1")) {
                btn_sub_trans.setVisibility(View.VISIBLE);
            }
            btn_call.setVisibility(View.VISIBLE);
            btn_complaint.setVisibility(View.VISIBLE);
            // With is_pickup "0", is_arrivestart picks the step: "0" shows arrive, and any other
            // or empty value shows pickup. An empty or non-"0" is_pickup goes straight to finish.
            if (!TextUtils.isEmpty(order_info.getIs_pickup()) && order_info.getIs_pickup().equals("0")) {//未取货
                if (!TextUtils.isEmpty(order_info.getIs_arrivestart()) && order_info.getIs_arrivestart().equals("0")) {//未到达起始地
                    btn_arrive.setVisibility(View.VISIBLE);
                } else {
                    btn_get_goods.setVisibility(View.VISIBLE);
                }
            } else {
                btn_finish.setVisibility(View.VISIBLE);
            }
            // Only buy-type orders can ask for an extra goods price, and only while the ask state
            // is non-empty and not "1". An empty state hides the button.
            if (orderType.equals(Http.order_type_buy) && !TextUtils.isEmpty(order_info.getAsk_goods_price_state())
                    && !order_info.getAsk_goods_price_state().equals("1")) {
                btn_ask_price.setVisibility(View.VISIBLE);
            }
        }

        // Inside an Activity the call button stays hidden even if a branch above showed it. The
        // file button is handled only for the app whose last name is "tcddriver", and it opens
        // just the first file in the list.
        if (acOrAdapter.equals("Activity")) {
            btn_call.setVisibility(View.GONE);
            if (ActivityUtil.getAppLastName().equals("tcddriver")) {
                btn_excel.setVisibility(View.GONE);
                if (order_info.getFile_excel() != null && order_info.getFile_excel().size() > 0) {
                    btn_excel.setVisibility(View.VISIBLE);
                    btn_excel.setOnClickListener(v -> {//查看文件
                        Intent intent = new Intent(mActivity, ReadExcelAc.class);
                        intent.putExtra("name", "查看文件");
                        intent.putExtra("policyNo", order_info.getOrder_id());
                        intent.putExtra("epolicy_url", order_info.getFile_excel().get(0));
                        mActivity.startActivity(intent);
                    });
                }
            }
        } else if (orderType.equals(Http.order_type_buy)) {
            // In the adapter layout, buy-type orders never show the complaint button, whatever
            // branch ran above.
            btn_complaint.setVisibility(View.GONE);
        }

        // Listeners are bound on every button, visible or not. Each lambda captures this
        // order_info, so rebinding on reused views points them at the new order.
        btn_call.setOnClickListener(v -> callPhone(order_info));

        btn_ask_price.setOnClickListener(v -> MyDialogShow(order_info));

        // In DLM mode, completion goes through the photo screen with type 1 instead of calling
        // askOrder directly; the dialog text warns about this.
        btn_finish.setOnClickListener(v -> {//完成订单
            String content = Http.isDLM()
                    ? "完成订单需要拍照，请确认是否已完成？"
                    : "请确认是否已完成";
            MyDialog dialog = new MyDialog(mActivity);
            dialog.show();
            dialog.setmContent(content);
            dialog.setokClick(new DoOk() {
                @Override
                public void doOk() {
                    dialog.dismiss();
                    if (Http.isDLM()) {
                        Intent intent = new Intent(mActivity, UploadPicAc.class);
                        intent.putExtra("order_id", order_info.getOrder_id());
                        intent.putExtra("type", 1);
                        mActivity.startActivity(intent);
                    } else {
                        askOrder(order_info);
                    }
                }
            });
        });

        btn_get_goods.setOnClickListener(v -> {//取货
            // 200 is the fallback distance in metres. It is only passed to the photo screen and is
            // not checked here.
            String arrive_start_distance = order_info.getArrive_start_distance();
            if (TextUtils.isEmpty(arrive_start_distance)) {
                arrive_start_distance = "200";
            }
            // When a pickup photo is required, the photo screen takes over and no confirm dialog
            // or getGoods request happens here.
            if (!TextUtils.isEmpty(order_info.getNeed_pickup_photo()) && order_info.getNeed_pickup_photo().equals("1")) {
                Intent intent = new Intent(mActivity, UploadPicAc.class);
                intent.putExtra("order_id", order_info.getOrder_id());
                intent.putExtra("arrive_start_distance", arrive_start_distance);
                mActivity.startActivity(intent);
            } else {
                // Orders of the ban type ask to confirm starting the task rather than receiving
                // goods; both paths then call getGoods.
                String content = orderType.equals(Http.order_type_ban)
                        ? "请确认是否开始代办"
                        : "请确认是否拿到物品";
                MyDialog dialog = new MyDialog(mActivity);
                dialog.show();
                dialog.setmContent(content);
                dialog.setokClick(new DoOk() {
                    @Override
                    public void doOk() {
                        dialog.dismiss();
                        getGoods(order_info);
                    }
                });
            }
        });

        btn_arrive.setOnClickListener(v -> arriveStart(order_info));

        btn_complaint.setOnClickListener(v -> {//投诉
            Intent intent = new Intent(mActivity, ComplaintPickUpAc.class);
            intent.putExtra("order_id", order_info.getOrder_id());
            mActivity.startActivity(intent);
        });

        btn_delete.setOnClickListener(v -> {//删除订单
            MyDialog dialog = new MyDialog(mActivity);
            dialog.show();
            dialog.setmContent("是否删除此订单？");
            dialog.setokClick(new DoOk() {
                @Override
                public void doOk() {
                    dialog.dismiss();
                    deleteOrder(order_info.getOrder_id());
                }
            });
        });

        btn_loot.setOnClickListener(v -> {//抢单
            MyDialog dialog = new MyDialog(mActivity);
            dialog.show();
            dialog.setmContent("是否确定要抢单？");
            dialog.setokClick(new DoOk() {
                @Override
                public void doOk() {
                    dialog.dismiss();
                    lootOrder(order_info);
                }
            });
        });

        btn_sub_trans.setOnClickListener(v -> {//转单
            Intent intent = new Intent(mActivity, SubTransRunnerAc.class);
            intent.putExtra("order_id", order_info.getOrder_id());
            if (acOrAdapter.equals("Activity")) {
                // Request code 2 lets an Activity host react when the transfer screen returns; the
                // adapter path starts it without a result.
                mActivity.startActivityForResult(intent, 2);
            } else {
                mActivity.startActivity(intent);
            }
        });

        btn_giveup_yes.setOnClickListener(v -> {//同意放弃
            MyDialog dialog = new MyDialog(mActivity);
            dialog.show();
            dialog.setmContent("是否同意对方要放弃此订单？");
            dialog.setokClick(new DoOk() {
                @Override
                public void doOk() {
                    dialog.dismiss();
                    giveupOrder(order_info, "1");
                }
            });
        });

        // Refusing is sent at once with agree "0", unlike accepting, which needs the confirm
        // dialog first.
        btn_giveup_no.setOnClickListener(v -> giveupOrder(order_info, "0"));//不同意放弃
    }

    /**
     * Returns the live list, not a copy; TimeRunnable reads it through this getter when it
     * finishes.
     */
    public List<TimeRunnable> getTimeRunnableList() {
        return timeRunnableList;
    }

    /**
     * Setting null here, together with the handler list, stops setBtnVisible from starting further
     * countdowns.
     */
    public void setTimeRunnableList(List<TimeRunnable> timeRunnableList) {
        this.timeRunnableList = timeRunnableList;
    }

    public List<Handler> getHandlerList() {
        return handlerList;
    }

    /**
     * TimeRunnable checks only this list for null before removing itself from both lists.
     */
    public void setHandlerList(List<Handler> handlerList) {
        this.handlerList = handlerList;
    }

    /**
     * 抢单
     */
    private void lootOrder(OrderInfoBean order_info) {
        // The freight mode needs freight_identity_status "2", the others identity_state "3";
        // otherwise it stops before a request is sent.
        if (BaseRunnerHomeAc.order_type.equals(Http.order_type_lhbj)) {
            if (!SharedUtil.getString("freight_identity_status").equals("2")) {
                XToast.error(mActivity, "您还没有通过司机认证,无法抢单").show();
                return;
            }
        } else if (!SharedUtil.getString("identity_state").equals("3")) {
            XToast.error(mActivity, "您还没有通过跑腿认证,无法抢单").show();
            return;
        }
        // Only the loot request passes a LoadingDialog to Post; the other requests pass null.
        LoadingDialog dialog = new LoadingDialog(mActivity, true);
        dialog.show();
        String order_id = order_info.getOrder_id();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", order_id);
        WebUtil.getInstance().Post(dialog, "Api&c=My&a=lootOrder", hashMap, new WebUtil.MyCallback() {
            public void onSuccess(String result) {
                XToast.success(mActivity, "抢单成功").show();
                // From a list, a successful loot refreshes the list and opens the order detail
                // with from=1. On a detail screen it asks the host to reload with 1.
                if (acOrAdapter.equals("Adapter")) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.autoRefresh();
                    Intent intent = new Intent(mActivity, SendOrderDetailAc.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("from", 1);
                    mActivity.startActivity(intent);
                } else {
                    if (getNewOrderInfo != null)
                        getNewOrderInfo.getNewOrder(1);
                }
            }

            public void onFail(String msg, String errorCode) {
                // Only error code 10001 is handled, by opening the bond screen with from=1; other
                // loot failures do nothing here.
                if (errorCode.equals("10001")) {//未缴纳保证金
                    Intent intent = new Intent(mActivity, AccountBondAc.class);
                    intent.putExtra("from", 1);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 到达起始地点
     */
    private void arriveStart(OrderInfoBean order_info) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", order_info.getOrder_id());
        hashMap.put("gps", SharedUtil.getString("gps"));
        // Orders of the ban type always send arrive_state "1", so the arrive_state field matters
        // only for other types.
        if (order_info.getType().equals(Http.order_type_ban)) {
            hashMap.put("arrive_state", "1");// 1表示异常
        } else {
            hashMap.put("arrive_state", arrive_state);
        }
        WebUtil.getInstance().Post(null, "Api&c=My&a=arriveStart", hashMap, new WebUtil.MyCallback() {
            public void onSuccess(String result) {
                if (acOrAdapter.equals("Adapter")) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.autoRefresh();
                } else {
                    if (getNewOrderInfo != null)
                        getNewOrderInfo.getNewOrder(0);
                }
            }

            // Only the exact message "未到达取货地点" opens the retry dialog; any other failure is
            // ignored here.
            public void onFail(String msg, String errorCode) {
                String arrive_start_distance = order_info.getArrive_start_distance();
                if (TextUtils.isEmpty(arrive_start_distance)) {
                    arrive_start_distance = "200";
                }
                if (msg.equals("未到达取货地点")) {
                    // The distance in the prompt uses the same 200-metre fallback as the pickup
                    // button when the order has none.
                    String message = "您不在取货点" + arrive_start_distance + "米内,如果是定位不准导致，您可以点击异常到取货地?";
                    MyDialog dialog = new MyDialog(mActivity);
                    dialog.show();
                    dialog.setmContent(message);
                    dialog.setmBtnRightText("异常到取货地");
                    dialog.setokClick(new DoOk() {
                        @Override
                        public void doOk() {
                            dialog.dismiss();
                            arrive_state = "1";
                            // This resends with arrive_state "1". Only this confirmation, not
                            // the failure itself, changes the state, and only for this request.
                            arriveStart(order_info);
                            // Resetting right after the call works because arriveStart copies the
                            // field into its map before Post. The reply callbacks never read
                            // arrive_state.
                            arrive_state = "0";
                        }
                    });
                }
            }
        });
    }

    /**
     * 取货
     */
    private void getGoods(OrderInfoBean order_info) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", order_info.getOrder_id());
        hashMap.put("gps", SharedUtil.getString("gps"));
        // As in arriveStart, orders of the ban type always send pickup_state "1" no matter what
        // the field holds.
        if (order_info.getType().equals(Http.order_type_ban)) {
            hashMap.put("pickup_state", "1");// 1表示异常
        } else {
            hashMap.put("pickup_state", pickup_state);
        }
        WebUtil.getInstance().Post(null, "Api&c=My&a=getGoods", hashMap, new WebUtil.MyCallback() {
            public void onSuccess(String result) {
                if (acOrAdapter.equals("Adapter")) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.autoRefresh();
                } else {
                    if (getNewOrderInfo != null)
                        getNewOrderInfo.getNewOrder(0);
                }
            }

            public void onFail(String msg, String errorCode) {
                // The retry dialog appears only for the exact message "未到达取货地点"; other pickup
                // failures are silent here.
                if (msg.equals("未到达取货地点")) {
                    String arrive_start_distance = order_info.getArrive_start_distance();
                    if (TextUtils.isEmpty(arrive_start_distance)) {
                        arrive_start_distance = "200";
                    }
                    MyDialog dialog = new MyDialog(mActivity);
                    dialog.show();
                    dialog.setmContent("您不在取货点" + arrive_start_distance + "米内,如果是定位不准导致，您可以点击异常取货?");
                    dialog.setmBtnRightText("异常取货");
                    dialog.setokClick(new DoOk() {
                        @Override
                        public void doOk() {
                            dialog.dismiss();
                            // Set just before the resend and cleared right after. getGoods puts
                            // the value into its map before Post, so only this one request carries
                            // "1".
                            pickup_state = "1";
                            getGoods(order_info);
                            pickup_state = "0";
                        }
                    });
                }
            }
        });
    }

    /**
     * 请求完成订单
     */
    private void askOrder(OrderInfoBean order_info) {
        // Sends the saved gps string with the completion request. A success only asks the customer
        // to confirm and then refreshes.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", order_info.getOrder_id());
        hashMap.put("gps", SharedUtil.getString("gps"));
        WebUtil.getInstance().Post(null, "Api&c=My&a=askOrder", hashMap, new WebUtil.MyCallback() {
            public void onSuccess(String result) {
                XToast.success(mActivity, "请求成功，等待客户确认").show();
                if (acOrAdapter.equals("Adapter")) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.autoRefresh();
                } else {
                    if (getNewOrderInfo != null)
                        getNewOrderInfo.getNewOrder(0);
                }
            }

            // Failures get no handling in this class.
            public void onFail(String msg, String errorCode) {

            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String order_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", order_id);
        WebUtil.getInstance().Post(null, "Api&c=My&a=deleteOrder", hashMap, new WebUtil.MyCallback() {
            public void onSuccess(String result) {
                XToast.success(mActivity, "删除成功").show();
                if (acOrAdapter.equals("Adapter")) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.autoRefresh();
                } else {
                    // On a detail screen a delete finishes the host activity, but only when a
                    // GetNewOrderInfo was given; the callback itself is not called.
                    if (getNewOrderInfo != null) {
                        ActivityUtil.FinishAct(mActivity);
                    }
                }
            }

            public void onFail(String msg, String errorCode) {

            }
        });
    }

    /**
     * 放弃订单
     */
    private void giveupOrder(OrderInfoBean order_info, String agree) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", order_info.getOrder_id());
        // agree is "1" from the confirmed accept button and "0" from the refuse button.
        hashMap.put("agree", agree);
        WebUtil.getInstance().Post(null, "Api&c=My&a=giveupOrder", hashMap, new WebUtil.MyCallback() {
            public void onSuccess(String result) {
                XToast.success(mActivity, "数据提交成功").show();
                if (acOrAdapter.equals("Adapter")) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.autoRefresh();
                } else {
                    if (getNewOrderInfo != null)
                        getNewOrderInfo.getNewOrder(0);
                }
            }

            public void onFail(String msg, String errorCode) {

            }
        });
    }

    /**
     * 请求加物品价格
     */
    private void MyDialogShow(OrderInfoBean order_info) {
        View dialogView = View.inflate(mActivity, R.layout.dialog_paygoodsprice, null);
        // Each call inflates a fresh view and replaces myCustomDialog, so the callbacks below
        // dismiss the dialog from this call.
        myCustomDialog = new MyCustomDialog(mActivity, dialogView, 0.0F);
        // 弹出后，点击外部消失
        myCustomDialog.setCancelable(true);
        myCustomDialog.show();

        EditText et_price = dialogView.findViewById(R.id.et_price);
        Button btn_ok = dialogView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Blank or whitespace-only input returns silently and keeps the dialog open. Other
                // input is sent trimmed, as text, without a number check.
                if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
                    return;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("order_id", order_info.getOrder_id());
                hashMap.put("ask_goods_price", et_price.getText().toString().trim());
                WebUtil.getInstance().Post(null, "Api&c=Order&a=askAddGoodsPrice", hashMap, new WebUtil.MyCallback() {
                    public void onSuccess(String result) {
                        // The dialog closes only on success; after a failure it stays open so the
                        // user can retry.
                        myCustomDialog.dismiss();
                        XToast.success(mActivity, "请求成功，等待客户支付").show();
                        if (acOrAdapter.equals("Adapter")) {
                            if (mRefreshLayout != null)
                                mRefreshLayout.autoRefresh();
                        } else {
                            if (getNewOrderInfo != null)
                                getNewOrderInfo.getNewOrder(0);
                        }
                    }

                    public void onFail(String msg, String errorCode) {

                    }
                });
            }
        });

        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCustomDialog.dismiss();
            }
        });

    }

    /**
     * 联系电话弹窗
     */
    private void callPhone(OrderInfoBean order_info) {
        // Shows three contacts: the publisher, the start contact and the finish contact. Each row
        // dismisses the dialog and then calls call with its role.
        AlertDialog mAlertDialog = new AlertDialog.Builder(mActivity).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.pop_callphone);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.mystyle);
        TextView tv_phone = window.findViewById(R.id.tv_phone);
        TextView tv_phone1 = window.findViewById(R.id.tv_phone1);
        TextView tv_phone2 = window.findViewById(R.id.tv_phone2);
        // Empty or null phone fields are shown as an empty label, but the row can still be tapped.
        tv_phone.setText(TextUtils.isEmpty(order_info.getRelease_phone()) ? ""
                : order_info.getRelease_phone());
        tv_phone1.setText(TextUtils.isEmpty(order_info.getSend_start_phones()) ? ""
                : order_info.getSend_start_phones());
        tv_phone2.setText(TextUtils.isEmpty(order_info.getSend_finish_key_phones()) ? ""
                : order_info.getSend_finish_key_phones());

        tv_phone.setOnClickListener(v -> {
            mAlertDialog.dismiss();
            // The role strings "release", "start" and "end" are passed through to PrivateAc to say
            // which contact to reach.
            call(order_info.getOrder_id(),
                    order_info.getPls_enable(),
                    order_info.getRelease_phone(),
                    "release");
        });
        tv_phone1.setOnClickListener(v -> {
            mAlertDialog.dismiss();
            call(order_info.getOrder_id(),
                    order_info.getPls_enable(),
                    order_info.getSend_start_phones(),
                    "start");
        });
        tv_phone2.setOnClickListener(v -> {
            mAlertDialog.dismiss();
            call(order_info.getOrder_id(),
                    order_info.getPls_enable(),
                    order_info.getSend_finish_key_phones(),
                    "end");
        });

        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            mAlertDialog.dismiss();
        });
    }

    private void call(String order_id, String pls_enable, String phone, String role) {
        // pls_enable "1" routes through the private-number screen. Any other or empty value dials
        // the raw phone directly, even if that phone is empty.
        if (!TextUtils.isEmpty(pls_enable) && pls_enable.equals("1"))
            getPrivateNumber(order_id, role);
        else
            Http.callphone(mActivity, phone);
    }

    private void getPrivateNumber(String order_id, String role) {
        Intent intent = new Intent(mActivity, PrivateAc.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("role", role);
        // Always an empty endaddr_id, so PrivateAc is not told about a specific end address.
        intent.putExtra("endaddr_id", "");
        mActivity.startActivity(intent);
    }

    /**
     * 倒计时Runnable
     */
    private class TimeRunnable implements Runnable {

        /**
         * The loot button being counted down; run keeps it disabled and grey until the count
         * reaches zero.
         */
        TextView tv_qiangdan;
        /**
         * Seconds left, decremented once per tick before the label is drawn.
         */
        int stime;
        /**
         * The same Handler that setBtnVisible stored in handlerList; the runnable reposts itself
         * on it each second.
         */
        Handler handler;

        public TimeRunnable(TextView tv_qiangdan, int stime, Handler handler) {
            this.tv_qiangdan = tv_qiangdan;
            this.stime = stime;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Worked example from 5: the ticks show 4, 3, 2, 1 and 0 seconds, one second apart.
            // The next tick sees 0 and enables the button, about five seconds after the first
            // tick.
            if (stime > 0) {
                stime--;
                tv_qiangdan.setText(stime + "s 后抢单");
                tv_qiangdan.setEnabled(false);
                tv_qiangdan.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_grey));
                handler.postDelayed(this, 1000);

            } else {
                tv_qiangdan.setEnabled(true);
                tv_qiangdan.setText("抢    单");
                tv_qiangdan.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_login2));
                // Clears any pending post of this runnable. Dropping it from both lists then keeps
                // them holding only countdowns that are still running.
                handler.removeCallbacks(this);
                if (getHandlerList() != null) {//不为空则说明使用过handler
                    getHandlerList().remove(handler);
                    getTimeRunnableList().remove(this);
                }
            }
        }
    }
}
