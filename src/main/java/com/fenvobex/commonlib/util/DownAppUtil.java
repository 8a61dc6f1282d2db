/*
 * Checks a server for a newer Android build, shows an update dialog, downloads the APK and hands
 * it to the system installer. checkUpdate stores the reply's download URL, time, version and
 * description in SharedUtil, and each later step reads those keys back instead of taking
 * parameters. getAppVersionCode then either installs an already complete file or opens the dialog,
 * whose confirm button calls down(). down() records the byte total under DownTotal and calls apk()
 * on success. apk() installs only when the file's package and signers match the running app,
 * choosing a file Uri or a FileProvider Uri by API level.
 */
package com.fenvobex.commonlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.bean.AppBean;
import com.fenvobex.commonlib.mydialog.MyCustomDialog;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.ProgressBarView2;
import com.fenvobex.commonlib.view.XToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.xutils.common.Callback;

public class DownAppUtil {
    String TAG = "DownAppUtil";
    public MyCustomDialog myCustomDialog;
    Activity mActivity;
    TextView tv_description1;
    TextView tv_version;
    public String ApkName = "";
    ProgressBarView2 progressBar;
    /**
     * Mode flag read by checkUpdate, getAppVersionCode and the dialog's dismiss button. With 2, a
     * "latest version" toast appears when no update exists. With 1, the dialog is skipped when no
     * file is on disk and the current version was already marked read.
     */
    int num =1;
    /**
     * Difference of the new and current version strings with dots removed, e.g. "1.3.0" and
     * "1.2.3" give 130 - 123 = 7.
     */
    int ver = 0;
    TextView tv_time;
    LinearLayout ll_btn;
    TextView btn_ok;
    TextView btn_login;
    RelativeLayout rl_down;
    /**
     * SharedUtil key for the byte size of the last download. getAppVersionCode compares the file's
     * length to it to tell a finished APK from a partial one.
     */
    static public String DownTotal = "downapptotal";
    File apkfile;

    public static int INSTALL_PACKAGES_REQUESTCODE = 999;//安卓8.0 获取安装权限请求码
    public static int INSTALL_PACKAGES_BACK=1000;
    public static int INSTALL_PACKAGES_FINISH=1001;//权限验证通过后安裝apk收的通知

    public DownAppUtil(Activity mActivity) {
        this.mActivity = mActivity;

    }


    /**
     * The reply must hold an "android" object whose "is_update" is the string "true" before any
     * update data is read. Otherwise all stored update keys are cleared, so later reads see empty
     * strings.
     */
    public void checkUpdate() {
        HashMap<String, String> param = new HashMap<>();
        param.put("platform", "android");
        param.put("vesion", ActivityUtil.GetVersion());
        param.put("app", AppNameLogoUtil.getAppUpdate());
        WebUtil.getInstance().Post(null, "Api&c=Common&a=checkUpdate", param, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    JSONObject androidInfo = JSONObject.parseObject(jsonObject.getString("android"));
                    String is_update = androidInfo.getString("is_update");
                    Log.e(TAG, "is_update=" + is_update);
                    if (is_update.equals("true")) {
                        SharedUtil.putString("is_update", "true");
                        AppBean appBean = JSONObject.parseObject(androidInfo.getString("data"), AppBean.class);
                        SharedUtil.putString("downappurl", appBean.getDownload_url());
                        SharedUtil.putString("apptime", appBean.getAdd_time());
                        SharedUtil.putString("appversion", appBean.getVesion());
                        SharedUtil.putString("appdescription", appBean.getDescription());
                        // Runs only after the five keys above are written, because apkFile() and
                        // the dialog read them back.
                        getAppVersionCode();
                    } else {
                        if (num == 2) {
                            XToast.error(mActivity, "已是最新版本").show();
                        }
                        SharedUtil.putString("is_update", "");
                        SharedUtil.putString("downappurl", "");
                        SharedUtil.putString("apptime", "");
                        SharedUtil.putString("appversion", "");
                        SharedUtil.putString("appdescription", "");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex, String code) {

            }
        });
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Order matters: the length check must run before the dialog opens, since MyDialogShow resets
     * DownTotal to 0.
     */
    public void getAppVersionCode() {
        apkFile();
        if (apkfile.exists()) {
            // A match means an earlier download finished, so the install starts without showing
            // the dialog. A mismatch deletes the partial file and offers the download again.
            if (apkfile.length() == SharedUtil.getLong(DownTotal)) {
                apk(apkfile);
            } else {
                apkfile.delete();
                appShow(1);
            }
        } else {
            if (num == 1) {
                // The current version name is used as the key. The dismiss button writes "isread"
                // to it in mode 1, which suppresses this prompt afterward.
                if (TextUtils.isEmpty(SharedUtil.getString(ActivityUtil.GetVersion()))) {
                    appShow(1);
                }
            } else {
                appShow(1);
            }
        }
    }


    /**
     * A type of 2 starts the download at once. Any other value waits for the confirm button.
     */
    public void appShow(int type) {
        MyDialogShow(type);
    }

    /**
     * Requires the "apptime" key to start with at least eight characters read as year (4), month
     * (2) and day (2). Shorter text makes substring throw.
     */
    private void MyDialogShow(int type) {
        View view = View.inflate(mActivity, R.layout.dialog_app, null);
        myCustomDialog = new MyCustomDialog(mActivity, view, 0.8f);
        myCustomDialog.setCancelable(false);
        myCustomDialog.show();
        myCustomDialog.setOnDismissListener(new AppLister());

        tv_description1 = view.findViewById(R.id.tv_description1);
        tv_version = view.findViewById(R.id.tv_version);
        tv_time = view.findViewById(R.id.tv_time);
        ll_btn = view.findViewById(R.id.ll_btn);
        btn_ok = view.findViewById(R.id.btn_ok);
        btn_login = view.findViewById(R.id.btn_login);
        rl_down = view.findViewById(R.id.rl_down);
        progressBar = view.findViewById(R.id.progressBar);
        rl_down.setVisibility(View.GONE);
        String apptime = SharedUtil.getString("apptime");
        String appTime = apptime.substring(0, 4) + "年" + apptime.substring(4, 6) + "月" + apptime.substring(6, 8) + "日";
        tv_time.setText("更新时间:" + appTime);
        tv_version.setText("当前网络为:;下载过程中，请不要进行其它操作");
        String currentVer = ActivityUtil.GetVersion().replace(".", "");
        String appversion = SharedUtil.getString("appversion");
        if (TextUtils.isEmpty(appversion)) {
            appversion = ActivityUtil.GetVersion();
        }
        // Falls back to the installed version when none is stored, which makes ver 0.
        String newVer = appversion.replace(".", "");
        ver = Integer.valueOf(newVer) - Integer.valueOf(currentVer);

        String appdescription = SharedUtil.getString("appdescription");
        // Segments split on ";" are joined with newlines, so "fix;new" displays as "fix\nnew". A
        // single segment is shown unchanged.
        String[] description = appdescription.split(";");
        Log.e("description.length=", description.length + "");
        String descText = "";
        // Clears the recorded total so a file left from an earlier download no longer counts as
        // complete until down() records a new size.
        SharedUtil.putLong(DownTotal, 0);
        if (description.length > 1) {
            for (int i = 0; i < description.length; i++) {

                if (i == description.length - 1) {
                    descText = descText + description[i];

                } else {
                    descText = descText + description[i] + "\n";

                }
            }
            tv_description1.setText(descText + "\n");
        } else {
            tv_description1.setText(appdescription + "\n");
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_btn.setVisibility(View.GONE);
                rl_down.setVisibility(View.VISIBLE);
                down();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num == 1) {
                    SharedUtil.putString(ActivityUtil.GetVersion(), "isread");
                }
                myCustomDialog.dismiss();

            }
        });

        // Hides the buttons and shows the progress area exactly as the confirm button does.
        if (type == 2) {
            ll_btn.setVisibility(View.GONE);
            rl_down.setVisibility(View.VISIBLE);
            down();
        }
    }

    public class AppLister implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            Log.e(TAG, "onDismiss");
        }
    }
    boolean isMax = false;

    /**
     * Takes the text after the last "/" of the stored URL, e.g. "a/b/app.apk" gives "app.apk".
     * With no slash, lastIndexOf returns -1 and the whole string is used.
     */
    private void apkFile() {
        int slash = SharedUtil.getString("downappurl").lastIndexOf("/");
        ApkName = SharedUtil.getString("downappurl").substring(slash + 1);
        apkfile = new File(ActivityUtil.mSavePath, ApkName);
    }

    /**
     * Resetting isMax lets the first progress event of this download set the bar's maximum and the
     * stored total.
     */
    public void down() {
        isMax = false;
        apkFile();
        HttpDownLoadUtils httpDownLoadUtils = new HttpDownLoadUtils();
        httpDownLoadUtils.DownLoadFile(SharedUtil.getString("downappurl"), ActivityUtil.mSavePath + "/" + ApkName, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Rebuilds apkfile from the stored URL before installing, so the path matches the
                // one passed to DownLoadFile.
                apkFile();
                apk(apkfile);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToast.error(mActivity, "下载失败").show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                apkfile.delete();
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "完成下载" + ApkName);
                // onFinished follows both success and error, so the dialog closes either way. The
                // install screen is then started separately by apk().
                if (myCustomDialog != null && myCustomDialog.isShowing()) {
                    myCustomDialog.dismiss();
                }
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }


            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                //current当前进度 ，total文件总大小  （单位字节）
                long currentKb = (long) (current / 1024.0);
                // Bytes are turned into whole kilobytes for the bar, e.g. 5,300 bytes gives 5.
                long totalKb = (long) (total / 1024.0);
                if (!isMax) {
                    isMax = true;
                    progressBar.setMax((int) totalKb);
                    // The raw byte total is saved, not the kilobyte value, because
                    // getAppVersionCode compares it with File.length().
                    SharedUtil.putLong(DownTotal, total);
                }
                progressBar.setProgressSync((int) currentKb);

            }
        });
    }

    /**
     * Nothing happens when the file is missing or fails the signer check. The shared "hot_desc"
     * key is cleared before that check.
     */
    public void apk(File apkfile) {
        this.apkfile = apkfile;
        SharedUtil.putString("hot_desc", "");
        if (apkfile.exists() && hasSameSigner(apkfile)) {
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                // When permission is missing, the Activity receives the answer in
                // onRequestPermissionsResult with INSTALL_PACKAGES_REQUESTCODE. No install is
                // started here in that case.
                if (Build.VERSION.SDK_INT >= 26) {
                    /*26新增未知应用安装权限，需要兼容*/
                    boolean canInstall = mActivity.getPackageManager().canRequestPackageInstalls();
                    if (canInstall) {
                        Apk7();

                    } else {
                        //请求安装未知应用来源的权限
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
                    }
                } else {
                    Apk7();
                }

            } else {
                Apk6();
            }
        }
    }

    /**
     * Returns true only when the archive parses, names this app's package, and its set of
     * signatures equals the installed app's set. Order and duplicates are ignored because both
     * sides become HashSets.
     */
    private boolean hasSameSigner(File file) {
        PackageManager pm = mActivity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mActivity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null
                    && new HashSet<Signature>(Arrays.asList(own.signatures)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Used below API 24, where a plain file Uri can be passed to the installer.
     */
    private void Apk6() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        // The installer is started only if some activity can handle the intent, which avoids an
        // exception when none resolves.
        if (mActivity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            mActivity.startActivityForResult(intent, INSTALL_PACKAGES_FINISH);
        }
    }

    public void Apk7() {
        Log.e(TAG, "Apk6or7=" + apkfile.getAbsolutePath());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The authority is the app's full name plus ".fileprovider". It must match a provider
        // declared for this app, or getUriForFile throws.
        Uri apkUri = FileProvider.getUriForFile(mActivity, ActivityUtil.getAppFullName() + ".fileprovider", apkfile);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//增加读权限
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        if (mActivity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            mActivity.startActivityForResult(intent, INSTALL_PACKAGES_FINISH);
        }
    }


}
