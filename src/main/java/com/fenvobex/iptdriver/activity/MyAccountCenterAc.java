/*
 * Account center variant whose wallet action only shows an error toast and opens no screen.
 */
package com.fenvobex.iptdriver.activity;

import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.activity.AccountCenterAc;

public class MyAccountCenterAc extends AccountCenterAc {
    @Override
    public void toMyWallet() {
        XToast.error(mContext,"456").show();
    }
}
