package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's vivo push channel registrar: that vendor's push service exists only on its
 * own phones and is not on this device, so registering only logs that the channel is not there.
 */
public class VivoRegister {

    public static void register(Context context) {
        Log.w("VivoRegister", "vivo push channel not available on this device");
    }
}
