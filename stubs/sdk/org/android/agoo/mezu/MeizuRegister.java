package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's Meizu push channel registrar: that vendor's push service exists only on its
 * own phones and is not on this device, so registering only logs that the channel is not there.
 */
public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.w("MeizuRegister", "Meizu push channel not available on this device");
    }
}
