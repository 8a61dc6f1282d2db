/*
 * Application entry point that hands start-up to Tinker's loader, naming SampleApplicationLike as
 * the delegate class.
 */
package com.fenvobex.iptdriver;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(15,
                "com.fenvobex.iptdriver.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
