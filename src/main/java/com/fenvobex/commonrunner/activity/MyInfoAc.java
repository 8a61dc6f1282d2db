/*
 * Shows and edits the signed-in user's profile. SetData fills the screen from values in SharedUtil
 * and turns stored codes for vehicle, service hours, incubator and review state into display text.
 * Tapping the avatar picks a photo, whose path comes back through onActivityResult. Tapping save
 * uploads that image first when one was chosen; once the handler receives the image id,
 * setUserInfo sends the nick and avatar. With no new image it sends them at once. Other rows open
 * related screens.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.mydialog.MyEditDialog;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.CityDBUtil;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.PhotoUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.MyCircleImageView;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyInfoAc extends MyBaseActivity {

  @BindView(R.id.iv_headportrait)
  MyCircleImageView iv_headportrait;
  @BindView(R.id.tv_nick)
  TextView tv_nick;
  @BindView(R.id.tv_truename)
  TextView tv_truename;
  @BindView(R.id.tv_phone)
  TextView tv_phone;
  @BindView(R.id.tv_fuwu)
  TextView tv_fuwu;
  @BindView(R.id.ll_myinsurance)
  LinearLayout ll_myinsurance;
  String  is_gold , phone, headportrait  ,nick;
  @Override
  public int getLayout() {
    return R.layout.ac_myinfo;
  }

  @Override
  public void initView() {
    SetTitle("个人信息");
    tv_title02.setText("保存");
    tv_title02.setVisibility(View.VISIBLE);
    SetData();
  }

  private void SetData() {
    phone = SharedUtil.getString("bound_phone");
    tv_phone.setText(""+phone);
    tv_truename.setText(SharedUtil.getString("nick"));
    is_gold = SharedUtil.getString("is_gold");
    headportrait = SharedUtil.getString("headportrait");
    server_state = SharedUtil.getString("server_state");

    Log.e(TAG, "server_state=" + server_state);

    nick = SharedUtil.getString("nick2");
    Glide.with(mActivity).load(headportrait).error(AppNameLogoUtil.getAppLogo()).into(iv_headportrait);
    tv_nick.setText(nick);
    city = CityDBUtil.getInstance().GetCityName(SharedUtil.getString("server_city"));
    vehicle = SharedUtil.getString("vehicle");
    server_time = SharedUtil.getString("server_time");
    incubator = SharedUtil.getString("incubator");

    // Vehicle codes 0, 1 and 2 become readable names; any other value is shown as stored.
    if (vehicle.equals("0")) vehicle = "电瓶车";
    if (vehicle.equals("1")) vehicle = "轿车";
    if (vehicle.equals("2")) vehicle = "货车";
    // Any server_time other than 0 counts as 24-hour service, and any incubator value other than 0
    // counts as present.
    if (server_time.equals("0")) server_time = "普通";
    else server_time = "24小时";
    if (incubator.equals("0")) incubator = "无";
    else incubator = "有";

    identity_state = SharedUtil.getString("identity_state");
    Log.e("identity_state", identity_state);
    //identity_state(1:审核中  2:审核失败  3:审核成功)
    tv_fuwu.setText("");
    // State 0 leaves the service row blank. In state 3 the text depends on server_state: with
    // server_state 1, city X, vehicle 1 and server_time 0, the row reads X/轿车/普通.
    if (!identity_state.equals("0")) {//不等于新建认证
      if (identity_state.equals("1")) {
        tv_fuwu.setText("信息正在审核");
      } else if (identity_state.equals("2")) {
        tv_fuwu.setText("信息审核未通过");
      } else if (identity_state.equals("3")) {//审核成功 判断服务状态
        if (server_state.equals("0")){
          tv_fuwu.setText("设置服务参数");
        }else if (server_state.equals("1")) {//代表接单
          tv_fuwu.setText(city+"/"+vehicle+"/"+server_time);
        }
      }
    }
  }

  /**
   * One handler covers all listed ids. The last check stands outside the else-if chain, so
   * ll_myinsurance is tested on its own.
   */
  @OnClick({R.id.iv_headportrait, R.id.ll_nick,R.id.ll_fuwu,R.id.ll_pingjia,R.id.ll_tongji,R.id.tv_title02, R.id.ll_phb, R.id.ll_integral,R.id.ll_myinsurance})
  public void onClick(View v) {
    if (v.getId() == R.id.iv_headportrait) {
      // The chosen image comes back through onActivityResult under request code 1 or 9.
      PhotoUtil.SelectCamera(mActivity, 1, 1, 9);
    }else if (v.getId() == R.id.ll_nick) {//更改昵称
      // setUserInfo later reads the nickname back from tv_nick, so whatever the dialog leaves
      // there is what save sends.
      dialog = new MyEditDialog(mContext,tv_nick);
      dialog.show();
      dialog.setmTitle("昵称");
      // Caps nickname input at 11 characters.
      dialog.mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }else if(v.getId()==R.id.tv_title02){
      //保存
      UploadResult();
    } else if (v.getId() == R.id.ll_phb) {
      intent = new Intent(mActivity, TodayRankAc.class);
      startActivity(intent);
    }else if(v.getId()==R.id.ll_pingjia){
      //评价
      intent = new Intent(mActivity, PingJiaAc.class);
      startActivity(intent);
    }else if(v.getId() == R.id.ll_integral){
      //我的金币
      intent = new Intent(mActivity, MyIntegralAc.class);
      startActivity(intent);
    }
    else if(v.getId()==R.id.ll_fuwu){
      //服务
      if (identity_state.equals("0")) {//新建认证
        intent = new Intent(mActivity, RenZhengAc.class);
          startActivity(intent);
      } else if (identity_state.equals("3")) {//认证成功
      }
    }
    if(v.getId()==R.id.ll_myinsurance){
      intent = new Intent(mActivity, RenZhengAc.class);
      startActivity(intent);
    }
  }
  MyEditDialog dialog;
  /**
   * Empty means no new avatar was picked, so saving skips the upload.
   */
  String imgpath1 = "";
  List<String> imgPathList, imgIDList;
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful results update the avatar; a cancelled pick keeps the previous imgpath1.
    if (resultCode == mActivity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          imgpath1 = SharedUtil.getString("photopicker_imgpath");
          Glide.with(mActivity).load(imgpath1).centerCrop().into(iv_headportrait);
          break;
        case 9:
          imgpath1 = PhotoUtil.getPicPtah(mActivity, data, iv_headportrait);
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  String city,vehicle,server_time,server_state,identity_state,incubator;
  /**
   * Receives results from PhotoUtil's upload. what 1 carries the list of uploaded image ids and
   * 9999 carries an error message. Both can close the progress dialog that UploadResult opened.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1://图片上传
          imgIDList = (List<String>) msg.obj;
          // Only one path is ever queued, so a list with one id means the avatar upload finished.
          // With any other size the dialog stays open and nothing is sent.
          if (imgIDList.size() == 1) {
            pop.dismiss();
            setUserInfo();                              //头像上传
          }
          break;
        case 9999:
          pop.dismiss();
          String errMsg = (String) msg.obj;
          XToast.error(mActivity,"错误:"+errMsg).show();
          break;
      }
      super.handleMessage(msg);
    }
  };
  /**
   * Both lists are reset on every save, so setUserInfo sees an empty id list unless this save
   * uploaded a new image.
   */
  private void UploadResult() {
    //更新资料
    imgPathList = new ArrayList<>();
    imgIDList = new ArrayList<>();
    // pop is shown here and closed either by the handler or by the Post call that receives it.
    pop.show();
    if (!TextUtils.isEmpty(imgpath1)) {
      imgPathList.add(imgpath1);
      new PhotoUtil(mActivity, handler, 1, imgPathList, Http.pic_type_myhead,null).UploadImg();
    }else{
      setUserInfo();
    }
  }


  /**
   * 接口-修改用户信息 （昵称、头像）
   */
  private void setUserInfo() {
    nick = tv_nick.getText().toString();
    phone = tv_phone.getText().toString();
    HashMap<String, String> map = new HashMap<>();
    map.put("nick",nick);
    //头像
    map.put("head_pic", imgIDList.size() == 1 ? imgIDList.get(0) : SharedUtil.getString("headportrait"));
    WebUtil.getInstance().Post(pop, "Api&c=User&a=setUserInfo",map, new WebUtil.MyCallback() {
      @Override
      public void onSuccess(String data) {
        XToast.success(mActivity,"信息修改成功").show();
        try {
          JSONObject object = JSONObject.parseObject(data);
          // Only the nick from the response is stored locally. A response that isn't a JSON object
          // is logged, and the screen still closes.
          SharedUtil.putString("nick2",object.getString("nick"));
        } catch (JSONException e) {
          e.printStackTrace();
        }
        FinishBack(null);
      }

      @Override
      public void onFail(String msg, String code) {
      }
    });
  }
}
