/*
 * Keeps one process-wide socket.io connection, logs the rider in on each connect, and turns
 * newOrder pushes into a spoken announcement plus a floating dialog for grabbing the order.
 * initMyContext must run before any event reaches getOrderInfo, because building the title,
 * showing the dialog, toasts and activity starts all use mContext. A push goes through
 * getOrderInfo, which filters it, fetches the order over HTTP, speaks a text built from it and
 * opens the dialog through CanDialog and Can; setDialogData then fills the views bound by
 * CanLootDialog.initView and starts the countdowns. The timers, the ThreadOrder repeat wait and
 * the stored speek_order_id are shared state that disCountDown resets whenever the current dialog
 * is dismissed. startUpdateLocation and stopUpdateLocation events start or cancel a thread that
 * sends a single location update after a delay.
 */
package com.fenvobex.commonrunner.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.fenvobex.baiduspeeklib.BDSpeekUtil;
import com.fenvobex.commonlib.bean.MyAddressBean;
import com.fenvobex.commonlib.bean.OrderInfoBean;
import com.fenvobex.commonlib.mydialog.BaseAlertDialog;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.Mp3Util;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.BaseRunnerHomeAc;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;
import com.fenvobex.commonrunner.util.AddressUtil;

import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance whose fields are shared by the socket listeners, the HTTP callbacks, the timers
 * and the dialog, so each field holds only the latest value written by any of them.
 */
public class OrderDialogSpeek {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static OrderDialogSpeek orderDialogSpeek;

    Context mContext;
    String TAG = "OrderDialogSpeek";
    /**
     * Stays null until initSocket runs. UserLogin and updateLocationSocket call it without a null
     * check, so they depend on initSocket having been called first.
     */
    public static Socket mSocket;
    /**
     * The last order parsed in getOrderInfo. setDialogData reads it later, so it must already hold
     * the order being shown.
     */
    OrderInfoBean bean;
    /**
     * Id most recently passed to getOrderInfo. LootOrder and ThreadOrder read it.
     */
    String order_id;
    /**
     * True from loginSuccess until loginFail or a disconnect. While it is true, UserLogin sends
     * nothing.
     */
    public static boolean isUserConnect = false;
    /**
     * These view fields are rebound by CanLootDialog.initView for every new dialog, so they only
     * refer to the latest dialog's layout.
     */
    ImageView iv_loot_top;
    TextView tv_type;
    TextView tv_yuyue;
    TextView tv_yuyuetime;
    TextView tv_price;
    TextView tv_julistart;
    TextView tv_end;
    TextView tv_endmore;
    TextView tv_length;
    TextView tv_start;
    TextView tv_content;
    TextView tv_order_id;
    TextView tv_transport;
    TextView tv_qiangdan;
    ImageView iv_close;
    /**
     * Number of delivery addresses. It is 1 when the bean's count is empty; above 1, the distance
     * is left out of the speech and the dialog lists the addresses.
     */
    int End_addr_count;
    String orderType;
    String order_title;
    String begTitle = "";
    Thread threadLoc;
    int DismissTime = 12;//倒计时时间
    CountDownTimer countDownTimerDis;//关闭倒计时
    CountDownTimer countDownTimerRob;//抢单倒计时
    /**
     * Seconds before grabbing is allowed, copied from getCan_loot_time_left. Zero or less lets the
     * rider grab at once.
     */
    int countSeconds = 0;

    /**
     * The second null check inside the class lock stops a caller that was waiting on the lock from
     * creating a second instance.
     */
    public static OrderDialogSpeek getInstance() {
        if (orderDialogSpeek == null) {
            synchronized (OrderDialogSpeek.class) {
                if (orderDialogSpeek == null) {
                    orderDialogSpeek = new OrderDialogSpeek();
                }
            }
        }
        return orderDialogSpeek;
    }

    /**
     * Must be called before orders arrive, since the dialog, the app-name prefix and every
     * startActivity use this context.
     */
    public void initMyContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The dialog currently on screen, if any. Can replaces it, and its dismiss listener compares
     * against it to tell the current dialog from an older one.
     */
    static CanLootDialog canLootDialog;

    /**
     * Builds the options with path "/apt/", the SSL context from Http.genSSLSocketFactory and the
     * default hostname verifier. It then creates the socket for the URL stored under
     * Http_WebSocket, registers every listener and connects. If the stored URL is malformed, the
     * URISyntaxException is only printed and mSocket keeps its previous value.
     */
    public void initSocket() {
        Log.e(TAG, "Http_WebSocket:" + SharedUtil.getString("Http_WebSocket"));
        IO.Options options = new IO.Options();
        options.path = "/apt/";
        options.sslContext = Http.genSSLSocketFactory();
        options.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        try {
            mSocket = IO.socket(SharedUtil.getString("Http_WebSocket"), options);
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e(TAG, "--EVENT_CONNECT--");
                    // Runs on every connect, including reconnects, so each new connection logs in
                    // again.
                    UserLogin();
                }

            }).on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Assumes the connect error delivers an Exception as its first argument.
                    Exception e = (Exception) args[0];
                    Log.e(TAG, "--EVENT_CONNECT_ERROR--" + e.getMessage());
                }

            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e(TAG, "--EVENT_DISCONNECT--");
                    // The server forgets the login with the connection, so the next connect logs in again.
                    isUserConnect = false;
                }
            }).on(Socket.EVENT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // The error event may arrive with no arguments, and the empty catch absorbs
                    // that case.
                    try {
                        Exception e = (Exception) args[0];
                        Log.e(TAG, "--EVENT_ERROR-" + e.getMessage());
                    } catch (ArrayIndexOutOfBoundsException e) {

                    }

                }

            }).on("loginSuccess", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    isUserConnect = true;
                }
            }).on("loginFail", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    Log.e(TAG, "loginFail--call:");
                    isUserConnect = false;
                }
            }).on("startUpdateLocation", new Emitter.Listener() {//开启骑手定位(响应)

                @Override
                public void call(Object... args) {
                    Log.e(TAG, "startUpdateLocation--call:");
                    // Each startUpdateLocation creates a new thread and overwrites threadLoc.
                    loc();
                }
            }).on("stopUpdateLocation", new Emitter.Listener() {//关闭骑手定位（响应）

                @Override
                public void call(Object... args) {
                    Log.e(TAG, "stopUpdateLocation--");
                    // Interrupting wakes the sleeping thread with InterruptedException, so its
                    // pending location update is skipped.
                    if (threadLoc != null) {
                        threadLoc.interrupt();
                        threadLoc = null;
                    }
                }
            }).on("newOrder", new Emitter.Listener() {//新订单提醒

                @Override
                public void call(Object... args) {
                    try {
                        // Expects a JSONObject carrying order_id. If the key is missing, the event
                        // ends in the JSONException branch.
                        JSONObject json = (JSONObject) args[0];
                        String order_id = json.getString("order_id");
                        Log.e(TAG, "newOrder--order_id:" + order_id);
                        SharedUtil.putString("socket_order_id", order_id);
                        // Passing isReadMore=false means a push for the order already being
                        // announced is ignored.
                        getOrderInfo("socket", order_id, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {

                    }
                }
            }).on("userPush", new Emitter.Listener() {//收到消息推送
                @Override
                public void call(Object... args) {
                    try {
                        // The push is only logged. A missing title or content key ends in the
                        // JSONException branch.
                        JSONObject json = (JSONObject) args[0];
                        String title = json.getString("title");
                        String content = json.getString("content");
                        Log.e(TAG, "userPush--content:" + content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "userPush--JSONException:" + e.getMessage());
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }


                }
            });
            // Connecting is asynchronous. Login happens later, in the EVENT_CONNECT listener.
            mSocket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    //骑手登录
    public void UserLogin() {
        // Login is sent only while the user is logged in and no loginSuccess has been received on
        // this connection. isUserConnect is set by the loginSuccess and loginFail events and
        // cleared when the connection drops.
        if (UserUtil.isLogin() && !isUserConnect) {
            // Sends the stored userid and usertoken. The server answers with loginSuccess or
            // loginFail, which set isUserConnect.
            JSONObject map_user = new JSONObject();
            try {
                map_user.put("user_id", SharedUtil.getString("userid"));
                map_user.put("user_token", SharedUtil.getString("usertoken"));
                Log.e(TAG, "UserLogin:" + mSocket.connected() + "---map_user:" + map_user);
                mSocket.emit("login", map_user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the coordinates stored under lat and lng as strings over the socket.
     */
    private void updateLocationSocket() {
        JSONObject map_gps = new JSONObject();
        try {
            map_gps.put("lat", SharedUtil.getString("lat"));
            map_gps.put("lng", SharedUtil.getString("lng"));
            Log.e(TAG, DateUtils.getNowTime() + "--" + mSocket.connected() + "---map_gps:" + map_gps);
            mSocket.emit("updateLocation", map_gps);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //断开socket
    public void disconn() {
        //断开连接服务器
        if (mSocket != null) {
            // Disconnecting raises EVENT_DISCONNECT, whose listener clears isUserConnect, so the
            // next initSocket or reconnect logs in again.
            mSocket.disconnect();
        }
        // Cancels any location update still waiting to be sent.
        if (threadLoc != null) {
            threadLoc.interrupt();
            threadLoc = null;
        }
    }


    /**
     * Returns without doing anything unless the stored gold_online value is "1". For socket pushes
     * it also returns when id equals speek_order_id. Example: a second push for order "A" while
     * "A" is being announced is dropped, but ThreadOrder's refetch of "A" passes isReadMore=true
     * and goes on.
     */
    public void getOrderInfo(String from, String id, boolean isReadMore) {
        String speek_order_id = SharedUtil.getString("speek_order_id");
        Log.e(TAG, "from:" + from + "---id:" + id + "---speek_order_id:" + speek_order_id);
        if (!SharedUtil.getString("gold_online").equals("1")) return;
        if (!isReadMore && !TextUtils.isEmpty(speek_order_id) && speek_order_id.equals(id)) return;
        order_id = id;
        // Marked before the request completes, so a duplicate push that arrives during the request
        // is dropped too. onFail or disCountDown clears it.
        SharedUtil.putString("speek_order_id", order_id);
        // Takes the first three characters of the app name followed by "有新", so the app name must
        // have at least three characters.
        begTitle = AppNameLogoUtil.getAppName(mContext).substring(0, 3) + "有新";
        final HashMap<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        // Posts order_id to the getOrderInfo endpoint. Everything below runs in the success
        // callback.
        WebUtil.getInstance().Post(null, "Api&c=Order&a=getOrderInfo", param, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                // Parses the response with fastjson, replacing the shared bean.
                bean = com.alibaba.fastjson.JSONObject.parseObject(json, OrderInfoBean.class);
                //只有订单状态为待接单的时候才调起语音
                if (!bean.getState().equals(Http.order_state_release)) {
                    // When a fetch, including a repeat fetch, finds the order no longer in the
                    // release state, this closes the open dialog and stops speech, which ends the
                    // repeat cycle.
                    DialogDismiss();
                } else {
                    // The speech text is built in four parts below. End_addr_count is parsed from
                    // the bean's count string.
                    StringBuilder builder = new StringBuilder();
                    //用于标记收货地址是否有多个
                    End_addr_count = Integer.valueOf(TextUtils.isEmpty(bean.getEnd_addr_count()) ? "1" : bean.getEnd_addr_count());
                    orderType = bean.getType();
                    // The spoken order title and the dialog title both come from the type, the
                    // address count and the sub type.
                    order_title = Http.getOrderTitle(orderType, null, End_addr_count, bean.getSub_type());
                    /**
                     * 1，取货地址描述
                     * */
                    String[] startParts = bean.getStart_address().split("\\~");
                    String startText = "";
                    // An address with exactly one '~' separator has only its first part spoken.
                    // Example: "X~Y" gives "X", while any other split count keeps the whole
                    // address.
                    if (startParts.length == 2) {
                        startText = startParts[0];
                    } else {
                        startText = "" + bean.getStart_address();
                    }
                    //用于判断是否是随机买-取货地址与收货地址相同，则不提示具体取货地址
                    if (orderType.equals(Http.order_type_buy) && bean.getStart_location().equals(bean.getEnd_location())) {
                        startText = "就近购买,地址不限";
                    }

                    /**
                     * 2，收货地址描述
                     * */
                    String endText = "";
                    // The end address is trimmed by the same '~' rule and prefixed with "到". An
                    // empty end address gives "无地址".
                    if (!TextUtils.isEmpty(bean.getEnd_address())) {
                        String[] endParts = bean.getEnd_address().split("\\~");
                        if (endParts.length == 2) {
                            endText = "到" + endParts[0];
                        } else {
                            endText = "到" + bean.getEnd_address();
                        }
                    } else {
                        endText = "无地址";
                    }
                    /**
                     * 3，起点离我的距离
                     * */
                    String startDistance = "";
                    // Distances are formatted with one decimal place.
                    DecimalFormat df = new DecimalFormat("0.0");
                    if (!TextUtils.isEmpty(bean.getStart_lat()) && !TextUtils.isEmpty(bean.getStart_lng())) {
                        LatLng startLatLng = new LatLng(Double.valueOf(bean.getStart_lat()), Double.valueOf(bean.getStart_lng()));
                        LatLng myLatLng = new LatLng(Double.valueOf(SharedUtil.getString("lat")), Double.valueOf(SharedUtil.getString("lng")));
                        // DistanceUtil returns metres. Example: 1234 m is over 1000, giving
                        // "起点离我1.2公里", while 850 m gives "起点离我850.0米". Exactly 1000 m stays in
                        // metres.
                        double juli = DistanceUtil.getDistance(startLatLng, myLatLng);
                        if (juli > 1000) {
                            startDistance = "起点离我" + df.format((float) (juli / 1000)) + "公里";
                        } else {
                            startDistance = "起点离我" + df.format(juli) + "米";
                        }
                    } else {
                        startDistance = "";
                    }
                    // Builds text such as "X订单,A(起点离我1.2公里),到B". When startDistance is empty, "()" is
                    // still appended.
                    builder.append(order_title + "订单," + startText + "(" + startDistance + ")" + "," + endText);

                    /**
                     * 4，订单距离和价格
                     * */
                    String lengthText = "";
                    // Orders with several delivery addresses, ban orders and pic orders get no
                    // length text.
                    if (End_addr_count > 1 || orderType.equals(Http.order_type_ban) || orderType.equals(Http.order_type_pic)) {
                        //多个收货地址、代办和图片单不加距离
                        lengthText = "";
                    } else {
                        if (orderType.equals(Http.order_type_buy)) {
                            //用于判断是否是随机买-取货地址与收货地址相同，则不提示距离
                            if (!bean.getStart_location().equals(bean.getEnd_location())) {
                                // Length is read as kilometres. Example: "3.456" becomes
                                // "距离3.5公里".
                                lengthText = "距离" + df.format(Float.valueOf(bean.getLength())) + "公里";
                            } else {
                                lengthText = "";
                            }
                        } else {
                            lengthText = "距离" + df.format(Float.valueOf(bean.getLength())) + "公里";
                        }
                    }
                    // lhbj orders announce getPrice and all other orders announce
                    // getEstimated_price. With an empty lengthText, the text reads ",,价格12元".
                    if (orderType.equals(Http.order_type_lhbj)) {
                        builder.append("," + lengthText + ",价格" + bean.getPrice() + "元");
                    } else {
                        builder.append("," + lengthText + ",价格" + bean.getEstimated_price() + "元");
                    }
                    // Example result: begTitle + "X订单,A(起点离我1.2公里),到B,距离3.5公里,价格12元".
                    String speechText = begTitle + builder.toString();
                    countSeconds = bean.getCan_loot_time_left();
                    // With bobao unset, the order is spoken and the dialog is shown. Otherwise
                    // only the raw apt sound plays, with no dialog and no repeat.
                    if (TextUtils.isEmpty(SharedUtil.getString("bobao"))) {
                        BDSpeekUtil.getInstance().speak(speechText, new BDSpeekUtil.DoFinish() {
                            @Override
                            public void todoOther() {
                                isReadMore();
                            }
                        });
                        // The dialog opens right after speech starts, without waiting for speech
                        // to finish.
                        CanDialog();
                    } else {
                        new Mp3Util(mContext).playMp3(R.raw.apt);
                    }
                }
            }

            @Override
            public void onFail(String msg, String code) {
                // Not announced after all, so a later push of this order is taken again.
                SharedUtil.putString("speek_order_id", "");
            }
        });
    }


    //显示抢单弹窗，无悬浮窗权限时先跳转授权
    public void CanDialog() {
        // From API 23, drawing over other apps needs the overlay permission. Without it, the
        // settings screen opens and no dialog appears for this order. An ActivityNotFoundException
        // from that launch is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!Settings.canDrawOverlays(mContext)) {
                    Uri uri = Uri.parse("package:" + mContext.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Can();
                }
            } catch (ActivityNotFoundException e) {
            }
        } else {
            Can();
        }
    }

    private void Can() {
        try {
            // Only one rob dialog exists at a time. The old one's timers are cancelled here, before
            // new ones are created: its dismiss listener runs only later, and then leaves the new
            // dialog alone.
            if (canLootDialog != null) {
                if (canLootDialog.isShowing()) {
                    canLootDialog.dismiss();
                    disCountDown();
                    Log.e(TAG, "canLootDialog不为空isShowing");
                }
                canLootDialog = null;
            }
            // CanLootDialog.initView points the shared view fields at this dialog's layout.
            // setDialogData runs after show() and writes into those fields.
            canLootDialog = new CanLootDialog(mContext);
            // Every close path (close button, rob button, dismiss timer, DialogDismiss) ends here,
            // as replacement by a newer dialog ends in the disCountDown above. It stops both timers
            // and the waiting repeat announcement, and clears speek_order_id.
            canLootDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialog == canLootDialog) {
                        disCountDown();
                    }
                }
            });
            canLootDialog.show();
            setDialogData();
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "BadTokenException");
        }
    }

    /**
     * Fills the dialog from bean and the fields set in getOrderInfo (order_title, orderType,
     * End_addr_count, countSeconds). It must run after getOrderInfo has set them for this order.
     */
    private void setDialogData() {
        tv_order_id.setText("订单编号：" + order_id);
        // For the app variant matched by ActivityUtil.getAppLastName, the header image is swapped.
        if (ActivityUtil.getAppLastName().equals("tcddriver")) {
            iv_loot_top.setImageResource(R.mipmap.dlm_top_logo);
        }
        /**
         * 类型和距离
         */
        if (orderType.equals(Http.order_type_ban) || orderType.equals(Http.order_type_pic)) {
            //随机购、代办和图片单不显示距离
            tv_length.setText("");
        } else {
            if (orderType.equals(Http.order_type_buy)) {
                //用于判断是否是随机买-取货地址与收货地址相同，则不提示距离
                if (!bean.getStart_location().equals(bean.getEnd_location())) {
                    // Shows the raw length string with "km", without the one-decimal formatting
                    // used in speech.
                    tv_length.setText(bean.getLength() + "km");
                } else {
                    tv_length.setText("");
                }
            } else {
                tv_length.setText(bean.getLength() + "km");
            }
        }

        /**
         * 取货地址
         */
        tv_start.setText("" + bean.getStart_address());
        //代办没有距离
        if (!orderType.equals(Http.order_type_ban)) {
            // AddressUtil.juli fills tv_julistart from the start location.
            AddressUtil.juli(tv_julistart, bean.getStart_location(), 2);
        } else {
            tv_julistart.setText("");
        }

        //1总价格
        String zjg = TextUtils.isEmpty(bean.getEstimated_price()) ? "0" : bean.getEstimated_price();
        // An empty estimated price shows "¥\t0". lhbj orders overwrite this with getPrice and show
        // the car name for the freight's car type.
        tv_price.setText("¥\t" + zjg);
        if (orderType.equals(Http.order_type_lhbj)) {
            tv_price.setText("¥\t" + bean.getPrice());
            tv_transport.setText("" + Http.GetCarName(bean.getFreight().getCar_type()));
        } else {
            if (!TextUtils.isEmpty(bean.getTransport_name())) {
                tv_transport.setText("" + bean.getTransport_name());
            } else {
                // Falls back to this label when the order has no transport name.
                tv_transport.setText("电瓶车");
            }
        }

        /**
         * 送货地址
         */
        List<MyAddressBean> end_addrs = bean.getEnd_addrs();

        // With several addresses, each is numbered on its own line. Example: addresses A and B
        // give "(1)A\n(2)B\n". end_addrs must be non-null in this case.
        if (End_addr_count > 1) {
            //隐藏单个收货地址
            tv_end.setVisibility(View.GONE);
            //多个收获地址
            tv_endmore.setVisibility(View.VISIBLE);
            String endmore_address = "";
            for (int i = 0; i < end_addrs.size(); i++) {
                MyAddressBean addres = end_addrs.get(i);
                endmore_address += "(" + (i + 1) + ")" + addres.getEnd_address() + "\n";
            }
            tv_endmore.setText(endmore_address);
        } else {
            tv_end.setVisibility(View.VISIBLE);
            tv_endmore.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getEnd_address())) {
                tv_end.setText("" + bean.getEnd_address());
            } else {
                tv_end.setText("无地址");
            }

        }
        /**
         * 类型
         */
        tv_type.setText(order_title);

        // These overrides run after the general texts above, so for pic, buy-at-same-location and
        // ban orders they replace what was set there.
        if (orderType.equals(Http.order_type_pic)) {
            tv_end.setText("根据图片地址送单,价格以终点结算为准");
        }
        if (orderType.equals(Http.order_type_buy)) {
            if (bean.getStart_location().equals(bean.getEnd_location())) {
                tv_start.setText("就近购买,地址不限");
            }
        }
        if (orderType.equals(Http.order_type_ban)) {
            tv_start.setText("代办类型-" + bean.getDotype());

        }


        // An empty pickup time or "0" means immediate pickup. Any other value is formatted by
        // DateUtils.yuyue_time.
        if (TextUtils.isEmpty(bean.getPickup_time()) || bean.getPickup_time().equals("0")) {
            tv_yuyue.setText("实时");
            tv_yuyuetime.setText("立即出发");
        } else {
            tv_yuyue.setText("预约取货");
            tv_yuyuetime.setText("" + DateUtils.yuyue_time(bean.getPickup_time()));
        }
        tv_content.setText("备注:" + bean.getContent());

        // Dismissing fires the dismiss listener, which cancels the timers and the repeat wait;
        // release then stops speech.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canLootDialogDismiss();
                release();
            }
        });
        // The order this dialog shows: a later push may change order_id while it is open.
        final String shown_id = order_id;
        tv_qiangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first stops the timers and clears speek_order_id. Restoring order_id
                // makes the grab request use this dialog's order.
                canLootDialogDismiss();
                order_id = shown_id;
                lootOrder();
            }
        });

        // Created here but started later. It runs 12 × 1000 = 12000 ms with one tick per second,
        // showing the remaining seconds on the button, and closes the dialog when it finishes.
        countDownTimerDis = new CountDownTimer(DismissTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_qiangdan.setText("抢单\n" + "(" + millisUntilFinished / 1000 + "s\u540E\u5173\u95ED" + ")");
                tv_qiangdan.setTextSize(10);
            }

            @Override
            public void onFinish() {
                countDownTimerDis.cancel();
                canLootDialogDismiss();
            }
        };
        // Example: with countSeconds 5, the button is disabled while it shows 5…1 seconds. It is
        // then enabled and the 12 s close timer starts, so the dialog stays about 17 s. With 0,
        // grabbing is allowed at once for 12 s.
        if (countSeconds > 0) {
            tv_qiangdan.setEnabled(false);
            tv_qiangdan.setTextSize(12);
            countDownTimerRob = new CountDownTimer(countSeconds * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    tv_qiangdan.setText(millisUntilFinished / 1000 + "s\u540E");

                }

                @Override
                public void onFinish() {
                    tv_qiangdan.setText("抢单");
                    tv_qiangdan.setEnabled(true);
                    countDownTimerRob.cancel();
                    countDownTimerDis.start();
                }
            };
            countDownTimerRob.start();
        } else {
            tv_qiangdan.setEnabled(true);
            countDownTimerDis.start();
        }
    }


    /**
     * Runs when the current dialog is dismissed or replaced. It cancels both timers and interrupts
     * the pending repeat wait so the order is not fetched again. It also clears speek_order_id so
     * the same order can be announced again by a later push.
     */
    private void disCountDown() {
        if (countDownTimerDis != null) {
            countDownTimerDis.cancel();
        }
        if (countDownTimerRob != null) {
            countDownTimerRob.cancel();
        }
        if (threadOrder != null) {
            threadOrder.interrupt();
            threadOrder = null;
        }
        SharedUtil.putString("speek_order_id", "");

    }

    /**
     * With BaseRunnerHomeAc.order_type equal to order_type_all, identity_state must be "3". With
     * lhbj, freight_identity_status must be "2". Any other order_type goes straight to the
     * request.
     */
    private void lootOrder() {
        if (BaseRunnerHomeAc.order_type.equals(Http.order_type_all) && !SharedUtil.getString("identity_state").equals("3")) {
            Toast.makeText(mContext, "您还没有通过跑腿认证,无法抢单", Toast.LENGTH_SHORT).show();
        } else if (BaseRunnerHomeAc.order_type.equals(Http.order_type_lhbj) && !SharedUtil.getString("freight_identity_status").equals("2")) {
            Toast.makeText(mContext, "您还没有通过司机认证,无法抢单", Toast.LENGTH_SHORT).show();
        } else {
            LootOrder();
        }
    }

    /**
     * On success it opens SendOrderDetailAc for order_id with from=1. FLAG_ACTIVITY_NEW_TASK lets
     * the start work from a non-Activity context. A failure shows nothing.
     */
    private void LootOrder() {
        final HashMap<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        WebUtil.getInstance().Post(null, "Api&c=My&a=lootOrder", param, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                Intent intent = new Intent(mContext, SendOrderDetailAc.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("from", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);


            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }


    /**
     * The pending repeat wait started by isReadMore. disCountDown interrupts and clears it.
     */
    ThreadOrder threadOrder;

    //播报结束后，按设定间隔重新获取订单播报
    public void isReadMore() {
        // pushtime is in seconds, read after speech ends. If positive, the order is fetched again
        // with isReadMore=true, spoken again and shown again, so the cycle repeats as long as the
        // server still reports the order as released and the dialog is not closed (closing it
        // interrupts the wait). If zero or unset, speech is stopped.
        pushtime = SharedUtil.getInt("pushtime");
        if (pushtime > 0) {
            Log.e(TAG, "pushtime=" + pushtime);
            threadOrder = new ThreadOrder();
            threadOrder.start();
        } else {
            release();
        }
    }

    /**
     * Repeat interval in seconds, re-read from SharedUtil each time speech ends.
     */
    int pushtime = 0;

    /**
     * Sleeps pushtime seconds, for example 10 → 10000 ms, then fetches order_id again. An
     * interrupt during the sleep skips the fetch.
     */
    private class ThreadOrder extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Log.e(TAG, "now=" + DateUtils.getNowTime());
                Thread.sleep(pushtime * 1000);
                Log.e(TAG, "now=" + DateUtils.getNowTime());
                // isReadMore=true bypasses the speek_order_id check, so the same order is spoken
                // and shown again.
                getOrderInfo("isReadMore", order_id, true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delay in seconds before the single location update that loc sends.
     */
    int socketTime = 5;
    /**
     * Sleeps 5 s, then calls updateLocationSocket once. stopUpdateLocation or disconn interrupts
     * the sleep and cancels it.
     */
    private void loc() {
        threadLoc = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "now=" + DateUtils.getNowTime());
                    Thread.sleep(socketTime * 1000);
                    Log.e(TAG, "now=" + DateUtils.getNowTime());
                    updateLocationSocket();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        threadLoc.start();
    }

    /**
     * 此订单已有跑腿接单;跑腿主动发起,订单刷新
     */
    public void DialogDismiss() {
        // Closing through dismiss lets the listener reset the timers and speek_order_id, and
        // release stops any speech in progress.
        canLootDialogDismiss();
        release();
    }

    /**
     * Inner class, so initView writes straight into the outer instance's view fields.
     */
    private class CanLootDialog extends BaseAlertDialog {
        public CanLootDialog(Context context) {
            super(context);
        }

        @Override
        public View initView() {
            // Inflates with the outer mContext, the same context Can passes to the constructor.
            view = View.inflate(mContext, R.layout.dialog_canloottime, null);
            iv_loot_top = (ImageView) view.findViewById(R.id.iv_loot_top);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_yuyue = (TextView) view.findViewById(R.id.tv_yuyue);
            tv_yuyuetime = (TextView) view.findViewById(R.id.tv_yuyuetime);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_julistart = (TextView) view.findViewById(R.id.tv_julistart);
            tv_length = (TextView) view.findViewById(R.id.tv_length);
            tv_end = (TextView) view.findViewById(R.id.tv_end);
            tv_start = (TextView) view.findViewById(R.id.tv_start);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
            tv_transport = (TextView) view.findViewById(R.id.tv_transport);
            tv_qiangdan = (TextView) view.findViewById(R.id.tv_qiangdan);
            iv_close = (ImageView) view.findViewById(R.id.iv_close);
            tv_endmore = (TextView) view.findViewById(R.id.tv_endmore);
            return view;
        }
    }

    /**
     * 关闭dialog
     */
    private void canLootDialogDismiss() {
        // Dismissing triggers the listener set in Can, which runs disCountDown for the current
        // dialog.
        if (canLootDialog != null) {
            canLootDialog.dismiss();
        }
    }

    /**
     * Stops the speech engine. It runs after a close button tap, from DialogDismiss, and when no
     * repeat interval is set.
     */
    private void release() {
        BDSpeekUtil.getInstance().stop();

    }


}
