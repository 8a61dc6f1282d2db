package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's OPPO push channel registrar: that vendor's push service exists only on its
 * own phones and is not on this device, so registering only logs that the channel is not there.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        Log.w("OppoRegister", "OPPO push channel not available on this device");
    }
}
