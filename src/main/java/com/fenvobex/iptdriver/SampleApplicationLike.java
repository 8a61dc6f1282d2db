package com.fenvobex.iptdriver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.socialize.UMShareAPI;
import com.fenvobex.commonlib.InitObject;
import com.fenvobex.commonlib.LibHeroInitializer;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.PushUtil;
import com.fenvobex.commonrunner.service.GetNewOrderService;
import com.fenvobex.commonrunner.service.OrderDialogSpeek;
import com.fenvobex.iptdriver.push.UmengNotificationService;

import org.xutils.x;

/**
 * The application delegate that SampleApplication names by string. Tinker creates it through the
 * constructor below and forwards the application's lifecycle to it.
 */
public class SampleApplicationLike extends DefaultApplicationLike {
    String TAG = "SampleApplicationLike";

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Installed here so that BaseHomeAc can hand a downloaded patch to TinkerInstaller; its
        // result goes to SampleResultService.
        // Once per process: a host that builds the Application again (Robolectric, per test) finds it installed.
        if (!Tinker.isTinkerInstalled()) {
            TinkerInstaller.install(this, new DefaultLoadReporter(base), new DefaultPatchReporter(base),
                    new DefaultPatchListener(base), SampleResultService.class, new UpgradePatch());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        Context context = application.getApplicationContext();
        // First, because SharedUtil and WebUtil read it.
        LibHeroInitializer.appContext = context;
        x.Ext.init(application);

        // The one server setting: every request goes to "ip" + "Api&c=...", the order socket to
        // "Http_WebSocket". Written on every start, so the setting always wins.
        String server_url = application.getString(R.string.server_url);
        SharedUtil.putString("ip", server_url + "index.php?m=");
        SharedUtil.putString("Http_WebSocket", server_url);
        InitObject.IPTTest_URL = Uri.parse(server_url).getHost();

        // Pushed messages go to this app's push service; vendor channels are registered where the
        // app has them.
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.e(TAG, "push deviceToken=" + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "push register failed: " + errCode + " " + errDesc);
            }
        });
        PushUtil.isUmengPush(application, context);
        UMShareAPI.get(context);

        GetNewOrderService.getInstance().init(context);
        // Pushed new orders reach OrderDialogSpeek before any going-online has handed it a context.
        OrderDialogSpeek.getInstance().initMyContext(context);
    }
}
