/*
 * Keeps a rider's position reported and polls for new orders, driven by Baidu location fixes.
 * doWork starts a LocationClient and the OrderDialogSpeek socket; each fix is saved to SharedUtil
 * and, if the rider is logged in, online and verified where the order type needs it, uploaded. A
 * successful upload triggers getNewOrder. A non-empty order list is broadcast as "NewOrderMsg"
 * and, when no call is in progress, its first order is handed to OrderDialogSpeek. init must
 * supply the Context before doWork, and onStop tears down location and socket.
 */
package com.fenvobex.commonrunner.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gyf.cactus.callback.CactusCallback;
import com.fenvobex.commonlib.bean.OrderInfoBean;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.CityDBUtil;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.activity.BaseRunnerHomeAc;

import java.util.HashMap;
import java.util.List;

/**
 * 跑批接口服务
 * 监听是否有新单
 */
public class GetNewOrderService extends Service implements CactusCallback {
    String TAG = "GetNewOrderService";
    private static GetNewOrderService getNewOrderService;
    /**
     * One shared instance, built lazily with new under the class lock; because the system does not
     * create it, init must be given the Context that the location client, broadcasts and
     * OrderDialogSpeek all use.
     */
    public static GetNewOrderService getInstance() {
        if (null == getNewOrderService) {
            synchronized (GetNewOrderService.class) {
                if (null == getNewOrderService) {
                    getNewOrderService = new GetNewOrderService();
                }
            }
        }
        return getNewOrderService;
    }
    Context mContext;
    public GetNewOrderService init(Context context){
        mContext=context;
        return this;
    }

    /**
     * 跑批接口
     * @param workIndex
     */
    @Override
    public void doWork(int workIndex) {
         // Starts both halves: the location chain that ends in getNewOrder, and the
         // OrderDialogSpeek socket that getNewOrder hands orders to; orderDialogSpeek is only
         // assigned here.
         initLocation();
         //坚挺心跳
        orderDialogSpeek = OrderDialogSpeek.getInstance();
        orderDialogSpeek.initMyContext(mContext);
        orderDialogSpeek.initSocket();
    }

    /**
     * 停止定位
     */
    @Override
    public void onStop() {
        // stopSelf comes first, then the location client is stopped and its foreground
        // notification removed, then the socket flag is cleared and the socket disconnected if
        // doWork ever created it.
        stopSelf();
        destroyLocation();
        OrderDialogSpeek.isUserConnect=false;
        if (orderDialogSpeek!=null)
            orderDialogSpeek.disconn();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static and reused: a second initLocation only restarts a stopped client instead of building
     * another one and registering a second listener.
     */
    private static LocationClient mLocClient;
    private void initLocation() {
        if (mLocClient==null) {
            mLocClient = new LocationClient(mContext);
            mLocClient.registerLocationListener(new MyLocationListener());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            //打开gps
            option.setOpenGps(true);
            //设置坐标类型
            option.setCoorType("bd09ll");
            // Scan span is in milliseconds, so a fix arrives about every 15 seconds, and each fix
            // can mean one upload and one order poll, about four of each a minute.
            option.setScanSpan(15000);
            mLocClient.setLocOption(option);
            mLocClient.start();
        }else{
            if (!mLocClient.isStarted())
                mLocClient.start();
        }
    }
    private void destroyLocation(){
        if (mLocClient!=null){
            mLocClient.stop();
            // Passing true also removes the notification that showNotify attached for foreground
            // locating.
            mLocClient.disableLocInForeground(true);
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            double lat = bdLocation.getLatitude();
            double lng = bdLocation.getLongitude();
            // gps is stored longitude first: lng 116.4 and lat 39.9 become "116.4,39.9", the value
            // later sent in uploads and polls.
            SharedUtil.putString("gps", lng + "," + lat);
            SharedUtil.putString("lat", lat + "");
            SharedUtil.putString("lng", lng + "");
            String city_name = bdLocation.getCity();
            // Concatenating with "" turns a null district into the text "null".
            String district_name = bdLocation.getDistrict() + "";
            // city_id is resolved from the city name only while none is saved; later fixes in
            // another city update city_name but leave city_id, which uploads and polls keep
            // sending.
            if (TextUtils.isEmpty(SharedUtil.getString("city_id"))) {
                //城市名称定位
                SharedUtil.putString("city_id", CityDBUtil.getInstance().GetCityId(city_name));
            }
            SharedUtil.putString("city_name", city_name);
            SharedUtil.putString("district_id", bdLocation.getAdCode());
            SharedUtil.putString("district_name", district_name);
            // Every fix leads to an upload attempt, whether or not the position changed.
            updateLocation();
        }
    }

    /**
     * 上传定位
     */
    private void updateLocation() {
        // Logged-out users return quietly. If gold_online is not "1", the service stops itself,
        // its location client and socket with it.
        // Each order type also needs its own identity state before anything is uploaded.
        if (!UserUtil.isLogin())
            return;
        if (!SharedUtil.getString("gold_online").equals("1")) {
            onStop();
            return;
        }
        // Only these two order types need an identity check; any other type uploads once the rider
        // is logged in and online.
        if (BaseRunnerHomeAc.order_type.equals(Http.order_type_all)){
            if (!SharedUtil.getString("identity_state").equals("3"))
                return;
        }
        //物流搬家的定位
        if (BaseRunnerHomeAc.order_type.equals(Http.order_type_lhbj)){
            if (!SharedUtil.getString("freight_identity_status").equals("2"))
                return;
        }

        HashMap<String, String> map = new HashMap<>();
        //地址
        map.put("gps", SharedUtil.getString("gps"));
        map.put("city", SharedUtil.getString("city_id"));
        //时间戳
        map.put("now_time", DateUtils.getNowTime());
        WebUtil.getInstance().Post(null, "Api&c=Server&a=updateLocation", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String response) {
                // The poll runs only after the server accepts the location, so a failed upload
                // skips this round's order check.
                getNewOrder();
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }



    String last_id = "0";
    private void getNewOrder() {
        // Paging cursor: the last_id saved from the previous reply, or "0" on the first poll or
        // when nothing is stored; each reply overwrites new_last_id so the next poll continues
        // from it.
        last_id=SharedUtil.getString("new_last_id");
        if (TextUtils.isEmpty(last_id))
            last_id = "0";
        // Both start_city and end_city carry the rider's own city_id.
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id);//上一次获取的数据id用于分页
        //订单类型     order_type_lhbj货运
        map.put("type", BaseRunnerHomeAc.order_type);
        //骑手所在城市id
        map.put("start_city", SharedUtil.getString("city_id"));
        //结束城市
        map.put("end_city", SharedUtil.getString("city_id"));
        //骑手坐标
        map.put("gps", SharedUtil.getString("gps"));
        map.put("township", SharedUtil.getString("township"));
        //socket返回的订单
        map.put("order_id", SharedUtil.getString("socket_order_id"));

        //货运版
        if (BaseRunnerHomeAc.order_type.equals(Http.order_type_lhbj)) {
            // Freight orders use their own list endpoint; the reply handling in both branches is
            // the same.
            WebUtil.getInstance().Post(null, "Api&c=Order&a=getOrderListForFreight", map, new WebUtil.MyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = JSONObject.parseObject(response);
                        String list = object.getString("list");
                        // The cursor is saved before the list is checked, so it advances even when
                        // the list is empty.
                        SharedUtil.putString("new_last_id", object.getString("last_id"));
                        List<OrderInfoBean> data = JsonUtil.dataToList(list, OrderInfoBean.class);
                        if (data.size() > 0) {
                            //有新单才去广播
                            Intent mIntent = new Intent("NewOrderMsg");
                            mContext.sendBroadcast(mIntent);

                            // Only the first order of the list is passed on, and none during a
                            // phone call, though the broadcast above is still sent.
                            order_id = data.get(0).getOrder_id();
                            if (!phoneIsInUse(mContext))
                                orderDialogSpeek.getOrderInfo("getNewOrder",order_id,false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg, String code) {
                    // Error code 1004 stops the service; any other failure is ignored until the
                    // next fix.
                    if (code.equals("1004")) {
                        stopSelf();
                    }
                }
            });
        } else {
            WebUtil.getInstance().Post(null, "Api&c=Order&a=getNewOrder", map, new WebUtil.MyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = JSONObject.parseObject(response);
                        String list = object.getString("list");
                        SharedUtil.putString("new_last_id", object.getString("last_id"));
                        List<OrderInfoBean> data = JsonUtil.dataToList(list, OrderInfoBean.class);
                        if (data.size() > 0) {
                            //有新单才去广播
                            Intent mIntent = new Intent("NewOrderMsg");
                            mContext.sendBroadcast(mIntent);
                            order_id = data.get(0).getOrder_id();
                            if (!phoneIsInUse(mContext))
                                orderDialogSpeek.getOrderInfo("getNewOrder",order_id,false);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFail(String msg, String code) {
                    if (code.equals("1004")) {
                        stopSelf();
                    }
                }
            });
        }
    }
    /**
     * Id of the newest order handed over, overwritten by each non-empty poll.
     */
    String order_id;
    /**
     * Set only by doWork; getNewOrder calls it when orders arrive, so polls rely on doWork having
     * run.
     */
    OrderDialogSpeek orderDialogSpeek;
    /**
     * 判断手机是否处理电话状态
     *
     * @param context
     * @return
     */
    public boolean phoneIsInUse(Context context) {
        // isInCall needs phone-state permission; without it the SecurityException is caught and
        // the phone counts as idle, so orders are still announced.
        boolean phoneInUse = false;
        try {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            Log.e(TAG,"isInCall="+telecomManager.isInCall());
            phoneInUse = telecomManager.isInCall();
        } catch (SecurityException e) {
            return false;
        }
        return phoneInUse;

    }

    /**
     * 通知
     */
    private void showNotify() {
        // Hands an ongoing notification to the location client so it keeps locating in the
        // foreground under id 1001; on O and later nothing happens while the client is null.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(mContext.getApplicationContext());
            if (mLocClient != null) {
            Notification notification = builder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent, 0))
                    .setContentTitle("正在进行后台定位")
                    .setSmallIcon(AppNameLogoUtil.getAppLogo())
                    .setContentText("后台定位通知")
                    .setOngoing(true)
                    .setWhen(System.currentTimeMillis())
                    .build();
                mLocClient.enableLocInForeground(1001, notification);
            }
        } else {
            Notification notification = new Notification.Builder(mContext)
                    .setSmallIcon(AppNameLogoUtil.getAppLogo())
                    .setContentTitle("正在后台定位")
                    .setContentText("后台定位通知")
                    .setContentIntent(PendingIntent.getActivity(mContext, 0, intent, 0))
                    .getNotification();
            //添加常驻通知
            notification.flags |= Notification.FLAG_NO_CLEAR;
            // Default sound and vibration are added on top of the no-clear flag.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            mLocClient.enableLocInForeground(1001, notification);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
