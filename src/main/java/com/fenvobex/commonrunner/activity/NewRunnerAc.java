/*
 * Runs a six-step picture walkthrough and then sends the user on to study. initView loads one
 * remote picture into each of the six image views. Each tap hides the tapped picture and shows the
 * next one, and a tap on the sixth opens a dialog whose right button moves on to RoleAc. The step
 * order comes only from the if chain in onClick, so which picture appears first depends on each
 * view's starting visibility in the layout.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonrunner.R;

public class NewRunnerAc extends MyBaseActivity {
  @BindView(R.id.iv_1)
  ImageView iv_1;
  @BindView(R.id.iv_2)
  ImageView iv_2;
  @BindView(R.id.iv_3)
  ImageView iv_3;
  @BindView(R.id.iv_4)
  ImageView iv_4;
  @BindView(R.id.iv_5)
  ImageView iv_5;
  @BindView(R.id.iv_6)
  ImageView iv_6;

  @Override
  public int getLayout() {
    return R.layout.ac_newrunner;
  }

  @Override
  public void initView() {
    SetTitle("接单流程");

    // Glide loads asynchronously and scales each picture to fit inside its view. Loading starts
    // for all six at once, including pictures not yet shown.
    Glide.with(mActivity).load("https://api.runner-app.example/download/app_runner_image/xinshou_1.jpg").fitCenter()
        .into(iv_1);

    Glide.with(mActivity).load("https://api.runner-app.example/download/app_runner_image/xinshou_2.jpg").fitCenter()
        .into(iv_2);

    Glide.with(mActivity).load("https://api.runner-app.example/download/app_runner_image/xinshou_3.jpg").fitCenter()
        .into(iv_3);

    Glide.with(mActivity).load("https://api.runner-app.example/download/app_runner_image/xinshou_4.jpg").fitCenter()
        .into(iv_4);

    Glide.with(mActivity).load("https://api.runner-app.example/download/app_runner_image/xinshou_5.jpg").fitCenter()
        .into(iv_5);

    Glide.with(mActivity).load("https://api.runner-app.example/download/app_runner_image/xinshou_6.jpg").fitCenter()
        .into(iv_6);
  }

  @OnClick({ R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6 })
  public void onClick(View view){
    // Each branch hides the tapped step and reveals the following one, so taps move from 1 toward
    // 6. The sixth does not hide itself and opens the dialog instead.
    if (view.getId() == R.id.iv_1) {
      iv_1.setVisibility(View.GONE);
      iv_2.setVisibility(View.VISIBLE);
    }else if (view.getId() == R.id.iv_2) {
      iv_2.setVisibility(View.GONE);
      iv_3.setVisibility(View.VISIBLE);
    }else if (view.getId() == R.id.iv_3) {
      iv_3.setVisibility(View.GONE);
      iv_4.setVisibility(View.VISIBLE);
    }else if (view.getId() == R.id.iv_4) {
      iv_4.setVisibility(View.GONE);
      iv_5.setVisibility(View.VISIBLE);
    }else if (view.getId() == R.id.iv_5) {
      iv_5.setVisibility(View.GONE);
      iv_6.setVisibility(View.VISIBLE);
    }else if (view.getId() == R.id.iv_6) {
      kaoshi();
    }
  }

  //去考试
  private void kaoshi() {
    // show runs before the setters, so the text and buttons are set on a dialog that is already on
    // screen.
    MyDialog dialog = new MyDialog(mContext);
    dialog.show();
    dialog.setmContent("接单之前必须通过学习和考试");
    dialog.setmTvBtnLeftDismiss(true);// 设置左边按钮只消失无点击事件
    dialog.setmBtnRightText("进入学习");
    // The right button closes the dialog, starts RoleAc, and then passes this activity to
    // ActivityUtil.FinishAct.
    dialog.setokClick(new DoOk() {
      @Override
      public void doOk() {
        dialog.dismiss();
        intent = new Intent(mActivity, RoleAc.class);
        startActivity(intent);
        ActivityUtil.FinishAct(mActivity);
      }
    });
  }
}
