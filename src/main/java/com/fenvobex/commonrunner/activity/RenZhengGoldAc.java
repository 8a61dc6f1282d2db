/*
 * Collects a real name, a work-hours range and two photos, uploads the photos, then posts the
 * returned image ids together with the name and hours. Clicks on the photo slots start a PhotoUtil
 * capture, onActivityResult stores the returned path for each slot, and the submit button
 * validates the input and starts the upload. The upload reports back through handler, which calls
 * applyIdentity only after an id has arrived for every path. imgpath1 must be set before the
 * second slot can be used, and imgPathList and imgIDList are rebuilt on every submit.
 */
package com.fenvobex.commonrunner.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.activity.WebAc;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.PhotoUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述： 金牌认证的提交信息
 */
public class RenZhengGoldAc extends MyBaseActivity {

    @BindView(R.id.ll_work)
    LinearLayout ll_work;
    @BindView(R.id.tv_work_on)
    TextView tv_work_on;
    @BindView(R.id.tv_work_off)
    TextView tv_work_off;
    @BindView(R.id.et_truename)
    EditText et_truename;
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;

    /**
     * imgPathList holds the local paths in upload order; imgIDList holds the ids returned for
     * them, which applyIdentity reads by position.
     */
    List<String> imgPathList, imgIDList;
    /**
     * An empty imgpath value means no photo has been taken for that slot; the checks in onClick
     * and UploadResult rely on this empty default.
     */
    String imgpath1 = "", imgpath2 = "", man, manphone, yaoqing, truename, idcard;

    @Override
    public int getLayout() {
        return R.layout.ac_renzhenggold;
    }

    @Override
    public void initView() {
        SetTitle("金牌跑腿认证");
        ll_work.setVisibility(View.VISIBLE);

        // Prefills the name from SharedUtil. UploadResult rereads the EditText, so any edits the
        // user makes take precedence.
        truename = SharedUtil.getString("truename");
        et_truename.setText(truename);
    }

    @OnClick({R.id.iv_01, R.id.iv_02, R.id.iv_03, R.id.tv_xieyi, R.id.btn_ok, R.id.tv_work_on, R.id.tv_work_off})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_xieyi) {
            intent = new Intent(mActivity, WebAc.class);
            intent.putExtra("url", "http://api.service.example/index.php?m=Api&c=Common&a=contract");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        } else if (v.getId() == R.id.iv_01) {
            PhotoUtil.SelectCamera(mActivity, 1, 1, 4);
        } else if (v.getId() == R.id.iv_02) {
            // The second photo is refused until the first path is set, which keeps the two slots
            // filled in order.
            if (TextUtils.isEmpty(imgpath1)) {
                XToast.error(mActivity, "先拍摄第一张").show();
                return;
            }
            PhotoUtil.SelectCamera(mActivity, 0, 2, 5);
        } else if (v.getId() == R.id.btn_ok) {
            UploadResult();
        } else if (v.getId() == R.id.tv_work_on || v.getId() == R.id.tv_work_off) {
            // The picker starts at the view's time and writes the chosen one back as "HH:mm".
            final TextView tv_time = (TextView) v;
            // The text must already be two colon-separated integers such as "08:30", which parse
            // to hour 8 and minute 30; any other text makes the parse throw.
            String[] time = tv_time.getText().toString().split(":");
            new TimePickerDialog(mActivity, (view, hour, minute) -> tv_time.setText(String.format("%02d:%02d", hour, minute)),
                    Integer.valueOf(time[0]), Integer.valueOf(time[1]), true).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK leave the stored paths unchanged. Codes 1 and 4 fill the
        // first slot, and codes 2 and 5 fill the second.
        if (resultCode == mActivity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Codes 1 and 2 read the path saved under "photopicker_imgpath" and draw it
                    // center-cropped with Glide. Codes 4 and 5 instead pass the slot's ImageView
                    // and the intent to PhotoUtil.getPicPtah, which returns the path.
                    imgpath1 = SharedUtil.getString("photopicker_imgpath");
                    Glide.with(mActivity).load(imgpath1).centerCrop().into(iv_01);
                    break;
                case 2:
                    imgpath2 = SharedUtil.getString("photopicker_imgpath");
                    Glide.with(mActivity).load(imgpath2).centerCrop().into(iv_02);
                    break;
                case 4:
                    imgpath1 = PhotoUtil.getPicPtah(mActivity, intent, iv_01);
                    break;
                case 5:
                    imgpath2 = PhotoUtil.getPicPtah(mActivity, intent, iv_02);
                    break;
            }
        }
        // super runs for every result, so the base class still sees the codes this switch ignores.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Checks run in order (name, hours, photos) and stop at the first failure with an error toast.
     */
    private void UploadResult() {
        truename = et_truename.getText().toString();

        if (TextUtils.isEmpty(truename)) {
            XToast.error(mActivity, "真实姓名不能为空").show();
            return;
        }

        String work_on = tv_work_on.getText().toString();
        String work_off = tv_work_off.getText().toString();
        String[] split_on = work_on.split(":");
        String[] split_off = work_off.split(":");

        // Compares the times as minutes since midnight. "09:00" gives 540 and "18:30" gives 1110,
        // so that pair passes; equal times are rejected as well.
        int onMinutes = Integer.valueOf(split_on[0]) * 60 + Integer.valueOf(split_on[1]);
        int offMinutes = Integer.valueOf(split_off[0]) * 60 + Integer.valueOf(split_off[1]);
        if (onMinutes >= offMinutes) {
            XToast.error(mActivity, "上班时间不能晚于下班时间").show();
            return;
        }

        if (TextUtils.isEmpty(imgpath1) || TextUtils.isEmpty(imgpath2)) {
            XToast.error(mActivity, "照片一张都不能少").show();
            return;
        }

        // Fresh lists are built on each submit so ids from an earlier attempt can't be counted.
        // The pop stays shown until handler receives the ids or an error.
        imgPathList = new ArrayList<>();
        imgIDList = new ArrayList<>();
        pop.show();
        imgPathList.add(imgpath1);
        imgPathList.add(imgpath2);
        new PhotoUtil(mActivity, handler, 1, imgPathList, Http.pic_type_goldrenzheng, null).UploadImg();
    }

    /**
     * Created without a Looper argument, the Handler binds to the thread that constructs the
     * activity, so messages are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    imgIDList = (List<String>) msg.obj;
                    // Message 1 proceeds only when the id count matches the path count, which is
                    // two here; a shorter list leaves the pop showing.
                    if (imgIDList.size() == imgPathList.size()) {
                        pop.dismiss();
                        applyIdentity();
                    }
                    break;
                // Message 9999 carries an error text from the upload; the pop is dismissed and the
                // text is shown in a toast.
                case 9999:
                    pop.dismiss();
                    String error = (String) msg.obj;
                    XToast.error(mActivity, "错误:" + error).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void applyIdentity() {
        HashMap<String, String> map = new HashMap<>();
        map.put("img_pic_1", imgIDList.get(0));
        map.put("img_pic_2", imgIDList.get(1));
        map.put("real_name", truename);
        // work_time joins the two time texts with a single space, for example "09:00 18:30".
        map.put("work_time", tv_work_on.getText().toString() + " " + tv_work_off.getText().toString());

        WebUtil.getInstance().Post(null, "Api&c=User&a=applyInsurance", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                XToast.success(mActivity, "信息上传成功，请耐心等待审核通过").show();
                // After a successful post, the user info is fetched again through UserUtil.
                new UserUtil(mActivity).getUserInfo(null, 1);
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }
}
