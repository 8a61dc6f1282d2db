/*
 * Home screen specialization: initSubAc sets the base class's static flags, turning isRobSend off
 * and isRobLHBJ on, and the wallet action opens MyAccountCenterAc.
 */
package com.fenvobex.iptdriver.activity;

import android.content.Intent;

import com.fenvobex.commonrunner.activity.BaseRunnerHomeAc;

public class HomeAc extends BaseRunnerHomeAc {

    @Override
    public void initSubAc() {
        BaseRunnerHomeAc.isRobSend = false;
        BaseRunnerHomeAc.isRobLHBJ = true;
    }


    @Override
    public void toDlmWallet() {
        intent = new Intent(mContext, MyAccountCenterAc.class);
        startActivity(intent);
    }
}
