package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for Umeng's Huawei push channel registrar: that vendor's push service exists only on its
 * own phones and is not on this device, so registering only logs that the channel is not there.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
        Log.w("HuaWeiRegister", "Huawei push channel not available on this device");
    }
}
