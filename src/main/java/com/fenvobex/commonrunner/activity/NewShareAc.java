/*
 * Shows the reward amounts for inviting users and runners. The user can share an invite link, view
 * the rules, open the invite-code screen, or open the detail list for either invite type. initView
 * adds a scroll listener that tints the top bar, then calls Main, which posts to the reward
 * endpoint and fills the three amounts and the two share links from the JSON reply. YaoQing opens
 * a dialog whose two buttons share those links, which only a successful Main reply sets.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.activity.WebAc;
import com.fenvobex.commonlib.activity.YaoQingMaAc;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.mydialog.DoCancel;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.UMShareUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.R;

public class NewShareAc extends MyBaseActivity {

  @BindView(R.id.tv_register_price)
  TextView tv_register_price;
  @BindView(R.id.tv_order_price)
  TextView tv_order_price;
  @BindView(R.id.tv_paodan_price)
  TextView tv_paodan_price;
  @BindView(R.id.rl_top)
  LinearLayout rl_top;
  @BindView(R.id.scv)
  ScrollView scv;
  @BindView(R.id.iv_bg)
  ImageView iv_bg;

  /**
   * Share links built in Main from the server's URLs with this user's id appended; YaoQing reads
   * them.
   */
  String user_url, runner_url;

  @Override
  public int getLayout() {
    return R.layout.ac_newshare;
  }

  @Override
  public void initView() {
    //只有安卓6.0以上才有
    if (Build.VERSION.SDK_INT >= 23) {
      scv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          // Any scroll away from the top gives the bar a solid color, and returning to scrollY 0
          // makes it transparent again.
          if (scrollY > 0) {
            rl_top.setBackgroundColor(getResources().getColor(R.color.red2));
          } else {
            rl_top.setBackgroundColor(getResources().getColor(R.color.transparent));
          }
        }
      });
    }

    Main();
  }

  /**
   * 安卓端开始分享首页数据接口请求
   */
  private void Main() {
    WebUtil.getInstance().Post(null, "Api&c=DevelopRewardActivity&a=Main", null,new WebUtil.MyCallback() {
          @Override
          public void onSuccess(String str) {
            try {
              // Reply text that is not a JSON object throws a fastjson JSONException, caught
              // below, and this happens before any view or link is changed.
              JSONObject json = JSONObject.parseObject(str);
              String user_reg_money = json.getString("user_reg_money");
              String user_order_money = json.getString("user_order_money");
              String runner_order_money = json.getString("runner_order_money");
              // The ampersand assumes the server's URL already has a query string. For example, a
              // reply URL ending in ?a=x with userid 7 becomes ?a=x&id=7.
              user_url = json.getString("user_url") + "&id=" + SharedUtil.getString("userid");
              runner_url = json.getString("runner_url") + "&id=" + SharedUtil.getString("userid");

              // Appending "" makes a missing amount show as the text "null" instead of passing
              // null to setText.
              tv_register_price.setText(user_reg_money + "");
              tv_order_price.setText(user_order_money + "");
              tv_paodan_price.setText(runner_order_money + "");
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onFail(String msg, String code) {

          }
        });
  }

  @OnClick({ R.id.iv_back, R.id.tv_title02, R.id.iv_yaoqing, R.id.tv_role, R.id.tv_yaoqing_runner ,R.id.tv_yaoqing_user})
  public void onClick(View view){
    if (view.getId() == R.id.iv_back) {
      ActivityUtil.FinishAct(mActivity);
    } else if (view.getId() == R.id.tv_title02) {
      intent = new Intent(mActivity, YaoQingMaAc.class);
      startActivity(intent);
    } else if (view.getId() == R.id.iv_yaoqing) {
      YaoQing();
    } else if (view.getId() == R.id.tv_role) {
      // The rules page opens in WebAc with a title and a URL that carries this user's id.
      intent = new Intent(mActivity, WebAc.class);
      intent.putExtra("title", "分享规则");
      intent.putExtra("url", "http://www.runner-app.example/"
          + "index.php?m=Wap&c=Index&a=reward_rules&user_id=" + SharedUtil.getString("userid"));
      startActivity(intent);
    } else if (view.getId() == R.id.tv_yaoqing_user) {
      // Both detail buttons open NewShareDetailAc and differ only in the type extra, user or
      // runner.
      intent = new Intent(mActivity, NewShareDetailAc.class);
      intent.putExtra("type", "user");
      startActivity(intent);
    } else if (view.getId() == R.id.tv_yaoqing_runner) {
      intent = new Intent(mActivity, NewShareDetailAc.class);
      intent.putExtra("type", "runner");
      startActivity(intent);
    }
  }

  //选择哪一邀请类型
  private void YaoQing() {
    // show runs before the setters, so text and buttons are applied to a dialog already on screen.
    MyDialog dialog = new MyDialog(mContext);
    dialog.show();
    dialog.setmContent("请选择哪一邀请类型");
    dialog.setmBtnLeftText("邀请用户");
    dialog.setmBtnRightText("邀请跑男");
    // The left (cancel) button shares the user invite link and the right (ok) button shares the
    // runner link. Each one closes the dialog first and sends the app logo as the share image.
    dialog.setcancelClick(new DoCancel() {
      @Override
      public void doCancel() {
        dialog.dismiss();
        UMShareUtil.getInstance().shareMorePlatform(mActivity, user_url, "速达帮", "新用户注册送好礼", AppNameLogoUtil.getAppLogo());
      }
    });
    dialog.setokClick(new DoOk() {
      @Override
      public void doOk() {
        dialog.dismiss();
        UMShareUtil.getInstance().shareMorePlatform(mActivity, runner_url, "速达帮", "跑男注册送好礼", AppNameLogoUtil.getAppLogo());
      }
    });
  }
}
