/*
 * A settings screen, which app-specific subclasses finish through goToLogin and initAc. initView
 * fills the values that are set once: the about row, the version state, the app name and the cache
 * size. It then hands off to initAc. onResume refreshes state that can change while the screen is
 * away: the test-toggle row, the environment label, the login button text, the hot-fix label and
 * the overlay permission. onClick branches on the view id to open pages, clear the cache or files
 * through a confirm dialog, check for updates, switch the server environment or log out. Shared
 * state lives in SharedUtil keys such as "ip", "store_ip", "bound_phone" and "is_update".
 */
package com.fenvobex.commonlib.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.R2;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.DataCleanManager;
import com.fenvobex.commonlib.util.DownAppUtil;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.SwitchView;
import com.fenvobex.commonlib.view.XToast;

import java.io.File;

public abstract class BaseSettingAc extends MyBaseActivity {
    /**
     * The bound phone numbers for which isTest() returns true, which shows the environment-switch
     * row.
     */
    String[] phones = {"10000000001", "10000000002", "10000000003", "10000000004", "10000000005", "10000000006", "10000000007", "10000000008","10000000009"};
    @BindView(R2.id.tv_cache)
    TextView tv_cache;
    @BindView(R2.id.ll_about)
    public LinearLayout ll_about;
    @BindView(R2.id.sv_bobao)
    public SwitchView sv_bobao;
    @BindView(R2.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R2.id.tv_version)
    TextView tv_version;
    @BindView(R2.id.tv_hotfile)
    TextView tv_hotfile;
    @BindView(R2.id.tv_myphone)
    TextView tv_myphone;
    @BindView(R2.id.ll_face)
    LinearLayout ll_face;
    @BindView(R2.id.ll_releaseortest)
    LinearLayout ll_releaseortest;
    @BindView(R2.id.tv_popwindow)
    TextView tv_popwindow;
    @BindView(R2.id.btn_ok)
    TextView btn_ok;
    public static final int BaseBack = 98;
    DownAppUtil downAppUtil;
    String cacheSize;

    /**
     * Set in initView and compared with equals in onResume, so it must hold a value before the
     * first resume.
     */
    String lastPackageName;

    @Override
    public int getLayout() {
        return R.layout.ac_setting;
    }

    @Override
    public void initView() {
        SetTitle("设置");

        lastPackageName = ActivityUtil.getAppLastName();

        // Hides the about entry for two specific app last-names.
        if (lastPackageName.equals("jgb") || lastPackageName.equals("jecdriver")) {
            ll_about.setVisibility(View.GONE);
        }

        if (lastPackageName.equals("ipaotuishopnew")) {
            btn_ok.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_bluetogray));
        }

        // Keeps only the first three characters of the app name. The name must therefore be at
        // least three characters long, or substring throws.
        String appName = AppNameLogoUtil.getAppName(mContext).substring(0, 3);
        tv_company_name.setText("关于" + appName);
        // The update flag is stored as a string, and only the exact value "true" counts as "update
        // available".
        if (SharedUtil.getString("is_update").equals("true")) {
            tv_version.setText("有新版本,请更新");
            tv_version.setTextColor(getResources().getColor(R.color.red));
        } else {
            tv_version.setText(ActivityUtil.GetVersion() + "(已是最新)");
        }
        // If computing the cache size fails, the exception is printed and the cache label keeps
        // its layout text.
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(mActivity);
            tv_cache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last, so the subclass hook sees every label and field already prepared.
        initAc();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Visibility is reset to GONE on every resume before the check, so the row follows the
        // bound phone stored at that moment.
        ll_releaseortest.setVisibility(View.GONE);
        if (isTest()) {
            ll_releaseortest.setVisibility(View.VISIBLE);
        }

        // The environment is inferred from the stored base URL: any "ip" value containing "test"
        // is labeled test (测试), and anything else production (正式).
        if (!SharedUtil.getString("ip").contains("test")) {
            tv_myphone.setText("正式");
        } else {
            tv_myphone.setText("测试");
        }

        // The face row is hidden by default and shown only for one specific app last-name, and
        // only while a user is logged in.
        ll_face.setVisibility(View.GONE);
        if (UserUtil.isLogin()) {
            if (lastPackageName.equals("ipaotuirunner")) {
                ll_face.setVisibility(View.VISIBLE);
            }
            btn_ok.setText("退出当前账号");
        } else {
            btn_ok.setText("请登录");
        }
        tv_hotfile.setText("");
        if (Http.isDLM()) {
            String updateTime = SharedUtil.getString("checkHotUpdate_time");
            if (!TextUtils.isEmpty(updateTime)) {
                // Shows characters 5 to 15 of the stored time, an 11-character slice. A non-empty
                // value must therefore be at least 16 characters long.
                String time = updateTime.substring(5, 16);
                tv_hotfile.setText("最后修复:" + time);
            }
        } else {
            String hotDesc = SharedUtil.getString("hot_desc");
            if (!TextUtils.isEmpty(hotDesc)) {
                tv_hotfile.setText("最后修复:" + hotDesc);
            }
        }
        // canDrawOverlays exists only from API 23. On older devices the label keeps its layout
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                tv_popwindow.setText("未开启");
            } else {
                tv_popwindow.setText("已开启");
            }
        }
    }

    /**
     * Returns true only when the stored bound phone exactly equals one entry of phones.
     */
    public boolean isTest() {
        String bound_phone = SharedUtil.getString("bound_phone");
        for (int i = 0; i < phones.length; i++) {
            if (bound_phone.equals(phones[i])) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R2.id.ll_xieyi, R2.id.ll_yinsi, R2.id.ll_clearhuancun, R2.id.ll_about, R2.id.ll_yijian, R2.id.ll_clearfile, R2.id.ll_hotfile, R2.id.ll_releaseortest, R2.id.btn_ok, R2.id.ll_version, R2.id.ll_changepwd, R2.id.ll_popwindow})
    public void onClick(View view) {
        // Compares ids with if/else against R.id instead of using a switch. In an Android library
        // module the R ids are not compile-time constants, which is also why the annotations use
        // R2.
        if (view.getId() == R.id.ll_xieyi) {
            intent = new Intent(mActivity, WebAc.class);
            intent.putExtra("url", "http://api.appmaker.example/index.php?m=Api&c=Common&a=contract");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        } else if (view.getId() == R.id.ll_yinsi) {
            intent = new Intent(mActivity, WebAc.class);
            intent.putExtra("url", "http://www.appmaker.example/index.php?m=Wap&c=Index&a=hide");
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        } else if (view.getId() == R.id.ll_changepwd) {
            if (!UserUtil.isLogin()) {
                XToast.error(mContext, "未登录").show();
            } else {
                intent = new Intent(mActivity, ChangePwdAc.class);
                // Request code 1 is the one onActivityResult checks before sending the user to the
                // login screen.
                startActivityForResult(intent, 1);
            }
        } else if (view.getId() == R.id.ll_yijian) {
            if (!UserUtil.isLogin()) {
                XToast.error(mContext, "未登录").show();
            } else {
                intent = new Intent(mActivity, EditAc.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.ll_clearhuancun) {
            clear();
        } else if (view.getId() == R.id.ll_clearfile) {
            clearFile();
        } else if (view.getId() == R.id.ll_version) {
            downAppUtil = new DownAppUtil(mActivity);
            downAppUtil.setNum(2);
            downAppUtil.checkUpdate();
        } else if (view.getId() == R.id.ll_releaseortest) {
            releaseOrTest();
        } else if (view.getId() == R.id.btn_ok) {
            // Stored user info is deleted only when someone is logged in, but goToLogin(0) runs
            // either way.
            if (UserUtil.isLogin()) {
                UserUtil.DelUserInfo();
            }
            goToLogin(0);
        } else if (view.getId() == R.id.ll_about) {
            intent = new Intent(mActivity, AboutIPTAc.class);

            startActivity(intent);
        } else if (view.getId() == R.id.ll_hotfile) {
            reStartApp();
        } else if (view.getId() == R.id.ll_popwindow) {
            // Skips the settings screen when onResume last showed the permission as granted (已开启).
            // Below API 23 that label is never set, so the code always goes on to open the
            // settings screen.
            if (tv_popwindow.getText().toString().equals("已开启")) {
                return;
            }
            try {
                Uri uri = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The overlay settings screen is opened for this package;
                // ActivityNotFoundException is swallowed on devices that lack that screen.
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Toggles "ip" between a test base URL and a production base URL, decided by whether the
     * current value contains "test". Two app last-names use one host pair, and all other apps use
     * another. One app also toggles "store_ip" the same way. The app then exits, so the new base
     * applies from the next launch.
     */
    private void releaseOrTest() {
        String packageName = ActivityUtil.getAppLastName();
        if (packageName.equals("tcddriver") || packageName.equals("ipaotuidlm")) {
            if (!SharedUtil.getString("ip").contains("test")) {
                tv_myphone.setText("测试");
                SharedUtil.putString("ip", "https://apitest.partner.example/index.php?m=");
            } else {
                tv_myphone.setText("正式");
                SharedUtil.putString("ip", "https://api.partner.example/index.php?m=");
            }
        } else {
            if (!SharedUtil.getString("ip").contains("test")) {
                tv_myphone.setText("测试");
                SharedUtil.putString("ip", "https://apitest.appmaker.example/index.php?m=");
            } else {
                tv_myphone.setText("正式");
                SharedUtil.putString("ip", "https://api.appmaker.example/index.php?m=");
            }
        }
        
        if (packageName.equals("ipaotuishopnew")){
            if (!SharedUtil.getString("store_ip").contains("test")) {
                SharedUtil.putString("store_ip", "https://mtest.appmaker.example/index.php?m=");
            } else {
                SharedUtil.putString("store_ip", "https://manage.appmaker.example/index.php?m=");
            }
        }
        XToast.warning(mContext,"请重新进入APP").show();
        ActivityUtil.ExitApp();
    }

    /**
     * Ends the app's own process, so any downloaded hot fix can take effect on the next launch.
     */
    private void reStartApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void clear() {
        MyDialog dialog = new MyDialog(mContext);
        dialog.show();
        dialog.setmContent("是否清除缓存？");
        dialog.setokClick(new DoOk() {
            @Override
            public void doOk() {
                dialog.dismiss();
                DataCleanManager.clearAllCache(mActivity);
                Toast.makeText(mActivity, "清除成功", Toast.LENGTH_SHORT).show();
                // The refresh goes through mCountHandler's message 0, which recomputes the cache
                // size and updates the label.
                mCountHandler.sendEmptyMessage(0);
            }
        });
    }

    private void clearFile() {
        MyDialog dialog = new MyDialog(mContext);
        dialog.show();
        dialog.setmContent("是否删除本APP下缓存文件夹里的内容：包含照片、安装包等");
        dialog.setokClick(new DoOk() {
            @Override
            public void doOk() {
                dialog.dismiss();
                // Removes the contents of ActivityUtil.mSavePath and then the folder itself.
                delFolder(ActivityUtil.mSavePath);
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity. Only message 0 does anything.
     */
    Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        cacheSize = DataCleanManager.getTotalCacheSize(mActivity);
                        tv_cache.setText(cacheSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 删除文件夹
     */
    public void delFolder(String folderPath) {
        try {
            // The contents must go first because File.delete() removes only empty directories.
            delAllFile(folderPath); // 删除完里面所有内容
            File myFilePath = new File(folderPath);
            myFilePath.delete(); // 删除空文件夹
            XToast.success(mActivity, "清除成功").show();
            ActivityUtil.IsHasSD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    public boolean delAllFile(String path) {
        // Returns false when the path is missing or is not a directory. Otherwise it returns true
        // only if at least one subdirectory was found. For example, a folder holding two files
        // gives false, and a folder holding one subfolder gives true.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Adds a separator only when the path lacks a trailing one; the recursive calls below
            // always join with "/".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Recursing first empties the subfolder, so the delete on the next line can
                // succeed.
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                new File(path + "/" + tempList[i]).delete();// 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to a successful result from the password-change screen, which was started
        // with request code 1.
        if (resultCode == RESULT_OK && requestCode == 1) {
            goToLogin(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the install permission was granted, installation continues through the updater, when
        // one exists. Otherwise the unknown-sources settings screen opens, using the
        // INSTALL_PACKAGES_BACK request code.
        if (requestCode == DownAppUtil.INSTALL_PACKAGES_REQUESTCODE) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.e(TAG, "grantResults");
                if (downAppUtil != null) {
                    downAppUtil.Apk7();
                }
            } else {
                Log.e(TAG, "引导用户手动开启安装权限");
                //引导用户手动开启安装权限
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, DownAppUtil.INSTALL_PACKAGES_BACK);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the updater's dialog so it does not outlive the destroyed activity.
        if (downAppUtil != null) {
            if (downAppUtil.myCustomDialog != null) {
                downAppUtil.myCustomDialog.dismiss();
            }
        }
    }

    /**
     * Every call in this class passes 0.
     */
    public abstract void goToLogin(int direction);

    public abstract void initAc();

}
