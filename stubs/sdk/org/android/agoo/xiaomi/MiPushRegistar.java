package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's Xiaomi push channel registrar: that vendor's push service exists only on its
 * own phones and is not on this device, so registering only logs that the channel is not there.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.w("MiPushRegistar", "Xiaomi push channel not available on this device");
    }
}
