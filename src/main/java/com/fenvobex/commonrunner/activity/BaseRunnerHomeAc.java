/*
 * Runner home screen shared by app variants: subclasses supply initSubAc and toDlmWallet, and
 * initAc builds the order tabs from the static isRobSend and isRobLHBJ flags, then loads the
 * unread-message badge. Each onResume refreshes the drawer's user info and work switch from
 * SharedUtil values and, for send runners, asks the server whether a clothing photo check is due.
 * That check opens a timed dialog that leads either to a camera capture and image upload or to a
 * refusal report. The work switch posts the online state to the server and starts or stops
 * GetNewOrderService only on success. Drawer taps that need a login open RunnerLoginAc with the
 * target number as request code, and onActivityResult replays that number through goToAc.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.pdns.DNSResolver;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.umeng.message.PushAgent;
import com.fenvobex.commonlib.InitObject;
import com.fenvobex.commonlib.activity.BaseHomeAc;
import com.fenvobex.commonlib.activity.MyMessageAc;
import com.fenvobex.commonlib.activity.ShareAc;
import com.fenvobex.commonlib.activity.WebAc;
import com.fenvobex.commonlib.base.ViewPagerWithTabAdapter;
import com.fenvobex.commonlib.bean.MessageBean;
import com.fenvobex.commonlib.mydialog.MyCustomDialog2;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.CityDBUtil;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.Mp3Util;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.MyLogUtil;
import com.fenvobex.commonlib.utils.PhotoUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.SwitchView;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;
import com.fenvobex.commonrunner.fragment.OrderFm;
import com.fenvobex.commonrunner.fragment.RobOrderFm;
import com.fenvobex.commonrunner.service.GetNewOrderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract: a concrete home screen must implement initSubAc, which initAc runs before anything
 * else, and toDlmWallet, which the account entry in the drawer reaches through goToAc(5).
 */
public abstract class BaseRunnerHomeAc extends BaseHomeAc {


    @BindView(R2.id.tv_message)
    TextView tv_message;
    @BindView(R2.id.ll_message)
    RelativeLayout ll_message;
    @BindView(R2.id.tv_name)
    TextView tv_name;
    @BindView(R2.id.tv_phone)
    TextView tv_phone;
    @BindView(R2.id.sv_work)
    SwitchView sv_work;
    @BindView(R2.id.ll_jiameng)
    LinearLayout ll_jiameng;
    @BindView(R2.id.ll_lhbj_huiyuan)
    LinearLayout ll_lhbj_huiyuan;
    @BindView(R2.id.iv_headportrait)
    ImageView iv_headportrait;
    @BindView(R2.id.iv_renzheng)
    ImageView iv_renzheng;
    @BindView(R2.id.tv_level_name)
    TextView tv_level_name;
    @BindView(R2.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R2.id.ll_drawer)
    LinearLayout ll_drawer;
    @BindView(R2.id.myviewpager)
    ViewPager myviewpager;
    @BindView(R2.id.tablayout)
    TabLayout tablayout;
    @BindView(R2.id.ll_send_xueyuan)
    LinearLayout ll_send_xueyuan;
    @BindView(R2.id.ll_send_baoxian)
    LinearLayout ll_send_baoxian;
    @BindView(R2.id.ll_send_zzcheck)
    LinearLayout ll_send_zzcheck;
    @BindView(R2.id.tv_today_money)
    TextView tv_today_money;
    @BindView(R2.id.ll_send_moreorder)
    LinearLayout ll_send_moreorder;

    /**
     * Resolved from the stored city name in initData and written back to SharedUtil as city_id,
     * which Server sends as server_city.
     */
    String city_id;
    String city;
    /**
     * Loaded by SetUserData; canWork and the badge logic call equals on it, so it stays null until
     * SetUserData has run for a logged-in user.
     */
    String identity_state;
    String gold_online;
    String is_gold;
    ViewPagerWithTabAdapter adapter;

    /**
     * Static, so every instance shares it; initTab rewrites it and goToAc(6) passes it to
     * AllOrderAc. When neither rob flag is set, initTab leaves its last value in place.
     */
    public static String order_type = Http.order_type_all;


    /**
     * This class only reads these flags; they must already hold their values when initAc or a
     * settings return calls initTab, and needCheckRiderClothes checks isRobSend on each resume.
     */
    public static boolean isRobSend = false;
    public static boolean isRobLHBJ = false;

    @Override
    public int getSubLayout() {
        return R.layout.ac_home;
    }

    @Override
    public void initAc() {
        // initSubAc runs before the tabs are built, so anything it sets on the static flags is
        // seen by initTab; the adapter is attached to the pager before initTab fills it.
        initSubAc();
        initData();

        adapter = new ViewPagerWithTabAdapter(getSupportFragmentManager());
        myviewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(myviewpager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        initTab();

        getMessageInfo();

        // The tcddriver variant hides the ll_jiameng and ll_send_baoxian entries; getAppLastName
        // must not return null, or equals throws here.
        if (ActivityUtil.getAppLastName().equals("tcddriver")) {
            ll_jiameng.setVisibility(View.GONE);
            ll_send_baoxian.setVisibility(View.GONE);
        }


    }


    private void TestVoid() {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

        // The DNS lookup runs on a separate thread so the blocking resolution of IPTTest_URL stays
        // off the UI thread; only the IPv4 result is logged.
        new Thread(new Runnable() {
            @Override
            public void run() {

                MyLogUtil.e("您解析域名的IP是：" + DNSResolver.getInstance().getIPV4ByHost(InitObject.IPTTest_URL));
            }
        }).start();
    }


    @Override
    public void onResume() {
        super.onResume();

        SharedUtil.putString("new_last_id", "");

        // Profile data is read again on each resume, so changes saved by other screens appear when
        // the user returns; the clothes check follows it.
        SetUserData();
        needCheckRiderClothes();
        PushAgent.getInstance(mContext).setEnableForground(mContext, true);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Maps city_name to an id through CityDBUtil and stores it as city_id, which Server later
     * sends as server_city.
     */
    private void initData() {
        city = SharedUtil.getString("city_name");
        city_id = CityDBUtil.getInstance().GetCityId(city);
        SharedUtil.putString("city_id", city_id);


        iv_headportrait.setImageResource(AppNameLogoUtil.getAppLogo());

    }

    /**
     * Called only when the account takes LHBJ orders but not send orders, so the send-only drawer
     * entries are hidden.
     */
    private void sendGone() {
        ll_send_baoxian.setVisibility(View.GONE);
        ll_send_moreorder.setVisibility(View.GONE);
        ll_send_zzcheck.setVisibility(View.GONE);
        ll_send_xueyuan.setVisibility(View.GONE);

    }

    private void lhbjVis() {
        ll_lhbj_huiyuan.setVisibility(View.VISIBLE);
    }


    public abstract void toDlmWallet();

    public abstract void initSubAc();

    /**
     * Rebuilds the pager from scratch; clearing the adapter first keeps a repeat call after
     * settings (request 100) from duplicating tabs. An OrderFm for the chosen order_type is always
     * the last tab.
     */
    private void initTab() {


        adapter.clear();


        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();


        Log.e(TAG, "isRobSend=" + isRobSend);
        Log.e(TAG, "isRobLHBJ=" + isRobLHBJ);

        // Both flags true give three tabs: "待接单" (rob_send), "拉货搬家" (rob_lhbj) and "已接单" with
        // order_type_all. Only isRobLHBJ gives two tabs with order_type_lhbj, and neither flag
        // gives "已接单" alone. The boolean passed to RobOrderFm is true only for the first tab.
        if (isRobSend) {
            order_type = Http.order_type_all;

            titleList.add("待接单");
            fragmentList.add(RobOrderFm.getnewInstance("rob_send", true));
            if (isRobLHBJ) {
                lhbjVis();

                titleList.add("拉货搬家");
                fragmentList.add(RobOrderFm.getnewInstance("rob_lhbj", false));
            }
        } else if (isRobLHBJ) {
            // LHBJ-only accounts hide the send entries and switch order_type, so both the
            // accepted-order tab and AllOrderAc show LHBJ orders.
            sendGone();
            lhbjVis();
            order_type = Http.order_type_lhbj;

            titleList.add("拉货搬家");
            fragmentList.add(RobOrderFm.getnewInstance("rob_lhbj", true));
        }

        titleList.add("已接单");

        fragmentList.add(new OrderFm(order_type));

        adapter.addData(fragmentList, titleList);
    }


    /**
     * Runs only for logged-in send runners outside the jecdriver variant; since onResume calls it,
     * the dialog can reappear on each return while the server still reports need_check 1.
     */
    private void needCheckRiderClothes() {
        if (!isRobSend) {
            return;
        }

        if (ActivityUtil.getAppLastName().equals("jecdriver")) {
            return;
        }

        if (!UserUtil.isLogin()) {
            return;
        }
        WebUtil.getInstance().Post(null, "Api&c=UserRider&a=needCheckRiderClothes", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject object = JSONObject.parseObject(json);
                String remark = object.getString("remark");
                String check_time_stamp = object.getString("check_time_stamp");
                // getIntValue yields 0 for an absent key, so a missing need_check opens no dialog
                // and a missing check_time falls to PhotoDialog's 10-second default.
                int need_check = object.getIntValue("need_check");
                int check_time = object.getIntValue("check_time");
                if (need_check == 1) {
                    PhotoDialog(remark, check_time);
                }
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });

    }


    /**
     * Shows the server remark with a countdown on the ignore button. Confirm opens the camera with
     * request code 31, ignore reports a refusal, and when the timer runs out it only closes the
     * dialog without reporting anything.
     */
    private void PhotoDialog(String tip, int check_time) {


        // Zero means the server gave no time, so 10 seconds is used.
        if (check_time == 0) {
            check_time = 10;
        }


        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo, null);

        MyCustomDialog2 myCustomDialog = new MyCustomDialog2(mContext, view, 0.9f);
        myCustomDialog.setCancelable(true);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();

        TextView tv_tip = view.findViewById(R.id.tv_tip);
        tv_tip.setText(tip);

        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        // The extra second offsets integer division: with check_time 10 the timer spans 11000 ms,
        // so a first tick a few milliseconds in shows 10s rather than 9s.
        countDownTimer = new CountDownTimer((check_time + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_cancel.setText("忽略(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                myCustomDialog.dismiss();
                // This dialog's own timer: the field may already hold the timer of a newer dialog.
                cancel();

            }
        };
        countDownTimer.start();


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCustomDialog.dismiss();
                countDownTimer.cancel();


                // Request code 31 sends the result to onActivityResult, which reads the picked
                // path from SharedUtil and starts the upload.
                PhotoUtil.byphoto(mActivity, 31);

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCustomDialog.dismiss();
                countDownTimer.cancel();
                // An empty pic_id with refuse "1" tells the server the check was declined.
                uploadRiderClothes("","1");
            }
        });
    }


    /**
     * Holds the timer of the most recently opened photo dialog; the button listeners read this
     * field when they are clicked.
     */
    CountDownTimer countDownTimer;


    /**
     * Logged-out users get the badge hidden without a request; otherwise the server's unread count
     * decides it.
     */
    private void getMessageInfo() {


        if (!UserUtil.isLogin()) {
            tv_message.setVisibility(View.GONE);
            return;
        }
        WebUtil.getInstance().Post(null, "Api&c=Message&a=getMessageInfo", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                MessageBean bean = JSONObject.parseObject(json, MessageBean.class);
                Log.e("num", "" + bean.getUnread_num());
                // isEmpty guards Integer.valueOf against null or empty input; for example, "3"
                // shows 3, while "0" or an empty count hides the badge.
                if (!TextUtils.isEmpty(bean.getUnread_num()) && Integer.valueOf(bean.getUnread_num()) > 0) {
                    tv_message.setText(bean.getUnread_num());
                    tv_message.setVisibility(View.VISIBLE);
                } else {
                    tv_message.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });

    }

    /**
     * The switch listener is registered before the login check, so taps work in both states; the
     * logged-out branch resets every drawer field and turns the switch off.
     */
    private void SetUserData() {
        iv_headportrait.setImageResource(AppNameLogoUtil.getAppLogo());
        // A tap on the switch always reaches setServer, which refuses it when logged out.
        sv_work.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView v) {
                setServer("1");
            }

            @Override
            public void toggleToOff(SwitchView v) {
                setServer("0");
            }
        });
        if (!UserUtil.isLogin()) {
            tv_name.setText("未登录");
            tv_phone.setText("");
            iv_renzheng.setImageResource(R.mipmap.side_uv);
            sv_work.setOpened(false);
            tv_level_name.setText("");
            return;
        }


        // Every stored value is read inside this try, so a missing one that throws
        // NullPointerException ends the update early and leaves the remaining views as they were.
        try {

            gold_online = SharedUtil.getString("gold_online");
            is_gold = SharedUtil.getString("is_gold");


            tv_name.setText(SharedUtil.getString("nick"));

            // With no stored URL, the logo set at the top of the method stays; on a load error
            // Glide also falls back to the logo.
            if (!TextUtils.isEmpty(SharedUtil.getString("headportrait")))
                Glide.with(mActivity).load(SharedUtil.getString("headportrait")).error(AppNameLogoUtil.getAppLogo()).into(iv_headportrait);
            tv_phone.setText(SharedUtil.getString("bound_phone"));
            // The drawer city comes from server_city here, not from the city_name that initData
            // used.
            city = CityDBUtil.getInstance().GetCityName(SharedUtil.getString("server_city"));
            identity_state = SharedUtil.getString("identity_state");
            tv_level_name.setText(SharedUtil.getString("level_name"));


            // The badge reflects the stored state only for identity_state "3"; the switch follows
            // gold_online under the same condition as setServer. Any other state forces it off.
            if (identity_state.equals("3")) {
                if (is_gold.equals("1")) {
                    iv_renzheng.setImageResource(R.mipmap.side_v);
                } else if (is_gold.equals("0")) {
                    iv_renzheng.setImageResource(R.mipmap.side_uv);
                }
            }
            if (canWork()) {
                // Any gold_online other than "0", including an empty string, shows the switch as
                // on.
                if (gold_online.equals("0")) {
                    sv_work.setOpened(false);
                } else {
                    sv_work.setOpened(true);
                }
            } else {
                sv_work.setOpened(false);
            }

        } catch (NullPointerException e) {

        }
    }


    /** A verified runner ("3") or a certified freight driver ("2") may go to work. */
    private boolean canWork() {
        // freight_identity_status is read fresh from SharedUtil on each call, while identity_state
        // must already be loaded by SetUserData.
        return identity_state.equals("3") || SharedUtil.getString("freight_identity_status").equals("2");
    }

    /**
     * Gate for switch taps: logged-out users and accounts that canWork rejects get a toast, and
     * Server is not called.
     */
    private void setServer(String state) {
        if (!UserUtil.isLogin()) {
            XToast.error(mContext, "未登录，操作无效").show();
            return;
        }

        if (canWork()) {
            Server(state);
        } else {
            XToast.error(mActivity, "认证未通过").show();
        }

    }

    /**
     * Public, and it checks login again itself, so it also works when called directly. It sends
     * the same state as both gold_online and server_state, along with the stored gps, city_id and
     * district_name.
     */
    public void Server(final String gold_online) {
        if (!UserUtil.isLogin()) {
            XToast.error(mContext, "未登录，操作无效").show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("gold_online", gold_online);
        map.put("gps", SharedUtil.getString("gps"));
        map.put("server_city", SharedUtil.getString("city_id"));
        map.put("server_state", gold_online);
        map.put("district", SharedUtil.getString("district_name"));

        WebUtil.getInstance().Post(null, "Api&c=Server&a=setServer", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                // Local state changes only after the server accepts: first the stored gold_online,
                // then the switch, sound and service, and last a GoldOnline broadcast with the new
                // value. onFail leaves everything unchanged.
                SharedUtil.putString("gold_online", gold_online);
                if (gold_online.equals("0")) {
                    sv_work.setOpened(false);
                    new Mp3Util(mContext).playMp3(R.raw.work_off);
                    GetNewOrderService.getInstance().onStop();
                } else {
                    sv_work.setOpened(true);
                    new Mp3Util(mContext).playMp3(R.raw.work_on);
                    GetNewOrderService.getInstance().doWork(1);
                }
                intent = new Intent("GoldOnline");
                intent.putExtra("gold_online", gold_online);
                sendBroadcast(intent);


            }

            @Override
            public void onFail(String msg, String code) {

            }
        });

    }


    @OnClick({R2.id.iv_homemy, R2.id.ll_message, R2.id.ll_headportrait,
            R2.id.tv_level_name, R2.id.ll_daka, R2.id.ll_account, R2.id.ll_historyorder,
            R2.id.ll_send_baoxian, R2.id.ll_jiedansheshi, R2.id.ll_send_xueyuan, R2.id.ll_shensu,
            R2.id.ll_tuijian, R2.id.ll_send_moreorder, R2.id.ll_jiameng, R2.id.ll_lhbj_huiyuan,
            R2.id.ll_send_zzcheck, R2.id.ll_kefu, R2.id.ll_setting})
    public void onClick(View view) {
        // Every handled tap first closes the drawer; only the iv_homemy tap then opens it again.
        drawer_layout.closeDrawer(ll_drawer);
        if (view.getId() == R.id.iv_homemy) {
            drawer_layout.openDrawer(ll_drawer);
            ll_drawer.requestFocus();
        } else if (view.getId() == R.id.ll_message) {
            // noLogin returns true when the user is logged in. Otherwise it opens login with the
            // same number as request code, and onActivityResult calls goToAc with that number
            // after a successful login.
            if (noLogin(1))
                goToAc(1);
        } else if (view.getId() == R.id.ll_headportrait) {
            if (noLogin(2))
                goToAc(2);
        } else if (view.getId() == R.id.tv_level_name) {
            if (noLogin(3))
                goToAc(3);
        } else if (view.getId() == R.id.ll_daka) {
            if (noLogin(4))
                goToAc(4);
        } else if (view.getId() == R.id.ll_account) {
            if (noLogin(5))
                goToAc(5);
        } else if (view.getId() == R.id.ll_historyorder) {
            if (noLogin(6))
                goToAc(6);
        } else if (view.getId() == R.id.ll_send_baoxian) {
            if (noLogin(7))
                goToAc(7);
        } else if (view.getId() == R.id.ll_jiedansheshi) {
            // ll_jiedansheshi and ll_jiameng open without a login check.
            goToAc(8);
        } else if (view.getId() == R.id.ll_send_xueyuan) {
            if (noLogin(9))
                goToAc(9);
        } else if (view.getId() == R.id.ll_shensu) {
            if (noLogin(10))
                goToAc(10);
        } else if (view.getId() == R.id.ll_tuijian) {
            if (noLogin(11))
                goToAc(11);
        } else if (view.getId() == R.id.ll_send_moreorder) {
            if (noLogin(12))
                goToAc(12);
        } else if (view.getId() == R.id.ll_jiameng) {
            goToAc(13);
        } else if (view.getId() == R.id.ll_lhbj_huiyuan) {
            if (noLogin(14))
                goToAc(14);
        } else if (view.getId() == R.id.ll_send_zzcheck) {
            if (noLogin(15))
                goToAc(15);
        } else if (view.getId() == R.id.ll_kefu) {

            // A stored Localphone takes precedence over the default support number from Http.
            if (TextUtils.isEmpty(SharedUtil.getString("Localphone"))) {
                Http.callphone(mActivity, Http.getKefuPhone());
            } else {
                Http.callphone(mActivity, SharedUtil.getString("Localphone"));
            }

        } else if (view.getId() == R.id.ll_setting) {
            intent = new Intent(mActivity, RunnerSettingAc.class);
            // Request 100 makes onActivityResult rebuild the tabs when settings return RESULT_OK.
            startActivityForResult(intent, 100);
        }
    }


    /**
     * Returns true when the user is logged in. Callers pass a request code below 30 that goToAc
     * understands, because onActivityResult replays that code after login.
     */
    public boolean noLogin(int requestCode) {
        if (!UserUtil.isLogin()) {
            intent = new Intent(mActivity, RunnerLoginAc.class);
            startActivityForResult(intent, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps the numbers 1 to 15 to drawer destinations, and any other value does nothing. Type 1
     * uses request code 33 so the badge refreshes on return, 4 posts a sign-in, and 5 defers to
     * the subclass wallet.
     */
    private void goToAc(int type) {
        if (type == 1) {
            intent = new Intent(mActivity, MyMessageAc.class);
            startActivityForResult(intent, 33);
        } else if (type == 2) {
            intent = new Intent(mActivity, MyInfoAc.class);
            startActivity(intent);
        } else if (type == 3) {
            intent = new Intent(mActivity, MyIntegralAc.class);
            startActivity(intent);
        } else if (type == 4) {
            userSign();
        } else if (type == 5) {
            toDlmWallet();
        } else if (type == 6) {
            intent = new Intent(mActivity, AllOrderAc.class);
            intent.putExtra("order_type", order_type);
            startActivity(intent);

        } else if (type == 7) {
            intent = new Intent(mActivity, MyInsuranceAc.class);
            startActivity(intent);

        } else if (type == 8) {
            intent = new Intent(mActivity, SettingJieDanAc.class);
            startActivity(intent);
        } else if (type == 9) {
            intent = new Intent(mActivity, XueYuanAc.class);
            startActivity(intent);
        } else if (type == 10) {
            intent = new Intent(mActivity, ComplaintCenterAc.class);
            startActivity(intent);
        } else if (type == 11) {

            // The tcddriver variant uses the shared ShareAc; every other variant uses NewShareAc.
            if (ActivityUtil.getAppLastName().equals("tcddriver")) {
                intent = new Intent(mActivity, ShareAc.class);
                startActivity(intent);
            } else {
                intent = new Intent(mActivity, NewShareAc.class);
                startActivity(intent);
            }

        } else if (type == 12) {
            intent = new Intent(mActivity, MoreOrderMapAc.class);
            startActivity(intent);
        } else if (type == 13) {
            intent = new Intent(mActivity, WebAc.class);
            intent.putExtra("url", "http://www.runner.example/Public/join/join_form.html");
            intent.putExtra("title", "招商加盟");
            startActivity(intent);
        } else if (type == 14) {
            intent = new Intent(mActivity, LHBJVipAc.class);
            startActivity(intent);
        } else if (type == 15) {
            intent = new Intent(mActivity, ZZCheckAc.class);
            startActivity(intent);
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are only passed to super.
        if (resultCode == RESULT_OK) {
            // request codes below 30 come back from the login screen opened by noLogin
            if (requestCode < 30) {
                // For example, tapping ll_account while logged out starts login with code 5; on
                // RESULT_OK this calls goToAc(5) and the wallet opens.
                goToAc(requestCode);
            } else if (requestCode == 31) {

                // The picked photo path comes from SharedUtil, not from the result Intent; an
                // empty path skips the upload.
                imgpath1 = SharedUtil.getString("photopicker_imgpath");
                if (!TextUtils.isEmpty(imgpath1)) {
                    UploadResult();
                }

            } else {
                switch (requestCode) {
                    case 33:
                        getMessageInfo();
                        break;
                    case 34:
                        // 34 also refreshes the badge, though nothing in this class starts a
                        // request with 34.
                        getMessageInfo();
                        break;
                    case 100:
                        initTab();
                        break;
                }
            }
        }


        // super is always called, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts method userSign to the integral endpoint; a success toast is the only feedback.
     */
    private void userSign() {


        HashMap<String, String> map = new HashMap<>();
        map.put("method", "userSign");
        WebUtil.getInstance().Post(null, "Api&c=Integral&a=index", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                XToast.success(mContext, "打卡成功").show();
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }

    String imgpath1;
    List<String> imgPathList;
    List<String> imgIDList;

    /**
     * Created on the UI thread, so its messages are handled there. what 1 carries the list of
     * uploaded image ids and 9999 an error text; both close the pop progress view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    imgIDList = (List<String>) msg.obj;
                    // The upload is finished once there is one id per path; with the single photo
                    // from UploadResult, its id is reported with refuse "0".
                    if (imgIDList.size() == imgPathList.size()) {
                        pop.dismiss();
                        uploadRiderClothes(imgIDList.get(0), "0");
                    }
                    break;

                case 9999:
                    pop.dismiss();
                    String error = (String) msg.obj;
                    XToast.error(mActivity, "错误:" + error).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fresh lists on each call keep ids from an earlier upload from being counted. pop is shown
     * here, and the handler dismisses it.
     */
    private void UploadResult() {

        if (TextUtils.isEmpty(imgpath1)) {
            XToast.error(mActivity, "照片不能为空").show();
            return;
        }

        imgPathList = new ArrayList<>();
        imgIDList = new ArrayList<>();
        pop.show();
        imgPathList.add(imgpath1);
        new PhotoUtil(mActivity, handler, 1, imgPathList, Http.pic_type_zzcheck, null).UploadImg();
    }


    /**
     * refuse "0" with a pic id reports a taken photo, and refuse "1" with an empty id reports a
     * declined check; both replies are ignored.
     */
    private void uploadRiderClothes(String pic_id, String refuse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pic_id", pic_id);
        map.put("refuse", refuse);
        WebUtil.getInstance().Post(null, "Api&c=UserRider&a=uploadRiderClothes", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFail(String msg, String code) {

            }
        });

    }


    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2500 ms send the user to the launcher instead of finishing the
            // activity. For example, presses at 0 s and 1.2 s leave, while presses at 0 s and 3 s
            // just show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2500) {
                XToast.success(mActivity, "再按一次退出程序").show();
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);

            }
            // A back press is always consumed, so the base class never finishes this activity on
            // back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
