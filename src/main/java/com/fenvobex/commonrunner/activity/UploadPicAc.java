/*
 * Takes or picks one photo, uploads it and then submits an order step whose endpoint and picture
 * category depend on the "type" intent extra: type 0 submits to getGoods and type 1 to askOrder.
 * initView opens the photo step, onActivityResult gets the image path, and UploadResult starts the
 * upload, which reports back through the handler. A message with what 1 carries the uploaded
 * picture ids and triggers a submit with the picture, while what 9999 carries an error. For a
 * pickup refused as out of range, the user can resubmit as an abnormal pickup.
 */
package com.fenvobex.commonrunner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.PhotoUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//上传物品照片,通过 type 区分提交的接口
public class UploadPicAc extends MyBaseActivity {

    /**
     * These defaults serve type 0; initView swaps in the type 1 endpoint and picture category.
     */
    int type = 0, pic_type = Http.pic_type_getgoods;
    String url = "Api&c=My&a=getGoods";
    /**
     * imgIDList is filled from the handler and must be non-empty before a submit with a picture.
     */
    List<String> imgPathList, imgIDList;//图片路径集合,图片ID集合
    String imgpath1;  //图片路径
    @BindView(R2.id.iv_pic)
    ImageView iv_pic;
    @BindView(R2.id.tv_ok2)
    TextView tv_ok2;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    imgIDList = (List<String>) msg.obj;
                    // Submits only once every path has an id; with the single photo used here,
                    // that happens when one id comes back.
                    if (imgIDList.size() == imgPathList.size()) {
                        pop.dismiss();
                        getGoods(1);
                    }
                    break;

                case 9999:
                    pop.dismiss();
                    String error = (String) msg.obj;
                    XToast.error(mActivity, "错误:" + error).show();
                    // After an error the button is shown again so the user can retry by hand.
                    tv_ok2.setVisibility(View.VISIBLE);
                    // After an upload error the button is shown again; a pickup (type 0) is
                    // submitted without a picture, while type 1 needs one.
                    if (type == 0) {
                        getGoods(0);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sent with every submit; once set to "1" by the abnormal pickup dialog it stays "1" for later
     * submits.
     */
    String pickup_state="0";//0 正常取货，1异常取货

    @Override
    public int getLayout() {
        return R.layout.ac_uploadpic;
    }

    @Override
    public void initView() {
        SetTitle("物品拍照");
        // A missing extra falls back to 0, the pickup flow.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tv_ok2.setText("确定");
            url = "Api&c=My&a=askOrder";
            pic_type = Http.pic_type_orderfinish;
        }

        // Starts the photo step as soon as the screen opens; onActivityResult case 1 reads the
        // resulting path from shared storage.
        PhotoUtil.byphoto(mActivity, 1);
    }

    @OnClick({R2.id.iv_pic, R2.id.tv_ok2})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pic) {
            PhotoUtil.SelectCamera(mActivity, 1, 1, 4);

        } else if (id == R.id.tv_ok2) {
            // Type 0 can be submitted without a picture; type 1 goes through getGoods(1), which
            // refuses to submit until a picture id exists.
            if (type == 0) {
                //取货
                getGoods(0);
            } else {
                getGoods(1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the earlier path and preview stay.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    imgpath1 = SharedUtil.getString("photopicker_imgpath");
                    // The preview is loaded before the upload, so it shows even if the upload
                    // fails.
                    Glide.with(mActivity).load(imgpath1).centerCrop().into(iv_pic);

                    if (!TextUtils.isEmpty(imgpath1))
                        UploadResult();
                    break;

                case 4:
                    imgpath1 = PhotoUtil.getPicPtah(mActivity, data, iv_pic);
                    if (!TextUtils.isEmpty(imgpath1))
                        UploadResult();
                    break;
            }
        }
        // Called for every request code so the base class still receives the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传图片
    private void UploadResult() {
        if (TextUtils.isEmpty(imgpath1)) {
            XToast.error(mActivity, "照片不能为空").show();
            return;
        }

        // Fresh lists for each upload make a new photo replace the earlier one instead of adding
        // to it.
        imgPathList = new ArrayList<>();
        imgIDList = new ArrayList<>();
        pop.show();

        imgPathList.add(imgpath1);

        // The upload is asynchronous, and its outcome arrives only through the handler as message
        // 1 or 9999.
        new PhotoUtil(mActivity, handler, 1, imgPathList, pic_type, null).UploadImg();
    }

    //提交按钮点击或图片上传完成后提交
    private void getGoods(final int num) {
        final HashMap map = new HashMap();
        map.put("order_id", getIntent().getStringExtra("order_id"));

        if (num == 1) {
            //上传物品图片
            if (imgIDList == null || imgIDList.size() == 0) {
                XToast.error(mContext, "照片不能为空").show();
                return;
            }
            // Only the first id is sent, matching the single photo uploaded.
            map.put("pic_id", imgIDList.get(0));
        }

        map.put("gps", SharedUtil.getString("gps"));
        //是否是异常取货
        map.put("pickup_state", pickup_state);
        WebUtil.getInstance().Post(null, url, map, new WebUtil.MyCallback() {

            @Override
            public void onSuccess(String json) {
                XToast.success(mActivity, "数据提交成功").show();
                FinishBack(null);
            }

            @Override
            public void onFail(String msg, String code) {
                // The allowed range comes from the intent and is used only in the prompt text.
                String range = getIntent().getStringExtra("arrive_start_distance");
                // Only a type 0 pickup rejected with this exact message gets the retry prompt; any
                // other failure is not handled here.
                if (type == 0 && msg.equals("未到达取货地点")) {
                    //不在定位范围内的情况下提示
                    String tip="您不在取货点"+range+
                            "米内,如果是定位不准导致，您可以点击异常取货?";

                    final MyDialog dialog=new MyDialog(mContext);
                    dialog.show();
                    dialog.setmContent(tip);
                    dialog.setmBtnRightText("异常取货");
                    dialog.setokClick(new DoOk() {
                        @Override
                        public void doOk() {
                            dialog.dismiss();

                            // The retry reuses num, so a submit with a picture is resent with its
                            // picture as an abnormal pickup.
                            pickup_state="1";
                            getGoods(num);
                        }
                    });
                }
            }
        });
    }
}
