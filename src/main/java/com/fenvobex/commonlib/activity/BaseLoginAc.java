/*
 * Runs a login screen that offers SMS-code, password and QQ/WeChat logins, and can register an
 * unknown phone automatically. initView builds the two tabs and pre-checks the agreement box;
 * onClick sends taps to getCode, sendVoiceCode, eyesOpen and login. login reads the fields, picks
 * an endpoint by loginway and posts through WebUtil; on success it stores credentials with
 * SharedUtil and calls saveData, which stores the user id and token, loads the user info and then
 * calls the subclass's dowork. Failure codes lead to registerDialog and register, to BindPhoneAc
 * (request 10) or to goToRegister, and onActivityResult feeds results back in. The fields phone,
 * pwd, yzm, uid, third_type, del, loginway and isRegAndBindPhone are shared by these callbacks and
 * overwritten by each step, so the order of calls decides what gets sent.
 */
package com.fenvobex.commonlib.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.R2;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.UserInfoBean;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.permissions.PermissionListener;
import com.fenvobex.commonlib.permissions.PermissionsUtil;
import com.fenvobex.commonlib.util.UMShareUtil;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.MD5Util;
import com.fenvobex.commonlib.utils.MatchUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Subclasses must supply initAc, which runs during initView; goToRegister, which is used on a -1
 * failure in the ipaotuishopnew app; and dowork, which runs once login data has been saved.
 */
public abstract class BaseLoginAc extends MyBaseActivity {

    @BindView(R2.id.et_phone)
    public EditText et_phone;
    @BindView(R2.id.btn_login)
    public Button btn_login;
    @BindView(R2.id.tv_register)
    public TextView tv_register;
    @BindView(R2.id.tablayout)
    TabLayout tablayout;
    @BindView(R2.id.btn_facelogin)
    public Button btn_facelogin;
    @BindView(R2.id.et_yzm)
    EditText et_yzm;
    @BindView(R2.id.et_pwd)
    public EditText et_pwd;
    @BindView(R2.id.ll_yzm)
    LinearLayout ll_yzm;
    @BindView(R2.id.ll_pwd)
    LinearLayout ll_pwd;

    List<String> listTitle;

    String phone;
    String pwd;
    String yzm;
    /**
     * Set by tab selection (position 0 gives 1, position 1 gives 2), by the QQ/WeChat callbacks
     * (3) and by login's own retry (4). Any value above 2 makes a successful login call saveData
     * with userType 0 instead of 1.
     */
    int loginway = 1;// 1 验证码登录，2帐号密码登录 3三方登录 4注册绑定手机号登录
    /**
     * third_type becomes "1" for QQ and "2" for WeChat, and uid comes from the share callback.
     * Both stay empty for SMS and password logins but are still sent. del becomes "k" only on the
     * bind-phone retry path.
     */
    String third_type="";
    String uid="";
    String del="";

    @BindView(R2.id.iv_eyes)
    ImageView iv_eyes;
    @BindView(R2.id.tv_yzm)
    TextView tv_yzm;
    /**
     * Flipped by eyesOpen to track whether et_pwd shows plain text.
     */
    boolean isshowpwd=false;
    @BindView(R2.id.iv_agree)
    ImageView iv_agree;
    @BindView(R2.id.ll_third)
    public LinearLayout ll_third;
    @BindView(R2.id.ll_qiye)
    public LinearLayout ll_qiye;
    @BindView(R2.id.iv_qiye)
    ImageView iv_qiye;

    @BindView(R2.id.tv_yuyin)
    TextView tv_yuyin;
    @BindView(R2.id.iv_clear)
    ImageView iv_clear;

    /**
     * initData sets this to true, so the box starts checked. login stops with a toast while it is
     * false.
     */
    public boolean isagree = false;
    /**
     * Sent to the server as the string "0" or "1" and toggled by the ll_qiye tap. saveData stores
     * the enterprise id and nick only when it is "1".
     */
    String is_enterprise="0";

    /**
     * Holds the "register" extra returned by BindPhoneAc under request code 10.
     */
    String register = "";
    /**
     * True when BindPhoneAc asked to register and bind. It makes register log in by SMS instead of
     * calling saveData, and it makes a successful login re-run as loginway 4, which resets it.
     */
    boolean isRegAndBindPhone=false;

    @Override
    public int getLayout() {
        return R.layout.ac_login;
    }

    @Override
    public void initView() {
        // initData only posts the tab setup to the view queue, so the tabs do not exist yet when
        // initAc runs.
        initData();
        initAc();

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear icon only while the phone field has text; tapping iv_clear empties
            // the field, which hides the icon again.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_phone.getText().toString())){
                    iv_clear.setVisibility(View.GONE);
                }else iv_clear.setVisibility(View.VISIBLE);
            }
        });

    }

    @SuppressLint("HardwareIds")
    private void getImei(){
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String miei = TelephonyMgr.getDeviceId();
            if (TextUtils.isEmpty(miei)){
                miei = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            SharedUtil.putString("miei",miei);
        } catch (SecurityException e) {
            SharedUtil.putString("miei",Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Asks for phone-state permission on every resume. If it is granted the device id is
        // refreshed; if it is denied the activity is finished, so the screen cannot be used
        // without it.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {

                getImei();
            }

            @Override
            public void permissionDenied(String[] permissions) {
                ActivityUtil.FinishAct(mActivity);
            }

        }, PermissionsUtil.ReadPhoneStatePermissions);
    }

    public void initData(){
        listTitle = new ArrayList<>();
        listTitle.add("短信登录");
        listTitle.add("密码登录");
        // Posting delays the setup until the view is attached. Tabs are added in list order, so
        // position 0 is SMS and position 1 is password, matching the switch below.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i=0;i<listTitle.size();i++){
                    tablayout.addTab(tablayout.newTab().setText(listTitle.get(i)));
                }
                // The listener is added after the tabs, so adding the first tab does not trigger
                // it; it reacts to later selections, including the select() calls made in this
                // class.
                tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        switch (position){
                            case 0:
                                ll_yzm.setVisibility(View.VISIBLE);
                                ll_pwd.setVisibility(View.GONE);
                                loginway = 1;
                                break;
                            case 1:
                                ll_yzm.setVisibility(View.GONE);
                                ll_pwd.setVisibility(View.VISIBLE);
                                loginway = 2;
                                break;
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // Restores the last saved phone, and switches to the password tab only when a
                // plain password was also saved for it.
                String bound_phone = SharedUtil.getString("bound_phone");
                String pwd_noMD5 = SharedUtil.getString("pwd_noMD5");
                if (!TextUtils.isEmpty(bound_phone)){
                    et_phone.setText(bound_phone);
                    if (!TextUtils.isEmpty(pwd_noMD5)){
                        et_pwd.setText(pwd_noMD5);
                        tablayout.getTabAt(1).select();
                    }
                }

            }
        });

        // The agreement starts accepted; ll_agree toggles it and its icon together.
        isagree = true;
        iv_agree.setImageResource(R.mipmap.check_on);

    }

    @OnClick({R2.id.btn_login,R2.id.tv_yzm,R2.id.iv_eyes,R2.id.tv_forgetpwd,R2.id.ll_xieyi,R2.id.ll_agree,R2.id.ll_yinsi,
            R2.id.ll_qiye,R2.id.tv_yuyin,R2.id.iv_clear,R2.id.iv_qq,R2.id.iv_weixin})
    public void onClick(View v){
        if (v.getId() == R.id.btn_login){
            login();
        }
        else if (v.getId() == R.id.ll_agree){
            if (!isagree){
                isagree = true;
                iv_agree.setImageResource(R.mipmap.check_on);
            }else {
                isagree = false;
                iv_agree.setImageResource(R.mipmap.check_off);
            }
        }
        else if (v.getId() == R.id.tv_yzm){
            getCode();
        }
        else if (v.getId() == R.id.iv_eyes){
            eyesOpen();
        }
        else if (v.getId() == R.id.tv_forgetpwd){
            // Started with request code 2; onActivityResult case 2 reads back the phone and new
            // password.
            intent = new Intent(mActivity,FindPwdAc.class);
            intent.putExtra("phone",et_phone.getText().toString());
            startActivityForResult(intent,2);
        }
        else if (v.getId() == R.id.ll_xieyi){
            intent = new Intent(mActivity,WebAc.class);
            intent.putExtra("url", "http://api.errand.example/index.php?m=Api&c=Common&a=contract");
            intent.putExtra("title", "服务协议");
            startActivity(intent);
        }
        else if (v.getId() == R.id.ll_yinsi){
            intent = new Intent(mActivity,WebAc.class);
            intent.putExtra("url", "http://www.errand.example/index.php?m=Wap&c=Index&a=hide");
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        }
        else if (v.getId() == R.id.tv_yuyin){
            sendVoiceCode();
        }
        else if (v.getId() == R.id.iv_clear){
            et_phone.setText("");
        }
        else if (v.getId() == R.id.ll_qiye){
            // Turning enterprise mode on also forces the SMS tab; turning it off leaves the tab as
            // it is.
            if (is_enterprise.equals("0")){
                iv_qiye.setImageResource(R.mipmap.check_on);
                is_enterprise="1";
                tablayout.getTabAt(0).select();
                XToast.success(mContext,"子账号请使用验证码登录").show();
            }else {
                iv_qiye.setImageResource(R.mipmap.check_off);
                is_enterprise="0";
            }
        }else if (v.getId() == R.id.iv_qq){
            // On a QQ uid the callback sets third_type "1", stores the uid and logs in as loginway
            // 3; the phone and password fields are still read and sent.
            UMShareUtil.getInstance().WXQQlogin(mActivity, SHARE_MEDIA.QQ, new UMShareUtil.GetWXQQUid() {
                @Override
                public void getUid(String uid) {
                    //qq登陆成功
                    third_type="1";
                    BaseLoginAc.this.uid=uid;
                    loginway = 3;
                    login();
                }
            });
        }else if (v.getId() == R.id.iv_weixin){
            // Same as the QQ path, but with third_type "2".
            UMShareUtil.getInstance().WXQQlogin(mActivity, SHARE_MEDIA.WEIXIN, new UMShareUtil.GetWXQQUid() {
                @Override
                public void getUid(String uid) {
                    //WX登陆成功
                    third_type="2";
                    BaseLoginAc.this.uid=uid;
                    loginway = 3;
                    login();
                }
            });
        }
    }

    /**
     * Swaps between the plain-text and masked transformation and updates the eye icon to match.
     */
    private void eyesOpen(){
        if (!isshowpwd){
            isshowpwd=true;
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_eyes.setImageResource(R.mipmap.eye_open);
        }else {
            isshowpwd=false;
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_eyes.setImageResource(R.mipmap.eye_close);
        }
    }

    public abstract void goToRegister();
    public abstract void initAc();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the RESULT_OK check so that the QQ/WeChat authorisation results reach
        // the share SDK whatever the result code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 2:
                    // Clears the stored user, then saves the returned phone and password (both
                    // hashed and plain), fills the fields and selects the password tab for the
                    // user to log in.
                    UserUtil.DelUserInfo();

                    phone = data.getStringExtra("phone");
                    pwd = data.getStringExtra("pwd");
                    SharedUtil.putString("bound_phone", phone);
                    SharedUtil.putString("pwd", MD5Util.MD5encode(pwd));
                    SharedUtil.putString("pwd_noMD5", pwd);

                    et_phone.setText(phone);
                    et_pwd.setText(pwd);
                    tablayout.getTabAt(1).select();
                    break;
                case 10:
                    // An empty value calls dowork straight away. "1" sets the bind flag, takes the
                    // phone and code from the extras and shows the auto-registration dialog. Any
                    // other value does nothing.
                    register = data.getStringExtra("register");
                    //有值，已经填写了手机号码和验证码，但是未注册，尝试自动注册，无值，注册绑定了，直接登录
                    if (TextUtils.isEmpty(register)){
                        dowork();
                    } else if (register.equals("1")){
                        //注册并且绑定手机号，然后登录
                        isRegAndBindPhone=true;
                        phone = data.getStringExtra("phone");
                        yzm = data.getStringExtra("yzm");
                        registerDialog();
                    }
                    break;
            }
        }
    }

    //拨打语音验证码
    private void sendVoiceCode(){
        // Checks only that the phone field is not empty, with no format check as getCode does. It
        // does not start the countdown, and failures show nothing.
        phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            XToast.error(mActivity,"手机号不能为空").show();
            return;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("key","fast_login");//后台消息源
        map.put("time",""+ DateUtils.getUnixStamp());
        // The signature is the MD5 of the phone, the Unix stamp and a fixed suffix. The same
        // scheme is used by getCode.
        map.put("signture",MD5Util.MD5encode(phone+DateUtils.getUnixStamp()+"mt"));
        WebUtil.getInstance().Post(null, "Api&c=Common&a=sendVoiceCode", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                XToast.success(mActivity,"请接电话,记住4位数字").show();
            }

            @Override
            public void onFail(String Fdata, String code) {
            }
        });
    }

    private void getCode(){
        // Rejects an empty or badly formed number before any request is made. The countdown starts
        // only after the server reports success.
        phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            XToast.error(mActivity,"手机号不能为空").show();
            return;
        }else{
            if (!TextUtils.isEmpty(phone)){
                if (!MatchUtil.isMobile(phone)){
                    XToast.error(mActivity,"手机格式不正确").show();
                    return;
                }
            }
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("key","fast_login");//后台消息源
        map.put("phone",phone);
        map.put("time",""+DateUtils.getUnixStamp());
        map.put("signture",MD5Util.MD5encode(phone+DateUtils.getUnixStamp()+"mt"));

        WebUtil.getInstance().Post(null, "Api&c=Common&a=checkMSG", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                XToast.success(mActivity,"发送成功").show();
                startCountBack();
            }

            @Override
            public void onFail(String Fdata, String code) {

            }
        });
    }

    /**
     * Starts at 60 and is put back to 60 once the countdown reaches zero.
     */
    int countSeconds = 60;//倒数秒数
    private void startCountBack(){
        // Disables the send button and shows the start value, then sends the first tick at once;
        // each later tick follows from the handler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_yzm.setBackgroundResource(R.drawable.lc_shape_kuang_orage_btn);
                tv_yzm.setEnabled(false);
                tv_yzm.setText(""+countSeconds);
                mCountHandler.sendEmptyMessage(0);
            }
        });
    }

    Handler mCountHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each tick lowers the count by one, shows it, and schedules the next tick one second
            // later. For example, the first tick turns 60 into 59. The voice-call link appears
            // once the count is below 30, from 29 down. At 0 the button is enabled again, the
            // count is reset and the voice link stays visible.
            if (msg.what==0){
                if (countSeconds>0){
                    --countSeconds;
                    tv_yzm.setText("重新发送"+"("+countSeconds+")");
                    mCountHandler.sendEmptyMessageDelayed(0,1000);
                    if (countSeconds<30){
                        tv_yuyin.setVisibility(View.VISIBLE);
                    }else tv_yuyin.setVisibility(View.GONE);
                }else {
                    //时间到
                    tv_yzm.setBackgroundResource(R.drawable.lc_shape_kuang_gray_btn);
                    tv_yzm.setEnabled(true);
                    countSeconds = 60;
                    tv_yzm.setText("发送");
                    tv_yuyin.setVisibility(View.VISIBLE);
                }
            }
            super.handleMessage(msg);
        }
    };

    public void loginWithFace(String user_id){
        // Keeps the first 13 characters of the current time string and appends ":00:00". For a
        // yyyy-MM-dd HH:mm:ss string this zeroes the minutes and seconds, so the token below stays
        // the same for a whole hour.
        long curtime = DateUtils.TimeToLong(DateUtils.getNowTime().substring(0, 13)+":00:00");
        if (TextUtils.isEmpty(SharedUtil.getString("miei"))){
            XToast.error(mContext,"获取手机信息设备唯一标识（IMEI）失败").show();
            return;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("user_id",user_id);
        // The token is the MD5 of "face", that hour value and the user id; success goes to
        // saveData with userType 0.
        map.put("token", MD5Util.MD5encode("face"+curtime+user_id));
        map.put("login_system",SharedUtil.getString("device_system"));
        map.put("miei",SharedUtil.getString("miei"));
        map.put("device_model",SharedUtil.getString("device_model"));

        map.put("city_id",SharedUtil.getString("city_id"));
        map.put("district_name",SharedUtil.getString("district_name"));
        map.put("gps",SharedUtil.getString("gps"));

        WebUtil.getInstance().Post(null, "Api&c=Login&a=loginWithFace", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                saveData(Sdata,0);
            }

            @Override
            public void onFail(String Fdata, String code) {

            }
        });
    }

    /**
     * userType is 1 after SMS or password login and 0 after face or third-party login, and it is
     * passed to getUserInfo. The ipaotuishopnew app stores shop info instead of parsing
     * UserInfoBean. Both paths end in dowork once their loading has finished.
     */
    public void saveData(String Sdata,int userType){
        if (ActivityUtil.getAppLastName().equals("ipaotuishopnew")){
            new UserUtil(mActivity).SaveShopInfo(Sdata, new UserUtil.GetUserInfoFinish() {
                @Override
                public void doOther() {
                    dowork();
                }
            });
            return;
        }

        UserInfoBean bean = JSONObject.parseObject(Sdata, UserInfoBean.class);
        SharedUtil.putString("userid", bean.getUser_id());
        SharedUtil.putString("usertoken", bean.getUser_token());
        // Enterprise ids are stored only when enterprise mode is on and the server returned an
        // enterprise user id; otherwise earlier stored values are left untouched.
        if (is_enterprise.equals("1")&& !TextUtils.isEmpty(bean.getEnterprise_user_id())){
            SharedUtil.putString("enterprise_user_id",bean.getEnterprise_user_id());
            SharedUtil.putString("enterprise_nick",bean.getEnterprise_nick());
        }
        //拉去资料成功后的操作
        new UserUtil(mActivity).getUserInfo(new UserUtil.GetUserInfoFinish() {
            @Override
            public void doOther() {
                dowork();
            }
        },userType);
    }

    MyDialog dialog;
    String Content;
    private void registerDialog(){
        // The password is one letter from abc followed by six zero-padded digits; for example, a
        // draw of 4213 with letter k gives "k004213". The nick is a prefix plus
        // phone.substring(7), which is the last four digits of an 11-digit number. A phone shorter
        // than 7 characters throws here.
        Random random = new SecureRandom();
        String letter = abc[random.nextInt(abc.length)];
        new_pwd = letter+String.format("%06d", random.nextInt(1000000));
        new_nick = (ActivityUtil.getAppLastName().equals("ipaotuirunner")?"跑男":"用户")+phone.substring(7);
        Content = "您的手机号尚未注册，系统已为您自动生成帐号\n用户名："+new_nick
                +"\n账号："+phone
                +"\n密码："+new_pwd
                +"\n(字母"+letter+"加6位随机数字)"
        ;
        dialog = new MyDialog(mContext);
        dialog.show();
        dialog.setmContent(Content);
        dialog.setmTvBtnLeftDismiss(true);
        // Confirming closes the dialog and only then posts the registration with the generated
        // nick and password.
        dialog.setokClick(new DoOk() {
            @Override
            public void doOk() {
                dialog.dismiss();
                register();
            }
        });
    }

    /**
     * Sends the generated nick, the MD5 of the generated password and the SMS code held in yzm.
     * The server therefore has to accept a code that was already used or checked on the login
     * attempt.
     */
    private void register(){
        HashMap<String,String> map = new HashMap<>();
        map.put("nick",new_nick);
        map.put("phone",phone);
        map.put("code",yzm);
        map.put("password",MD5Util.MD5encode(new_pwd));
        map.put("register_system", SharedUtil.getString("device_system"));
        map.put("miei",SharedUtil.getString("miei"));
        map.put("device_model",SharedUtil.getString("device_model"));

        map.put("city_id",SharedUtil.getString("city_id"));
        map.put("district_name",SharedUtil.getString("district_name"));
        map.put("gps",SharedUtil.getString("gps"));
        map.put("township",SharedUtil.getString("township"));
        map.put("timestamp",System.currentTimeMillis()/1000+"");

        WebUtil.getInstance().Post(null, "Api&c=Register&a=regWithPhone", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                // After success the new credentials are saved and shown in the fields. With the
                // bind flag set, it stores the id and token and logs in again by SMS, and that
                // login's success then continues as loginway 4. Without the flag it goes straight
                // to saveData with userType 1.
                XToast.success(mActivity,"恭喜你，注册成功").show();
                SharedUtil.putString("bound_phone", phone);
                SharedUtil.putString("pwd", MD5Util.MD5encode(new_pwd));
                SharedUtil.putString("pwd_noMD5", new_pwd);
                et_phone.setText(phone);
                et_pwd.setText(new_pwd);
                et_yzm.setText(yzm);
                if (isRegAndBindPhone){
                    UserInfoBean bean = JSONObject.parseObject(Sdata, UserInfoBean.class);
                    SharedUtil.putString("userid", bean.getUser_id());
                    SharedUtil.putString("usertoken", bean.getUser_token());
                    tablayout.getTabAt(0).select();
                    loginway = 1;
                    login();
                }else saveData(Sdata,1);
            }

            @Override
            public void onFail(String Fdata, String code) {

            }
        });
    }

    /**
     * 24 letters, without "l" and "o"; registerDialog picks one at random as the password prefix.
     */
    String[] abc = {"a","b","c","d","e","f","g","h","i","j","k","m","n","p","q","r","s","t","u","v","w","x","y","z"};

    String new_pwd="";
    String new_nick="";

    //登录，验证码登录，密码登录，三方登录
    private void login(){
        // Reads all three fields fresh on each call, so a retry after a third-party callback still
        // sends whatever the inputs hold.
        ActivityUtil.closeKeyBoard(mContext,et_phone);

        phone = et_phone.getText().toString().trim();
        yzm = et_yzm.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        String api = "";
        // Only SMS and password logins check their fields, and password needs at least 6
        // characters. Ways 3 and 4 skip the checks, and any other loginway leaves api empty.
        if (loginway == 1){
            api = "Api&c=Login&a=fastLoginWithPhone";
            if (TextUtils.isEmpty(phone)){
                XToast.error(mActivity,"请输入手机号").show();
                return;
            }
            if (TextUtils.isEmpty(yzm)){
                XToast.error(mActivity,"验证码不能为空").show();
                return;
            }
        }
        else if (loginway == 2){
            api = "Api&c=Login&a=loginWithPhone";
            if (phone.equals("")){
                XToast.error(mActivity,"请输入手机号").show();
                return;
            }
            if (pwd.equals("")){
                XToast.error(mActivity,"密码不能为空").show();
                return;
            }
            if (pwd.length()<6){
                XToast.error(mActivity,"密码长度不能小于6位").show();
                return;
            }
        }else if (loginway == 3){
            api = "Api&c=Login&a=loginWithThrid";
        }else if (loginway == 4){
            // Clearing the flag first makes this second call's success save the data instead of
            // starting another retry.
            isRegAndBindPhone = false;
            api = "Api&c=Login&a=loginWithThrid";
        }


        // The agreement and device-id checks run after the per-way checks, so a missing phone is
        // reported before an unchecked agreement.
        if (!isagree){
            XToast.success(mActivity,"未勾选《用户协议》与 《隐私政策》").show();
            return;
        }

        if (TextUtils.isEmpty(SharedUtil.getString("miei"))){
            XToast.error(mContext,"获取手机信息设备唯一标识（IMEI）失败").show();
            return;
        }

        // One map serves every login way; fields the way does not need are sent anyway, such as
        // the MD5 of an empty password during SMS login.
        HashMap<String,String> map = new HashMap<>();
        map.put("bound_phone", phone);
        map.put("password", MD5Util.MD5encode(pwd));
        map.put("login_system",SharedUtil.getString("device_system"));
        map.put("miei",SharedUtil.getString("miei"));
        map.put("device_model",SharedUtil.getString("device_model"));

        map.put("city_id",SharedUtil.getString("city_id"));
        map.put("district_name",SharedUtil.getString("district_name"));
        map.put("gps",SharedUtil.getString("gps"));

        map.put("code",yzm);

        map.put("uid",uid);
        map.put("third_type",third_type);
        map.put("del",del);

        map.put("is_enterprise",is_enterprise);
        // The signature is the MD5 of uid and the Unix stamp; for SMS and password logins uid is
        // empty, so only the stamp counts.
        map.put("signature", MD5Util.MD5encode(uid+DateUtils.getUnixStamp()));
        map.put("timestamp",System.currentTimeMillis()/1000+"");

        if (ActivityUtil.getAppLastName().equals("ipaotuishopnew")){
            map.put("seller_login","1");
        }

        // The loading popup is shown here and handed to WebUtil along with the request.
        pop.show();
        WebUtil.getInstance().Post(pop, api, map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                // Saves the phone only if it is non-empty, so third-party logins keep the last
                // bound phone. The passwords are saved, or cleared when empty, so the next launch
                // restores only what was used.
                if (!TextUtils.isEmpty(phone)){
                    SharedUtil.putString("bound_phone", phone);
                }
                if (!isRegAndBindPhone){
                    if (!TextUtils.isEmpty(pwd)){
                        SharedUtil.putString("pwd", MD5Util.MD5encode(pwd));
                        SharedUtil.putString("pwd_noMD5", pwd);
                    }else {
                        SharedUtil.putString("pwd", "");
                        SharedUtil.putString("pwd_noMD5", "");
                    }
                    if (loginway>2){
                        saveData(Sdata,0);
                    }else saveData(Sdata,1);
                }else {
                    loginway = 4;
                    login();
                }
            }

            @Override
            public void onFail(String Fdata, String code) {
                // On SMS login with code "1111", it shows the auto-registration dialog if a gps
                // value and city_id are stored. Without them it shows a dialog whose confirm
                // button exits the app.
                if (loginway==1&&code.equals("1111")){
                    if (!TextUtils.isEmpty(SharedUtil.getString("gps"))&&!TextUtils.isEmpty(SharedUtil.getString("city_id"))){
                        registerDialog();
                    }else {
                        Content = "定位失败，无法自动注册,需要重新定位";
                        dialog = new MyDialog(mContext);
                        dialog.show();
                        dialog.setmContent(Content);
                        dialog.setmTvBtnLeftDismiss(true);
                        dialog.setokClick(new DoOk() {
                            @Override
                            public void doOk() {
                                dialog.dismiss();
                                ActivityUtil.ExitApp();
                            }
                        });
                    }
                }else if (code.equals("-1")){
                    //注册用户
                    if (!ActivityUtil.getAppLastName().equals("ipaotuishopnew")){
                        if (!isRegAndBindPhone){
                            intent = new Intent(mActivity,BindPhoneAc.class);
                            intent.putExtra("uid",uid);
                            intent.putExtra("third_type",third_type);
                            startActivityForResult(intent,10);
                        }else {
                            loginway=3;
                            del = "k";
                            login();
                        }
                    }else {
                        goToRegister();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler stops touching views after the activity is
        // destroyed, then releases the share util.
        mCountHandler.removeCallbacksAndMessages(null);
        UMShareUtil.getInstance().onDestroy(mContext);
    }

    /**
     * Called after user data has been saved, or directly when BindPhoneAc returns without a
     * register request.
     */
    public abstract void dowork();


}
