/*
 * Insurance menu screen. Taps open either the user's policy list or ReadExcelAc, which gets a
 * display name and a document address from Http in its intent.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonrunner.R;

public class MyInsuranceAc extends MyBaseActivity {
  @Override
  public int getLayout() {
    return R.layout.ac_myinsurance;
  }

  @Override
  public void initView() {
    SetTitle("我的保险");
  }

  /**
   * ReadExcelAc gets the same epolicy_url and name extras that MyBaoDanAc sends for a single
   * policy, so guides and policies open in one viewer.
   */
  @OnClick({R.id.ll_mybaodan, R.id.ll_shuoming, R.id.ll_shenglihuodong, R.id.ll_lipeiliucheng,R.id.ll_xuzhi})
  public void onClick(View v) {
    if (v.getId() == R.id.ll_mybaodan) {
      intent = new Intent(mActivity, MyBaoDanAc.class);
      startActivity(intent);
    } else if (v.getId() == R.id.ll_shuoming) {
      intent = new Intent(mContext, ReadExcelAc.class);
      intent.putExtra("name", "理赔指引");
      intent.putExtra("epolicy_url", Http.ClaimsGuidelines);
      startActivity(intent);
    } else if (v.getId() == R.id.ll_lipeiliucheng) {
      intent = new Intent(mActivity, ReadExcelAc.class);
      intent.putExtra("name", "投保须知");
      intent.putExtra("epolicy_url", Http.InsuranceNotice);
      startActivity(intent);
    }
  }
}
