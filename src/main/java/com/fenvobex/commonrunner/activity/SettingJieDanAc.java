/*
 * Order-taking settings screen: initView reads each stored preference from SharedUtil and sets the
 * matching check mark, label or switch, and each tap writes the new value straight back.
 * Order-type and sort choices close the screen right after saving, while the push interval,
 * reminder and switches keep it open. The pushtime field is shared by the label, the interval
 * dialog and its buttons. It matches storage again only after btn_ok or btn_cancel.
 */
package com.fenvobex.commonrunner.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.permissions.PermissionListener;
import com.fenvobex.commonlib.permissions.PermissionsUtil;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.SwitchView;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;

import java.util.ArrayList;
import java.util.List;

public class SettingJieDanAc extends MyBaseActivity {
    /**
     * Stored order-type code: "-1" or empty means all orders, and "0", "1", "4", "5" and "10" each
     * select one row.
     */
    String qiangdan_type;
    /**
     * Check marks for the six order-type rows, in row order; initView and clickImg use this list
     * so that at most one mark shows.
     */
    List<ImageView> imgList;
    @BindView(R2.id.iv_allorder)
    ImageView iv_allorder;
    @BindView(R2.id.iv_sendforme)
    ImageView iv_sendforme;
    @BindView(R2.id.iv_buyforme)
    ImageView iv_buyforme;
    @BindView(R2.id.iv_banforme)
    ImageView iv_banforme;
    @BindView(R2.id.iv_shunlu)
    ImageView iv_shunlu;
    @BindView(R2.id.iv_zhuan)
    ImageView iv_zhuan;

    @BindView(R2.id.iv_price_down)
    ImageView iv_price_down;
    @BindView(R2.id.iv_distance_up)
    ImageView iv_distance_up;
    String sort_type;

    @BindView(R2.id.tv_pushtime)
    TextView tv_pushtime; //播报间隔 0：默认一次 3：3秒 5：5秒 10：10秒 15:15秒
    int pushtime=0;

    @BindView(R2.id.tv_tixing)
    TextView tv_tixing;
    String tixing;

    @BindView(R2.id.sv_yuyin)
    SwitchView sv_yuyin;
    String yuyin;

    @BindView(R2.id.sv_bobao)
    SwitchView sv_bobao;
    /**
     * Inverted flag: a stored "1" means the switch is off, and empty or any other value means on.
     */
    String bobao;

    @BindView(R2.id.ll_test)
    LinearLayout ll_test;

    @Override
    public int getLayout() {
        return R.layout.ac_settingjiedan;
    }

    String auto_loot;

    @Override
    public void initView() {
        SetTitle("接单设置");
        imgList = new ArrayList<>();
        imgList.add(iv_allorder);
        imgList.add(iv_sendforme);
        imgList.add(iv_buyforme);
        imgList.add(iv_banforme);
        imgList.add(iv_shunlu);
        imgList.add(iv_zhuan);
        // All marks are hidden first so only the one matching the stored code becomes visible; an
        // unknown code leaves none shown.
        for (int i = 0; i < imgList.size(); i++) {
            imgList.get(i).setVisibility(View.GONE);
        }
        qiangdan_type = SharedUtil.getString("qiangdan_type");
        if (qiangdan_type.equals("") || qiangdan_type.equals("-1")) {
            iv_allorder.setVisibility(View.VISIBLE);
        }
        if (qiangdan_type.equals("0")) {
            iv_sendforme.setVisibility(View.VISIBLE);
        }
        if (qiangdan_type.equals("1")) {
            iv_buyforme.setVisibility(View.VISIBLE);
        }
        if (qiangdan_type.equals("4")) {
            iv_banforme.setVisibility(View.VISIBLE);
        }
        if (qiangdan_type.equals("5")) {
            iv_shunlu.setVisibility(View.VISIBLE);
        }
        if (qiangdan_type.equals("10")) {
            iv_zhuan.setVisibility(View.VISIBLE);
        }

        // Any stored value other than the two known ones leaves both sort marks as the layout set
        // them.
        sort_type = SharedUtil.getString("sort_type");
        if (sort_type.equals("price_down")) {
            iv_price_down.setVisibility(View.VISIBLE);
            iv_distance_up.setVisibility(View.INVISIBLE);
        }
        if (sort_type.equals("distance_up")) {
            iv_price_down.setVisibility(View.INVISIBLE);
            iv_distance_up.setVisibility(View.VISIBLE);
        }

        // 0 means broadcast once; other values are seconds, so 10 shows "10秒".
        pushtime = SharedUtil.getInt("pushtime");
        if(pushtime == 0){
            tv_pushtime.setText("默认一次");
        }else{
            tv_pushtime.setText(pushtime+"秒");
        }


        tixing=SharedUtil.getString("tixing");
        if (tixing.equals("1")) {
            tv_tixing.setText("是");
        } else {
            tv_tixing.setText("否");
        }

        yuyin=SharedUtil.getString("yuyin");
        // Without the record permission, the stored flag is cleared and the switch is shown off,
        // whatever was saved before.
        if(!PermissionsUtil.hasPermission(mActivity, PermissionsUtil.RecordPermissions[0])){
            SharedUtil.putString("yuyin", "");
            sv_yuyin.setOpened(false);
        }else {
            if (yuyin.equals("1")) {
                sv_yuyin.setOpened(true);
            } else {
                sv_yuyin.setOpened(false);
            }
        }

        bobao=SharedUtil.getString("bobao");
        if (bobao.equals("1")) {
            sv_bobao.setOpened(false);
        } else {
            sv_bobao.setOpened(true);
        }

        // Each toggle writes storage and sets the switch explicitly, which keeps the inverted flag
        // and the shown position in step.
        sv_bobao.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                SharedUtil.putString("bobao", "");
                sv_bobao.setOpened(true);

            }

            @Override
            public void toggleToOff(SwitchView view) {
                SharedUtil.putString("bobao", "1");
                sv_bobao.setOpened(false);
            }
        });

        sv_yuyin.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {

                // The switch turns on only after the record permission is granted; a refusal exits
                // the whole app.
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        init();
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                        XToast.error(mActivity, "由于您拒绝了系统要求的权限,无法使用本APP").show();
                        ActivityUtil.ExitApp();
                    }
                }, PermissionsUtil.RecordPermissions);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Turning off needs no permission and clears the stored flag to empty.
                SharedUtil.putString("yuyin", "");
                sv_yuyin.setOpened(false);
            }
        });

        // ll_test is shown only when the stored miei value equals this fixed string.
        String miei = SharedUtil.getString("miei");
        if (miei.equals("99000549056287")) {
            ll_test.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        SharedUtil.putString("yuyin", "1");
        sv_yuyin.setOpened(true);
    }

    @OnClick({R2.id.ll_allorder, R2.id.ll_test, R2.id.ll_sendforme, R2.id.ll_buyforme, R2.id.ll_banforme, R2.id.ll_shunlu,
            R2.id.ll_zhuan, R2.id.ll_price_down, R2.id.ll_distance_up, R2.id.ll_pushtime, R2.id.ll_tixing})
    public void onClick(View v) {
        // Each order-type row stores its code and then calls clickImg, which also closes the
        // screen; for example, ll_shunlu stores "5" and leaves only iv_shunlu visible.
        if (v.getId() == R.id.ll_allorder) {
            SharedUtil.putString("qiangdan_type", "-1");
            clickImg(iv_allorder);
        } else if (v.getId() == R.id.ll_sendforme) {
            SharedUtil.putString("qiangdan_type", "0");
            clickImg(iv_sendforme);
        } else if (v.getId() == R.id.ll_buyforme) {
            SharedUtil.putString("qiangdan_type", "1");
            clickImg(iv_buyforme);
        } else if (v.getId() == R.id.ll_banforme) {
            SharedUtil.putString("qiangdan_type", "4");
            clickImg(iv_banforme);
        } else if (v.getId() == R.id.ll_shunlu) {
            SharedUtil.putString("qiangdan_type", "5");
            clickImg(iv_shunlu);
        } else if (v.getId() == R.id.ll_zhuan) {
            SharedUtil.putString("qiangdan_type", "10");
            clickImg(iv_zhuan);
        } else if(v.getId() == R.id.ll_pushtime){
              PopPushTime();
        }else if (v.getId() == R.id.ll_tixing) {
            // Reread from storage so the toggle acts on the saved value, not on the one initView
            // loaded.
            tixing = SharedUtil.getString("tixing");
            if (tixing.equals("1")) {
                // Turning the reminder off needs no confirmation and clears the stored value to
                // empty.
                SharedUtil.putString("tixing", "");
                XToast.success(mActivity, "已关闭提醒").show();
                tv_tixing.setText("否");
            } else {
                // Http.oneMinute is divided by 1000 for display, so 60000 shows 60 seconds.
                String tips2 = "订单提醒功能：是指跑腿者在退出程序（爱跑腿跑男版）后,推送无法及时送达的情况下，在早上7点至晚上11点之间，每隔" + Http.oneMinute / 1000 + "秒就请求一次服务器，看有没有新订单。请确认是否开启此功能？";
                MyDialog myDialog = new MyDialog(mContext);
                myDialog.show();
                myDialog.setmContent(tips2);
                myDialog.setokClick(new DoOk() {
                    @Override
                    public void doOk() {
                        myDialog.dismiss();
                        // The reminder is stored as "1" only inside this confirm callback.
                        SharedUtil.putString("tixing", "1");
                        XToast.success(mActivity, "开启成功").show();
                        tv_tixing.setText("是");
                    }
                });
            }
        } else if (v.getId() == R.id.ll_test) {
        } else if (v.getId() == R.id.ll_price_down) {
            // The sort marks are updated before saving, but FinishBack then closes the screen.
            iv_price_down.setVisibility(View.VISIBLE);
            iv_distance_up.setVisibility(View.INVISIBLE);
            sort_type = "price_down";
            SharedUtil.putString("sort_type", sort_type);
            FinishBack(null);
        } else if (v.getId() == R.id.ll_distance_up) {
            iv_price_down.setVisibility(View.INVISIBLE);
            iv_distance_up.setVisibility(View.VISIBLE);
            sort_type = "distance_up";
            SharedUtil.putString("sort_type", sort_type);
            FinishBack(null);
        }
    }

    /**
     * Compares each list entry with equals: the passed mark is made visible and every other mark
     * hidden, then the screen closes.
     */
    private void clickImg(ImageView v) {
        for (int i = 0; i < imgList.size(); i++) {
            if (v.equals(imgList.get(i))) {
                v.setVisibility(View.VISIBLE);
            } else {
                imgList.get(i).setVisibility(View.GONE);
            }
        }
        FinishBack(null);
    }

    private void PopPushTime() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        alertDialog.show();
        // Outside touches do not close the dialog; btn_ok and btn_cancel each dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        // findViewById on this window returns views from pop_pushtime, so the lookups below depend
        // on that layout's ids.
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.pop_pushtime);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        //设置弹出、隐藏动画
        window.setWindowAnimations(R.style.mystyle);
        RadioGroup rg_pushtime = window.findViewById(R.id.rg_pushtime);
        rg_pushtime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button ids do not match the values: rb_10 sets 3, rb_15 sets 5, rb_20 sets
                // 10 and rb_30 sets 15 seconds. The field changes at once, before either button is
                // pressed.
                if (checkedId == R.id.rb_default) {
                    pushtime = 0;
                } else if (checkedId== R.id.rb_10) {
                    pushtime = 3;
                } else if (checkedId==R.id.rb_15) {
                    pushtime = 5;
                } else if (checkedId==R.id.rb_20) {
                    pushtime = 10;
                } else if (checkedId==R.id.rb_30) {
                    pushtime = 15;
                }
                // The value is saved by btn_ok. btn_cancel restores the stored value, closes the
                // dialog and leaves the label on the old text.
            }
        });
        RadioButton rb_default = window.findViewById(R.id.rb_default);
        RadioButton rb_10 = window.findViewById(R.id.rb_10);
        RadioButton rb_15 = window.findViewById(R.id.rb_15);
        RadioButton rb_20 = window.findViewById(R.id.rb_20);
        RadioButton rb_30 = window.findViewById(R.id.rb_30);
        // The listener is already attached, so checking a button here runs it again. Its mapping
        // is the reverse of this one, so pushtime keeps its value. A value outside 0, 3, 5, 10 and
        // 15 leaves no button checked.
        if (pushtime==0) {
            rb_default.setChecked(true);
        }
        if (pushtime==3) {
            rb_10.setChecked(true);
        }
        if (pushtime==5) {
            rb_15.setChecked(true);
        }
        if (pushtime==10) {
            rb_20.setChecked(true);
        }
        if (pushtime==15) {
            rb_30.setChecked(true);
        }

        TextView btn_ok = window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Only here does the chosen interval reach storage and the label; choosing 5 shows
                // "5秒".
                SharedUtil.putInt("pushtime", pushtime);
                if(pushtime==0){
                    tv_pushtime.setText("默认一次" );
                }else {
                    tv_pushtime.setText(pushtime + "秒");
                }
            }
        });
        TextView btn_cancel = window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needed because the radio listener has already changed the field. Without this
                // reload, the next dialog's preselection and btn_ok would start from the abandoned
                // choice.
                pushtime = SharedUtil.getInt("pushtime");
                alertDialog.dismiss();
            }
        });

        TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
        String tips = "新订单播报间隔：是指公司服务器向您推送新订单的语音播报时间间隔，系统默认只播报一次，如需修改，可自行设置时间间隔，播报期间订单有可能被抢。\n" +
                "注意：修改后需要重新登录APP，并且推送状态为开启时此功能才起作用！！！";
        tv_tips.setText(tips);
    }
}
