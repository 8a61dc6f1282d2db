/*
 * Drives the home screen that concrete subclasses build on: each time it resumes it checks for a
 * full APK update and for a Tinker hot patch, and it reacts to EventBus messages about new orders
 * and finished patches. The patch path runs checkAndroidHotUpdate, then down, then loadPatchApk,
 * which hands the file to Tinker; a later CheckNewPatchBean event leads to reApp and restartApp.
 * An order event stores its message, order id and type in fields, then CanDialog and Can show a
 * CanLootDialog that reads those fields. Settings are read and written through SharedUtil, and
 * server calls go through WebUtil.
 */
package com.fenvobex.commonlib.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.fenvobex.baiduspeeklib.BDSpeekUtil;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.AppBean;
import com.fenvobex.commonlib.bean.CheckNewPatchBean;
import com.fenvobex.commonlib.bean.EventOrderMsgBean;
import com.fenvobex.commonlib.mydialog.BaseAlertDialog;
import com.fenvobex.commonlib.mydialog.DoCancel;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.DataCleanManager;
import com.fenvobex.commonlib.util.DownAppUtil;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.HttpDownLoadUtils;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.SharedUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * Subclasses supply only the layout id and their own setup; initView registers this activity with
 * EventBus, and onDestroy must unregister it to keep the pair balanced.
 */
public abstract class BaseHomeAc extends MyBaseActivity {
    /**
     * Static, so it is shared by every BaseHomeAc instance; Can dismisses whatever dialog is held
     * here before creating a new one, so showing goes through one slot.
     */
    static CanLootDialog canLootDialog;
    /**
     * Full local path of the downloaded hot patch, set in checkAndroidHotUpdate before down is
     * called and read again by down and loadPatchApk.
     */
    String patchName = "";
    /**
     * Patch description from the server, saved as hot_desc by loadPatchApk so that reApp can show
     * it after the patch loads.
     */
    String description;
    MyDialog myDialog;
    AppBean appBean;
    String app_lastname;
    /**
     * msg_type, order_id and message are filled from an EventOrderMsgBean before the dialog is
     * built, and CanLootDialog.initView and Can read them back.
     */
    String msg_type;
    String order_id;
    TextView tv_msg;
    String message;
    /**
     * Recreated on every checkUpdate; onRequestPermissionsResult and onDestroy use whichever
     * instance was made last.
     */
    DownAppUtil downAppUtil;

    /**
     * Layout resource id of the concrete screen, returned unchanged by getLayout.
     */
    public abstract int getSubLayout();

    /**
     * Subclass setup hook, called from initView after the location and permission steps and before
     * the ongoing notification is posted.
     */
    public abstract void initAc();

    @Override
    public int getLayout() {
        return getSubLayout();
    }

    @Override
    public void initView() {
        // Needed before any order or patch event can reach the two Event methods.
        EventBus.getDefault().register(this);
        String cityName = SharedUtil.getString("city_name");
        String city_id = SharedUtil.getString("city_id");
        String disName = SharedUtil.getString("district_name");
        String dis_id = SharedUtil.getString("district_id");
        // One stored district name is replaced with another before it is sent to the server.
        if (disName.equals("南郑县")) {
            disName = "南郑区";
        }
        // num 1 marks this first lookup, so a failed request still stores the service phone as
        // Localphone.
        getLocalphone(1, city_id, cityName, dis_id, disName);
        // Only the location is posted here; both callbacks are empty, so neither success nor
        // failure changes anything.
        updateLocation();//地图上传位置 有则同步更新
        notificationPermission();//通知权限检测弹窗
        initAc();
        AppNotificationManager();
    }

    /**
     * Does nothing for a signed-out user (empty userid); otherwise it posts the stored city id and
     * gps string.
     */
    private void updateLocation() {
        if (TextUtils.isEmpty(SharedUtil.getString("userid"))) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("city", SharedUtil.getString("city_id"));
        map.put("gps", SharedUtil.getString("gps"));
        WebUtil.getInstance().Post(null, "Api&c=Server&a=updateLocation", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String ex, String code) {

            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, not just on first launch, so both update checks repeat each time
        // the screen returns to the front.
        checkUpdate();
        super.onResume();
    }

    /**
     * Shows a dialog only when notifications are turned off for the app; Cancel just closes it,
     * and the positive button opens the system notification settings.
     */
    private void notificationPermission() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        boolean isEnabled = notification.areNotificationsEnabled();
        if (!isEnabled) {

            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage(AppNameLogoUtil.getAppName(mContext)+"申请开启通知权限，以保证您可以及时接收到订单推送信息。")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.cancel();

                        }
                    }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                            Intent intent = new Intent();

                            // Branches are tried from newest to oldest: O and later use the
                            // package extra, Lollipop up to O uses package and uid extras, and
                            // KitKat and older go to the app details screen.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());

                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                            startActivity(intent);
                        }
                    }).create();
            dialog.show();
            // AlertDialog creates its buttons only once shown, so the colours are set after
            // show().
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }

    }

    /**
     * Deletes the APK of the current version, then either resumes an unfinished download of the
     * next version or asks the server for one, and then checks for a hot patch.
     */
    private void checkUpdate() {
        app_lastname = ActivityUtil.getAppLastName();//包名最后一个点后面的
        delApk();
        downAppUtil = new DownAppUtil(mActivity);
        // The next version is expected to be the current code plus one: with app_lastname "shop"
        // and code 12 the partial file is shop_13.apk.tmp, or shop_test_13.apk.tmp when the stored
        // ip contains "test".
        int version = ActivityUtil.GetVersionCode()+1;
        File file;
        if (SharedUtil.getString("ip").contains("test")) {
            String  name = app_lastname + "_test_" + version + ".apk.tmp";
            file = new File(ActivityUtil.mSavePath, name);
        } else {
            String name = app_lastname + "_" + version + ".apk.tmp";
            file = new File(ActivityUtil.mSavePath, name);
        }
        Log.e(TAG, "downappurl=" + SharedUtil.getString("downappurl"));
        // Resuming needs both the partial file and a stored download URL; missing either starts a
        // new check.
        if (file.exists() && !TextUtils.isEmpty(SharedUtil.getString("downappurl"))) {
            Log.e(TAG, "apk=继续下载");
            downAppUtil.appShow(2);
        } else {
            Log.e(TAG, "apk=检查更新");
            downAppUtil.setNum(1);
            downAppUtil.checkUpdate();
        }
        checkAndroidHotUpdate();

    }

    /**
     * Removes both the normal and the test APK named after the installed version code, e.g.
     * shop_12.apk and shop_test_12.apk, since that version is already installed.
     */
    private void delApk() {
        int version = ActivityUtil.GetVersionCode();
        String name = app_lastname + "_" + version + ".apk";
        File file = new File(ActivityUtil.mSavePath, name);
        if (file.exists()) {
            file.delete();
        }
        String nameTest = app_lastname + "_test_" + version + ".apk";
        File fileTest = new File(ActivityUtil.mSavePath, nameTest);
        if (fileTest.exists()) {
            fileTest.delete();
        }
    }

    /**
     * Asks the server for a patch newer than the last patch time; a patch is downloaded only when
     * the server returns a URL and a version_name equal to the installed version.
     */
    private void checkAndroidHotUpdate() {
        String checkupdate_time = SharedUtil.getString("checkHotUpdate_time");
        String add_time;
        if (TextUtils.isEmpty(checkupdate_time)) {
            // With no patch loaded yet a fixed early time is used, so any patch for this version
            // is newer.
            add_time = "2020-05-01 00:00:00";
        } else {
            add_time = checkupdate_time;
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_name", AppNameLogoUtil.getHotAppName());
        params.put("version_name", ActivityUtil.GetVersion() + "");
        // The stored time is sent as the number DateUtils.TimeToLong gives, not as the text.
        params.put("add_time", DateUtils.TimeToLong(add_time) + "");
        WebUtil.getInstance().Post(null, "Api&c=Common&a=checkAndroidHotUpdate", params, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                appBean = JSONObject.parseObject(result, AppBean.class);
                if (appBean != null) {
                    String url = appBean.getUrl();
                    // A patch made for another version name is ignored, as is an empty URL.
                    if (!TextUtils.isEmpty(url) && appBean.getVersion_name().equals(ActivityUtil.GetVersion())) {
                        description = appBean.getDescription();
                        // The file keeps the URL's last path part: ".../p/fix3.apk" becomes
                        // mSavePath + "/fix3.apk".
                        String hotVersion = url.substring(url.lastIndexOf("/") + 1);
                        patchName = ActivityUtil.mSavePath + "/" + hotVersion;
                        down(url);
                    }
                }
            }

            @Override
            public void onFail(String ex, String code) {
            }
        });
    }


    /**
     * Downloads the patch to patchName and loads it once the download succeeds; errors, cancels
     * and progress are ignored.
     */
    public void down(String url) {
        // An older file at the same path is deleted first so the downloader writes a fresh copy.
        File file = new File(patchName);
        if (file.exists()) {
            file.delete();
        }
        HttpDownLoadUtils.DownLoadFile(url, patchName, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // The downloader has moved the finished file to patchName by now.
                Log.e(TAG, "热更新文件下载完成");
                loadPatchApk();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * Once Tinker reports the patch loaded, the app must restart before it takes effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CheckNewPatchBean checkNewPatchBean) {
        if (checkNewPatchBean.isLoadDone()) {
            reApp();
        }

    }


    /**
     * With a live activity the user confirms a restart in a dialog; if the activity is finishing,
     * no dialog can be shown, so a toast appears and the restart runs right away.
     */
    private void reApp() {
        if (!mActivity.isFinishing()) {
            myDialog = new MyDialog(mContext);
            myDialog.setmTvBtnLeftDismiss(true);
            String hot_desc = SharedUtil.getString("hot_desc");
            if (TextUtils.isEmpty(hot_desc)) {
                // Fallback text used when no description was stored for the patch.
                hot_desc = "一个bug";
            }
            String content = "检测到已修复" + hot_desc + ",需要重启应用才可生效";
            myDialog.setmContent(content);
            myDialog.show();
            myDialog.setokClick(new DoOk() {
                @Override
                public void doOk() {
                    myDialog.dismiss();
                    restartApp();
                }

            });
        } else {
            Toast.makeText(getApplicationContext(), "检测到有修复应用bug的补丁,需要重启应用", Toast.LENGTH_SHORT).show();
            restartApp();
        }

    }


    /**
     * Tinker's helper ends the app's other processes first, then this process ends itself.
     */
    private void restartApp() {
        ShareTinkerInternals.killAllOtherProcess(getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Does nothing when the file is gone; otherwise it clears the cache, saves the description and
     * the current time, then gives the file to Tinker.
     */
    private void loadPatchApk() {
        File file = new File(patchName);
        if (!file.exists()) {
            return;
        }
        Log.e(TAG, "开始加载");
        DataCleanManager.clearAllCache(mActivity);
        SharedUtil.putString("hot_desc", description);
        // Saving this time means the next checkAndroidHotUpdate asks only for patches newer than
        // this one.
        SharedUtil.putString("checkHotUpdate_time", DateUtils.getNowTime());
        TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), patchName);

    }

    /**
     * Asks the server for the local service phone of the city and district, saves it as Localphone
     * (the service phone when none is returned) and warns when the area has no agent.
     */
    public void getLocalphone(final int num, String city_id, String city_name, String dis_id, String dis_name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("city_name", city_name);
        map.put("city_id", city_id);
        map.put("district_name", dis_name);
        map.put("district_id", dis_id);
        WebUtil.getInstance().Post(null, "Api&c=Common&a=getLocalphone", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = JSONObject.parseObject(result);
                    int is_agent = object.getIntValue("is_agent");
                    String phone = object.getString("phone");
                    if (!TextUtils.isEmpty(phone)) {
                        SharedUtil.putString("Localphone", phone);
                    } else {
                        SharedUtil.putString("Localphone", Http.getKefuPhone());
                    }
                    // The no-agent dialog appears only when is_agent is 0 and Http.isDLM() is
                    // false; a missing is_agent field reads as 0.
                    if (!Http.isDLM() && is_agent == 0) {//没有代理商不让用
                        phonedialog(dis_name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(String ex, String code) {
                // Only the first lookup (num 1) stores the fallback on failure; other callers
                // leave the old value.
                if (num == 1) {
                    SharedUtil.putString("Localphone", Http.getKefuPhone());
                }

            }
        });
    }

    /**
     * Warns that the district has no service yet; OK dials the service phone, and the left button
     * closes.
     */
    private void phonedialog(String dis_name) {
        MyDialog myDialog = new MyDialog(mActivity);
        myDialog.show();
        myDialog.setmBtnLeftText("关闭");
        myDialog.setmContent(dis_name + "暂未开通区域服务,加盟热线：" + Http.getKefuPhone() + "是否拨打热线？");

        myDialog.setcancelClick(new DoCancel() {
            @Override
            public void doCancel() {
                myDialog.dismiss();

            }
        });
        myDialog.setokClick(new DoOk() {
            @Override
            public void doOk() {
                myDialog.dismiss();
                Http.callphone(mActivity, Http.getKefuPhone());

            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the install-permission request started through DownAppUtil is handled here.
        if (requestCode == DownAppUtil.INSTALL_PACKAGES_REQUESTCODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "grantResults");
                if (downAppUtil != null) {
                    // downAppUtil can be null if no checkUpdate has run yet, so the install
                    // continues only when it exists.
                    downAppUtil.Apk7();
                }
            } else {
                //用户点击拒绝,引导用户手动开启安装权限
                Log.e(TAG, "引导用户手动开启安装权限");
                // After a denial the user is sent to the unknown-sources settings screen for this
                // package, with INSTALL_PACKAGES_BACK as the request code.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, DownAppUtil.INSTALL_PACKAGES_BACK);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the update dialog so it is not left attached to a destroyed activity.
        if (downAppUtil != null) {
            if (downAppUtil.myCustomDialog != null) {
                downAppUtil.myCustomDialog.dismiss();
            }
        }
        EventBus.getDefault().unregister(this);
        // The current map coordinates are kept as the last known ones when the home screen is
        // destroyed.
        SharedUtil.putString("last_gdlat", SharedUtil.getString("gdlat"));
        SharedUtil.putString("last_gdlng", SharedUtil.getString("gdlng"));
    }

    /**
     * Stores the order fields first, because the dialog built in Can reads them when it inflates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventOrderMsgBean eventOrderMsgBean) {
        message = eventOrderMsgBean.getMessage();
        order_id = eventOrderMsgBean.getOrder_id();
        msg_type = eventOrderMsgBean.getMsg_type();
        CanDialog();

    }

    /**
     * On Android 6.0 and later the dialog needs overlay permission; without it the overlay
     * settings screen opens and this event shows no dialog.
     */
    private void CanDialog() { //添加显示到最上层权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //6.0 才用动态权限
            try {
                boolean canDrawOverlays = Settings.canDrawOverlays(mContext);
                if (!canDrawOverlays) {
                    Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageURI);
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

    /**
     * Keeps at most one order dialog in the static slot; speech playback stops whenever a dialog
     * is dismissed.
     */
    private void Can() {
        try {
            if (canLootDialog != null) {
                if (canLootDialog.isShowing()) {
                    canLootDialog.dismiss();
                }
                canLootDialog = null;
            }
            canLootDialog = new CanLootDialog(mContext);
            canLootDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    BDSpeekUtil.getInstance().stop();
                }
            });
            canLootDialog.show();
            // tv_msg is the text view CanLootDialog.initView found in the layout; the message is
            // written after show().
            tv_msg.setText(message);
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "BadTokenException");
        }
    }

    /**
     * Layout of the new-order dialog: the close icon and the button both dismiss it, and what the
     * button does otherwise depends on msg_type.
     */
    private class CanLootDialog extends BaseAlertDialog {
        public CanLootDialog(Context context) {
            super(context);
        }

        @Override
        public View initView() {
            view = View.inflate(BaseHomeAc.this.mContext, R.layout.dialog_neworder, null);
            tv_msg = view.findViewById(R.id.tv_message);
            TextView btnQiangdan = view.findViewById(R.id.tv_qiangdan);
            TextView tvApp = view.findViewById(R.id.tv_app);
            ImageView ivClose = this.view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    canLootDialog.dismiss();
                }
            });
            btnQiangdan.setEnabled(true);
            // For "userPush" the close icon is hidden, the order id replaces the app name, and the
            // button only closes; any other type shows the app name, and its button also brings
            // the app forward.
            if (msg_type.equals("userPush")) {
                ivClose.setVisibility(View.INVISIBLE);
                tvApp.setText("" + order_id);
                btnQiangdan.setText("关闭");
                btnQiangdan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canLootDialog.dismiss();
                    }
                });

            } else {
                tvApp.setText(AppNameLogoUtil.getAppName(BaseHomeAc.this.mContext));
                btnQiangdan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canLootDialog.dismiss();
                        toOrderDetailAc();
                    }
                });
            }
            return view;
        }
    }

    /**
     * In the foreground this does nothing; in the background it finds the first task whose top
     * activity is in this package and moves it to the front.
     */
    private void toOrderDetailAc() {
        if (!ActivityUtil.isRunningForeground(this)) { //后台
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // At most 100 tasks are checked; tasks from other packages are skipped.
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(100);
            for (Iterator<ActivityManager.RunningTaskInfo> iterator = runningTaskInfoList.iterator(); iterator.hasNext(); ) {
                ActivityManager.RunningTaskInfo runningTaskInfo = iterator.next();
                if (runningTaskInfo.topActivity.getPackageName().equals(getPackageName())) {
                    activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                    return;
                }
            }
        }
    }


    /**
     * Posts an ongoing "running" notification that cannot be swiped away; on Android 8.0 and later
     * a channel named after the app is created first, with sound and vibration turned off.
     */
    private void AppNotificationManager() {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = ActivityUtil.getAppLastName() + "_ID";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   // 适配8.0及以上
            String channelName = AppNameLogoUtil.getAppName(mContext);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);//禁止震动
            channel.setSound(null, null);//禁止声音
            manager.createNotificationChannel(channel);
        }

        // uptimeMillis cast to int gives a request code that changes from call to call, so each
        // PendingIntent is new.
        int notifyId = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent();
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(AppNameLogoUtil.getAppLogo())
                .setContentTitle(AppNameLogoUtil.getAppName(mContext))
                .setContentText("正在运行")
                .setAutoCancel(false)
                .setOngoing(true)//禁止滑动取消
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(mPendingIntent);
        // The fixed id 1 means repeat calls replace the same notification instead of adding more.
        manager.notify(1, notificationBuilder.build());
    }

    /**
     * Builds the same ongoing notification with the platform builder and id 1; the channel hides
     * lights, badge and lock-screen display.
     */
    private void AppNotificationManager2() {
        String channelId = ActivityUtil.getAppLastName() + "_ID";
        String channelName = AppNameLogoUtil.getAppName(mContext);
        Intent intent = new Intent();
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 666, intent, PendingIntent.FLAG_ONE_SHOT);
        Notification.Builder notification = new Notification.Builder(mContext)
                .setSmallIcon(AppNameLogoUtil.getAppLogo())
                .setContentTitle(AppNameLogoUtil.getAppName(mContext))
                .setContentText("正在运行")
                .setAutoCancel(false)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(mPendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(false);
            mChannel.setShowBadge(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            notification.setChannelId(channelId);
        }
        Notification mNotification = notification.build();
        // The default sound and vibration flags are set on the built notification, not on the
        // builder.
        mNotification.defaults |= Notification.DEFAULT_SOUND;

        mNotification.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, mNotification);
    }
}
