/*
 * Collects a runner's identity details and three photos, uploads the photos, then posts the form.
 * initView fills the area label from stored city and district. onClick makes the photo slots fill
 * in order and starts each capture, and onActivityResult stores each returned path and previews
 * it. On submit, UploadResult validates the fields, puts the three paths into imgPathList and
 * hands them to PhotoUtil along with handler. The handler receives the uploaded ids, and when
 * there is one id per path, applyIdentity posts the request; imgpath1–3, imgPathList and imgIDList
 * are the state this chain shares.
 */
package com.fenvobex.commonrunner.activity;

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
import com.fenvobex.commonlib.utils.MatchUtil;
import com.fenvobex.commonlib.utils.PhotoUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RenZhengPaoTuiAc extends MyBaseActivity {


    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_truename)
    EditText et_truename;
    @BindView(R.id.et_man)
    EditText et_man;
    @BindView(R.id.et_manphone)
    EditText et_manphone;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.et_yaoqing)
    EditText et_yaoqing;
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;
    @BindView(R.id.iv_03)
    ImageView iv_03;

    /**
     * An empty path marks a slot with no photo yet; both the ordering checks in onClick and the
     * final check in UploadResult read it that way.
     */
    String imgpath1 = "";
    String imgpath2 = "";
    String imgpath3 = "";


    String province;
    String city;
    String area;
    String truename;
    String man;
    String manphone;
    String yaoqing;
    String idcard;

    public List<String> imgIDList;
    List<String> imgPathList;     //上传的  图片  路径集合

    @Override
    public int getLayout() {
        return R.layout.ac_renzhengpaotui;
    }

    @Override
    public void initView() {
        SetTitle("实名认证");
        province = SharedUtil.getString("province");
        city = SharedUtil.getString("city_name");
        area = SharedUtil.getString("district_name");
        // The label joins city and district with " - "; area set here is the value applyIdentity
        // later sends, while province is read but goes nowhere else in this class.
        tv_address.setText(city + " - " + area);
    }

    @OnClick({R.id.iv_01, R.id.iv_02, R.id.iv_03, R.id.tv_xieyi, R.id.btn_ok})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_xieyi) {
            intent = new Intent(mActivity, WebAc.class);
            intent.putExtra("url", "http://service.errand.example/index.php?m=Api&c=Common&a=contract");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        } else if (v.getId() == R.id.iv_01) {
            // The third and fourth arguments match the request codes handled in onActivityResult:
            // 1 to 3 read the path from shared storage, and 4 to 6 take it from the returned
            // intent.
            PhotoUtil.SelectCamera(mActivity, 1, 1, 4);
        } else if (v.getId() == R.id.iv_02) {
            // Slots fill strictly in order: the second needs the first, and the third needs both.
            // For example, with only photo one taken, tapping the third slot stops at the imgpath2
            // check.
            if (TextUtils.isEmpty(imgpath1)) {
                XToast.error(mActivity, "先拍摄第一张").show();
                return;
            }
            PhotoUtil.SelectCamera(mActivity, 1, 2, 5);
        } else if (v.getId() == R.id.iv_03) {
            if (TextUtils.isEmpty(imgpath1)) {
                XToast.error(mActivity, "先拍摄第一张").show();
                return;
            }
            if (TextUtils.isEmpty(imgpath2)) {
                XToast.error(mActivity, "先拍摄第二张").show();
                return;
            }
            PhotoUtil.SelectCamera(mActivity, 1, 3, 6);
        } else if (v.getId() == R.id.btn_ok) {
            UploadResult();
        }
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // A cancelled capture leaves the slot's previous path and preview untouched.
        if (res == RESULT_OK) {
            switch (req) {
                case 1:
                    // Cases 1 to 3 all read the same shared key, and only the request code decides
                    // which slot receives it.
                    imgpath1 = SharedUtil.getString("photopicker_imgpath");
                    Glide.with(mActivity).load(imgpath1).centerCrop().into(iv_01);
                    break;
                case 2:
                    imgpath2 = SharedUtil.getString("photopicker_imgpath");
                    Glide.with(mActivity).load(imgpath2).centerCrop().into(iv_02);
                    break;
                case 3:
                    imgpath3 = SharedUtil.getString("photopicker_imgpath");
                    Glide.with(mActivity).load(imgpath3).centerCrop().into(iv_03);
                    break;
                case 4:
                    if (data != null) {
                        // For requests 4 to 6 the path comes from getPicPtah, which is also given
                        // the matching ImageView; these cases do no Glide load of their own.
                        imgpath1 = PhotoUtil.getPicPtah(mActivity, data, iv_01);
                    }
                    break;
                case 5:
                    if (data != null) {
                        imgpath2 = PhotoUtil.getPicPtah(mActivity, data, iv_02);
                    }
                    break;
                case 6:
                    if (data != null) {
                        imgpath3 = PhotoUtil.getPicPtah(mActivity, data, iv_03);
                    }
                    break;
                // This result carries a chosen city and district in its extras; the area updated
                // here is what applyIdentity sends.
                case 10:
                    city = data.getStringExtra("city_name");
                    area = data.getStringExtra("district_name");
                    tv_address.setText(city + " - " + area);
                    break;
            }
        }


        super.onActivityResult(req, res, data);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one error toast: name,
     * contact, contact phone presence and then its format, ID number presence and then its
     * isIDCard18 format, and finally all three photos.
     */
    private void UploadResult() {
        truename = et_truename.getText().toString();
        man = et_man.getText().toString();
        manphone = et_manphone.getText().toString();
        idcard = et_idcard.getText().toString();
        yaoqing = et_yaoqing.getText().toString();
        if (TextUtils.isEmpty(truename)) {
            XToast.error(mActivity, "真实姓名不能为空").show();
            return;
        }
        if (TextUtils.isEmpty(man)) {
            XToast.error(mActivity, "紧急联系人不能为空").show();
            return;
        }
        if (TextUtils.isEmpty(manphone)) {
            XToast.error(mActivity, "联系人手机不能为空").show();
            return;
        }
        if (!MatchUtil.isMobile(manphone)) {
            XToast.error(mActivity, "联系人手机格式错误").show();
            return;
        }
        if (TextUtils.isEmpty(idcard)) {
            XToast.error(mActivity, "身份证号不能为空").show();
            return;
        }
        if (!MatchUtil.isIDCard18(idcard)) {
            XToast.error(mActivity, "身份证号格式错误").show();
            return;
        }
        if (TextUtils.isEmpty(imgpath1) || TextUtils.isEmpty(imgpath2) || TextUtils.isEmpty(imgpath3)) {
            XToast.error(mActivity, "三张照片一张都不能少").show();
            return;
        }

        // Both lists are rebuilt on each submit, so a retry starts with an empty id list; pop is
        // shown before the upload, and the handler's 9999 branch dismisses it on error.
        imgPathList = new ArrayList<>();
        imgIDList = new ArrayList<>();
        pop.show();
        // Paths go in slot order, so applyIdentity reads the reported ids by position.
        imgPathList.add(imgpath1);
        imgPathList.add(imgpath2);
        imgPathList.add(imgpath3);
        new PhotoUtil(mActivity, handler, 1, imgPathList, Http.pic_type_runnerrenzheng, null).UploadImg();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries the list of uploaded ids, and 9999 carries an error text.
            switch (msg.what) {
                case 1:
                    imgIDList = (List<String>) msg.obj;
                    // imgPathList always holds exactly three paths, so the form is posted only
                    // when three ids have come back.
                    if (imgIDList.size() == imgPathList.size()) {
                        applyIdentity();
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
     * Sends the fields captured in UploadResult together with the latest area. The three ids map
     * by position to card_pic_2, card_pic_3 and card_pic_4, and the size check in the handler
     * ensures indexes 0 to 2 exist.
     */
    private void applyIdentity() {
        HashMap<String, String> params = new HashMap<>();
        params.put("real_name", truename);
        params.put("area", area);
        params.put("idcard", idcard);
        params.put("contact_name", man);
        params.put("contact_phone", manphone);
        params.put("invite_code", yaoqing);
        params.put("card_pic_2", imgIDList.get(0));
        params.put("card_pic_3", imgIDList.get(1));
        params.put("card_pic_4", imgIDList.get(2));

        WebUtil.getInstance().Post(pop, "Api&c=User&a=applyIdentity", params, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                XToast.success(mActivity, "信息上传成功，请耐心等待审核通过").show();
                // After the server accepts the form, the user info is fetched again through
                // UserUtil.
                new UserUtil(mActivity).getUserInfo(null, 1);
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }
}
