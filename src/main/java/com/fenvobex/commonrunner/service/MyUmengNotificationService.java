/*
 * Handles Umeng pushes for a logged-in user: onMessage parses the body JSON into a title, a text
 * and an optional extra object, and acts only when extra carries an order_id. New-order pushes,
 * recognised by phrases in the text or title, are passed on only while the rider is online: they
 * are broadcast as "NewOrderMsg" and sent to OrderDialogSpeek. Other order pushes are spoken aloud
 * and posted on EventBus. Both paths end in PushManager, which shows a notification that opens
 * SendOrderDetailAc for the order.
 */
package com.fenvobex.commonrunner.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.UmengMessageService;
import com.fenvobex.baiduspeeklib.BDSpeekUtil;
import com.fenvobex.commonlib.bean.EventOrderMsgBean;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;

import org.greenrobot.eventbus.EventBus;

/*
 * 自定义的推送服务
 */
public class MyUmengNotificationService extends UmengMessageService {
    String TAG = "UmengNotificationService";
    /**
     * Per-push state kept in fields; each push overwrites it, and PushManager reads order_id from
     * here, so it must run after onMessage has set it.
     */
    String message;
    String order_id = "";
    String type = "";
    String title = "";
    Context mContext;

    /**
     * 推送处理
     *
     * @param context
     * @param intent
     */
    @Override
    public void onMessage(final Context context, final Intent intent) {
        mContext = context;
        String messageBody = intent.getStringExtra("body");
        Log.e(TAG, "MESSAGE_BODY=" + messageBody);
        //对完整数据进行处理
        JSONObject messageBodyObject = JSONObject.parseObject(messageBody);
        //推送的附带信息
        String extra = messageBodyObject.getString("extra");
        // The inner "body" is itself a JSON string holding the title and text.
        JSONObject body = JSONObject.parseObject(messageBodyObject.getString("body"));
        //推送消息标题
        title = body.getString("title");
        //推送消息的message
        message = body.getString("text");

        if (!UserUtil.isLogin()) {
            return;
        }
        //有附加的信息
        if (!TextUtils.isEmpty(extra)) {
            JSONObject extraObject = JSONObject.parseObject(extra);
            // order_id and type are this push's own: a push without them has none.
            order_id = extraObject.getString("order_id");
            type = extraObject.getString("type");
            if (!TextUtils.isEmpty(order_id)) {

                // Mall notices skip the "OrderMsg" broadcast but still go through the rest of the
                // handling.
                if (!title.contains("商城通知")) {
                    Intent mIntent = new Intent("OrderMsg");
                    mIntent.putExtra("order_id", order_id);
                    mContext.sendBroadcast(mIntent);
                }
                // These two types replace the pushed text with fixed wording, so they reach the
                // new-order path only if the title matches.
                if (type != null) {
                    if (type.equals("askOrderOK")) message = "跑腿师傅订单已送达，请求确认";
                    if (type.equals("give_receive")) message = "跑腿师傅请求放弃订单，请及时处理";
                }

                // The test runs on the possibly replaced message; for such a push an offline rider
                // (gold_online not "1") gets nothing, not even a notification.
                if (message.contains("快去抢订单") || title.contains("有人发布新订单了")) {
                    if (!SharedUtil.getString("gold_online").equals("1"))
                        return;
                    //有新单才去广播
                    Intent mIntent = new Intent("NewOrderMsg");
                    mContext.sendBroadcast(mIntent);
                    OrderDialogSpeek.getInstance().getOrderInfo("umpush",order_id,false);
                    PushManager(message);
                } else {
                    BDSpeekUtil.getInstance().speak(message, null);
                    //其他订单消息
                    EventOrderMsgBean msgBean = new EventOrderMsgBean();
                    msgBean.setOrder_id(order_id);
                    msgBean.setMessage(message);
                    msgBean.setMsg_type("order");
                    EventBus.getDefault().post(msgBean);
                    PushManager(message);
                }
            }
        }
    }

    /**
     * 弹出推送
     * @param message
     */
    private void PushManager(String message ) {
            // The channel id is the app's last name plus "_ID" and its name is the app name, so
            // every push shares one channel.
            String id = ActivityUtil.getAppLastName() + "_ID";
            String name = AppNameLogoUtil.getAppName(mContext);
            Intent intent = new Intent(mContext, SendOrderDetailAc.class);//点击跳转的意图
            intent.putExtra("order_id",order_id);
            // FLAG_ONE_SHOT means the tap intent can be used only once; FLAG_UPDATE_CURRENT gives
            // the one notification (id 1) the order of the latest push.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder builder = new Notification.Builder(mContext)
                    .setSmallIcon(AppNameLogoUtil.getAppLogo())//通知图标
                    .setContentTitle(AppNameLogoUtil.getAppName(mContext))//通知的标题
                    .setContentText(message)//通知内容
                    . setAutoCancel(false)//点击后不自动删除
                    .setOngoing(false)//非常驻通知，可滑动删除
                    .setWhen(System.currentTimeMillis())//系统发出通知消息的时间
                    .setContentIntent(pendingIntent);   //关联PendingIntent从而调到其他activity
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //创建通知的渠道
                NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);//呼吸灯
                channel.setShowBadge(false);//角标
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
                //设置通道
                builder.setChannelId(id);
            }
            Notification notification = builder.build();
            // On O and later the channel governs sound and vibration; these defaults matter on
            // older versions.
            notification.defaults |= Notification.DEFAULT_SOUND;//声音默认
            notification.defaults |= Notification.DEFAULT_VIBRATE;//震动默认
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id of 1 means a new push replaces the notification already shown instead of
            // adding another.
            manager.notify(1, notification);//显示通知
    }
}
