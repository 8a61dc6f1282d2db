/*
 * Registers a phone-maker push channel for one app build and reports whether the caller still
 * needs another push channel. It returns false only when a maker-specific registration was made.
 */
package com.fenvobex.commonrunner;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenvobex.commonlib.util.KeysUtil;
import com.fenvobex.commonlib.util.RomUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushUtil {

    public static boolean isUmengPush(Application mApp,Context context) {
        // Only logs the maker; the ROM checks below do not use this string.
        Log.e("PushUtil","手机品牌: "+Build.MANUFACTURER.toLowerCase());
        // For any app name other than this one, nothing is registered and the method returns true.
        if (ActivityUtil.getAppLastName().equals("ipaotuirunner")) {
            // Checks run in this order and the first match wins; for example, a MIUI device
            // registers with Xiaomi's keys and returns false.
            if (RomUtil.isMiui()){
                MiPushRegistar.register(context,KeysUtil.XiaoMi_IPTRunner_APPID, KeysUtil.XiaoMi_IPTRunner_APPKey);
            }
            else if (RomUtil.isEmui()){
                // Huawei registration takes the Application, while the other makers take the
                // Context.
                HuaWeiRegister.register(mApp);
            }
            else if (RomUtil.isVivo()){

                VivoRegister.register(context);
            }
            else if (RomUtil.isFlyme()){
                MeizuRegister.register(context,KeysUtil.MeiZu_IPTRunner_APPID, KeysUtil.MeiZu_IPTRunner_APPKey);
            }
            else if (RomUtil.isOppo()){
                OppoRegister.register(context,KeysUtil.OPPO_IPTRunner_APPKey, KeysUtil.OPPO_IPTRunner_APPSecret);
            }

            else {
                // No known ROM matched, so no maker channel was registered and the caller is told
                // to use its fallback.
                return true;
            }
            return false;
        }
        return true;
    }
}
