/*
 * Runs the launch screen shared by subclasses: it makes sure system configuration is stored
 * locally, gates startup on location services and runtime permissions, and then takes a logged-in
 * user through a refresh. initData starts two paths side by side. The data path fetches config
 * when no CityBean rows exist and saves it off the main thread. It then sets isSystemInfo and
 * posts msg_what_home to mCountHandler, which calls home() once that flag is set. The permission
 * path checks location services and permissions, shows the consent dialog when needed, and ends in
 * init(), which stores device info and calls the subclass's startLoc().
 */
package com.fenvobex.commonlib.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.R2;
import com.fenvobex.commonlib.bean.CityBean;
import com.fenvobex.commonlib.bean.OrderStatexBean;
import com.fenvobex.commonlib.bean.SystemInfoBean;
import com.fenvobex.commonlib.mydialog.MyCustomDialog;
import com.fenvobex.commonlib.permissions.PermissionListener;
import com.fenvobex.commonlib.permissions.PermissionsUtil;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.MyLogUtil;
import com.fenvobex.commonlib.utils.MySpannableStringUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.LoadingDialog;
import com.fenvobex.commonlib.view.MyRoundOvalImageView;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonlib.xutilsdb.DbDaoXutils3;

import java.util.HashMap;

/**
 * Subclasses supply initView(), which runs during onCreate before any loading starts, and
 * startLoc(), which init() calls after device info is saved.
 */
public abstract class BaseStartAc extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public LoadingDialog pop;
    /**
     * Set to the activity's local class name in onCreate and empty before that.
     */
    public String TAG = "";
    public Activity mActivity;
    public Context mContext;
    public Intent intent;
    @BindView(R2.id.tv_version)
    public TextView tv_version;
    @BindView(R2.id.iv_logo)
    public MyRoundOvalImageView iv_logo;

    /**
     * Config parsed from the last successful fetch. The request callback writes it, and
     * SaveSystemInfoTask reads it in the background.
     */
    SystemInfoBean systemInfoBean;
    //数据库
    public DbDaoXutils3 DB;
    //定位返回码
    private final int GPS_REQUESTCODE = 2;
    String DialogShow = "DialogShow"; //写入本地的标记

    /**
     * Called from onCreate after views are bound and the logo is set, just before initData.
     */
    public abstract void initView();

    public abstract void startLoc();//开始定位

    /**
     * The order matters here: the layout is set, views are bound, the activity is registered with
     * ActivityUtil and the database is opened, and only then do initView and initData run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appstart);
        mActivity = this;
        mContext = this;
        TAG = mActivity.getLocalClassName();
        // Binding searches the views of the content set above, and iv_logo is used a few lines
        // below, so this call cannot move earlier.
        ButterKnife.bind(this);
        XToast.Config.get().setGravity(Gravity.CENTER);
        pop = new LoadingDialog(mContext);

        ActivityUtil.AddAct(mActivity);

        // A SQLiteException is swallowed here and leaves DB unset.
        try {
            DB = DbDaoXutils3.getInstance();
        } catch (SQLiteException e) {
        }
        iv_logo.setImageResource(AppNameLogoUtil.getAppLogo());
        initView();
        initData();
    }

    /**
     * The city table serves as the mark that config was saved before. An empty table triggers a
     * fetch, and any rows send msg_what_home at once. When PermissionsUtil.IsVersion_M() is false,
     * init runs immediately and the consent dialog appears while the DialogShow mark is empty.
     * Otherwise location services must be on before permissions are checked.
     */
    public void initData() {
        //根据数据库判断是否加载过
        if (DB.selectAll(CityBean.class).size() == 0) {
            isSystemInfo = false;
            getSystemInfo();
        } else {
            isSystemInfo = true;
            mCountHandler.sendEmptyMessage(msg_what_home);
        }
        if (!PermissionsUtil.IsVersion_M()) {
            init();
            if (TextUtils.isEmpty(SharedUtil.getString(DialogShow))) {
                SplashDialog(1);
            }
        } else if (isGPSOpen(mContext)) {
            goInit();
        } else {
            //跳转GPS设置
            showMissingPermissionGPSDialog();
        }
    }

    /**
     * Starts directly when the needed permissions are held. Otherwise it shows the consent dialog
     * as type 2, whose accept button leads to the permission request.
     */
    private void goInit() {
        if (PermissionsUtil.hasPermission(mContext, PermissionsUtil.needPermissions)) {
            init();
        } else {
            SplashDialog(2);
        }
    }

    //未打开GPS提示
    private void showMissingPermissionGPSDialog() {
        // The dialog cannot be cancelled, so the person either exits the app or opens location
        // settings. Returning from settings arrives in onActivityResult with GPS_REQUESTCODE.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("手机位置信息（GPS）未开启。\n\n请开启位置服务，拒绝将无法使用应用");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityUtil.ExitApp();
            }
        });
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, GPS_REQUESTCODE);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks location again on return. The dialog reappears until a provider is enabled, and
        // then goInit continues the permission path.
        if (requestCode == GPS_REQUESTCODE) {
            //设置完成后返回到原来的界面
            if (isGPSOpen(mContext)) {
                goInit();
            } else {
                showMissingPermissionGPSDialog();
            }
        } else if (requestCode == 4) {
            home();
        }
    }

    //判断是否有定位权限
    private boolean isHasLocation() {
        // Reports only whether ACCESS_FINE_LOCATION is listed in PermissionsUtil.needPermissions,
        // not whether it has been granted.
        for (int i = 0; i < PermissionsUtil.needPermissions.length; i++) {
            if (PermissionsUtil.needPermissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when either the GPS provider or the network provider is enabled.
     */
    public boolean isGPSOpen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //GPS定位
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsProvider || isNetWorkProvider;
    }


    /**
     * type 1 stores the DialogShow mark once the person accepts, so the dialog shows until then.
     * type 2 leaves the mark untouched.
     */
    private void SplashDialog(int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_splash, null);
        final MyCustomDialog myCustomDialog = new MyCustomDialog(mContext, view, 0.9f);
        // Neither back nor a touch outside dismisses the dialog: the person accepts or refuses.
        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
        TextView tipView = view.findViewById(R.id.tv_tip);
        //设置可点击文字
        String tip = "感谢您使用" + AppNameLogoUtil.getAppName(mContext) + "APP!我们非常重视您的个人信息和隐私保护.为了更好地保障您的个人权益,请认真阅读";
        // Builds the consent text from a grey lead-in followed by two clickable titles. Each title
        // opens WebAc with a url extra and a title extra. updateDrawState paints the link red
        // without an underline, replacing the default link style.
        tipView.setText(MySpannableStringUtil.getBuilder(tip)
                .setForegroundColor(Color.parseColor("#333333"))
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        intent = new Intent(mActivity, WebAc.class);
                        intent.putExtra("url", "http://api.runner-service.example/index.php?m=Api&c=Common&a=contract");
                        intent.putExtra("title", "服务协议");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#E8372B"));
                        ds.setUnderlineText(false);
                    }
                }).setForegroundColor(Color.parseColor("#E8372B")).append("及")
                .setForegroundColor(Color.parseColor("#333333"))
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        intent = new Intent(mActivity, WebAc.class);
                        intent.putExtra("url", "http://www.runner-service.example/index.php?m=Wap&c=Index&a=hide");
                        intent.putExtra("title", "隐私政策");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#E8372B"));
                        ds.setUnderlineText(false);
                    }
                }).create());
        //设置可以点击
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight means a tapped title shows no selection box.
        tipView.setHighlightColor(Color.parseColor("#00000000"));

        final TextView tv_no = view.findViewById(R.id.tv_cancel);
        final TextView tv_yes = view.findViewById(R.id.tv_ok);
        // Accepting dismisses the dialog first. For type 1 it then writes the mark so later
        // launches skip the dialog, and finally it requests permissions.
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCustomDialog.dismiss();
                if (type == 1) {
                    //存储本地标记
                    SharedUtil.putString(DialogShow, "1");
                }
                Permission();
            }
        });
        // Refusing closes the whole app through ActivityUtil.ExitApp, not just this screen.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCustomDialog.dismiss();
                ActivityUtil.ExitApp();
            }
        });
    }

    /**
     * Both outcomes decide startup. The granted callback runs init(), and the denied callback
     * shows an error toast and exits the app.
     */
    private void Permission() {
        //权限检测
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                init();
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                XToast.error(mActivity, "由于您拒绝了系统要求的权限,无法使用本APP").show();
                ActivityUtil.ExitApp();
            }
        }, PermissionsUtil.needPermissions);
    }

    /**
     * Device info is stored before startLoc runs, so it is already in SharedUtil by the time the
     * subclass starts locating.
     */
    private void init() {
        appv();
        startLoc();
    }


    //启动时获取系统配置信息
    public void getSystemInfo() {
        // On success the body is parsed into systemInfoBean and handed to SaveSystemInfoTask.
        // Failures retry with no limit until onDestroy removes the pending retry.
        HashMap<String, String> map = new HashMap<>();
        map.put("config_version", "");
        WebUtil.getInstance().Post(pop, "Api&c=Common&a=getSystemInfo", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(@NonNull String res) {
                systemInfoBean = JSONObject.parseObject(res, SystemInfoBean.class);
                new SaveSystemInfoTask().execute();
            }

            @Override
            public void onFail(String ex, String code) {
                // Asked again a second later, until the config comes (say, once the network is back).
                mCountHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSystemInfo();
                    }
                }, 1000);
            }
        });
    }


    /**
     * Replaces the stored city rows and order-state rows with those in systemInfoBean, working off
     * the main thread. onPostExecute then runs on the main thread, sets isSystemInfo and posts
     * msg_what_home so the handler moves on to home().
     */
    private class SaveSystemInfoTask extends AsyncTask<String, Integer, String> {

        public SaveSystemInfoTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            // City rows are deleted before the try and then refilled. On the next launch, initData
            // checks whether this table is empty.
            DB.deleteAll(CityBean.class);
            try {
                for (CityBean vo :
                        systemInfoBean.getLbs().getCity()) {
                    DB.saveOrUpdate(vo);
                }

                DB.deleteAll(OrderStatexBean.class);
                for (OrderStatexBean vo : systemInfoBean.getOrder().getOrder_statex()) {
                    Log.e("bean3", vo.getName() + "//" + vo.getType());
                    DB.saveOrUpdate(vo);
                }
            } catch (OutOfMemoryError error) {
            }
            // An OutOfMemoryError stops saving at the row where it happened, but the task still
            // returns normally, so onPostExecute runs either way.
            return "完成";
        }

        //这个函数在doInBackground调用publishProgress()时触发，虽然调用时只有一个参数
        //但是这里取到的是一个数组,所以要用progesss[0]来取值
        //第一个泛型参数指定的类型就是progress[]的类型
        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
        }

        //在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用，
        //后台的计算结果将通过该方法传递到UI 线程
        //第三个泛型参数指定的类型就是doInBackground()返回值的类型
        //这里指定为String所以 doInBackground()方法需要返回String类型的值
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            isSystemInfo = true;
            mCountHandler.sendEmptyMessage(msg_what_home);
        }
    }


    /**
     * True once config is in the database, either found at startup or saved by the task.
     * mCountHandler waits on this flag before calling home().
     */
    boolean isSystemInfo = false;

    /**
     * 保存设备及版本信息
     */
    private void appv() {
        // Example: with app name Foo, release 10, SDK 29 and version 1.2, device_system is
        // "Foo:Android 10-SDK:29 - 版本:1.2". app_v prefixes that with the manufacturer and ABI as
        // "maker:abi - ". The + "" turns a null field into the text "null" instead of throwing.
        ActivityUtil.IsHasSD();
        String model = Build.MODEL; // 手机型号
        String manufacturer = Build.MANUFACTURER + "";
        String device_system = AppNameLogoUtil.getAppName(mContext) + ":Android " + Build.VERSION.RELEASE + "-SDK:" + Build.VERSION.SDK_INT + " - 版本:" + ActivityUtil.GetVersion();
        SharedUtil.putString("device_model", model);
        SharedUtil.putString("device_system", device_system);
        SharedUtil.putString("CPU_ABI", Build.CPU_ABI + "");
        SharedUtil.putString("app_v", manufacturer + ":" + Build.CPU_ABI + " - " + device_system);
    }

    /**
     * If the launching intent carries a userid that differs from the stored one, stored user info
     * is cleared before the login check. A logged-out user goes straight to GoHome. A logged-in
     * user reaches GoHome after the refresh callback.
     */
    private void home() {
        MyLogUtil.e("home");
        String id = SharedUtil.getString("userid");
        String sid = getIntent().getStringExtra("userid");
        if (sid != null && !id.equals(sid)) {
            //退出登录
            UserUtil.DelUserInfo();
        }
        if (UserUtil.isLogin()) { //已经登录到主页
            // Only the app whose last name is "ipaotuishopnew" refreshes shop info; the others
            // reload user info. Both paths end in GoHome; the shop path also when its refresh fails.
            if (ActivityUtil.getAppLastName().equals("ipaotuishopnew")) {
                WebUtil.getInstance().Post(null, "Mall&c=Admin&a=updateInfo", null, new WebUtil.MyCallback() {
                    @Override
                    public void onSuccess(@NonNull String res) {
                        //解析shop
                        UserUtil userUtil = new UserUtil(mActivity);
                        userUtil.SaveShopInfo(res, new UserUtil.GetUserInfoFinish() { //保存商家信息
                            @Override
                            public void doOther() {
                                GoHome();
                            }
                        });
                    }

                    @Override
                    public void onFail(String ex, String code) {
                        GoHome();
                    }
                });
            } else {
                UserUtil userUtil = new UserUtil(mActivity);
                userUtil.getUserInfo(new UserUtil.GetUserInfoFinish() {
                    @Override
                    public void doOther() {
                        GoHome();
                    }
                }, 1);
            }
        } else {
            GoHome();
        }
    }

    //进入首页
    private void GoHome() {
        // Marks the end of the home sequence by setting the public isLoadData flag. This method
        // does nothing else.
        isLoadData = true;
    }

    /**
     * Handles msg_what_home by calling home() when config is ready and otherwise asking again
     * after one second. The same handler carries getSystemInfo's delayed retries, which is why
     * onDestroy clears every callback and message on it.
     */
    Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msg_what_home) {
                if (isSystemInfo) {
                    home();
                } else {
                    mCountHandler.sendEmptyMessageDelayed(msg_what_home, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The what code that mCountHandler reacts to. Other message codes reach only the superclass
     * handler.
     */
    public final int msg_what_home = 1;

    //运行内存
    public void Memory() {
        // Logs memory figures in MB. getMemoryClass and getLargeMemoryClass already report MB,
        // while the Runtime byte counts are divided by 1024*1024, so 268435456 bytes is logged as
        // 256.0.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int runner_size = am.getMemoryClass();
        int max_size = am.getLargeMemoryClass();
        float totalMemory = Runtime.getRuntime().totalMemory() * 1f / (1024 * 1024);
        float free_memory = Runtime.getRuntime().freeMemory() * 1f / (1024 * 1024);
        float max_memory = Runtime.getRuntime().maxMemory() * 1f / (1024 * 1024);
        Log.e(TAG, "runner_size=" + runner_size + "----max_size=" + max_size + "----total_memory=" + totalMemory + "----free_memory=" + free_memory + "----max_memory=" + max_memory);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending poll or config retry, so neither runs after the activity is destroyed.
        mCountHandler.removeCallbacksAndMessages(null);
    }

    /**
     * GoHome sets this to true once the home sequence finishes.
     */
    public boolean isLoadData = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press finishes the activity through ActivityUtil.FinishAct and consumes the
        // event, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityUtil.FinishAct(mActivity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
