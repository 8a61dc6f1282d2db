/*
 * Handles two modes, chosen by the "type" extra. In detail mode initView fills read-only fields
 * from the bean and returns early. Otherwise it sets up the form: picking a photo sets imgpath1,
 * and the OK button runs UploadResult. UploadResult either submits at once or uploads the photo
 * first, and the upload's reply reaches handler, which calls addComplaintByRunner with the
 * returned image id.
 */
package com.fenvobex.commonrunner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.PhotoUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.RunnerComplaintBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 超时扣款申诉. Type "add" files an appeal for the "order_id" extra (type, reason, an optional photo)
 * and returns RESULT_OK; type "detail" shows the RunnerComplaintBean in the "bean" extra.
 */
public class ComplaintOrderAc extends MyBaseActivity {

    /**
     * Set only in form mode; it stays null in detail mode.
     */
    String order_id;
    /**
     * An empty string means no photo has been picked, and the appeal is then sent without one.
     */
    String imgpath1 = "";
    /**
     * Recreated for each submit; the handler compares their sizes to know when all uploads are
     * done.
     */
    List<String> imgPathList, imgIDList;
    RadioGroup rg_type;
    EditText et_content;
    ImageView iv_pic;

    /**
     * Receives PhotoUtil upload results: what 1 carries the uploaded image ids, 9999 an error text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    imgIDList = (List<String>) msg.obj;
                    // One path is uploaded, so the first id list of size 1 triggers the submit
                    // with that id.
                    if (imgIDList.size() == imgPathList.size()) {
                        addComplaintByRunner(imgIDList.get(0));
                    }
                    break;
                case 9999:
                    // On an upload error the dialog shown by UploadResult is closed and nothing is
                    // submitted.
                    pop.dismiss();
                    String error = (String) msg.obj;
                    XToast.error(mActivity, "错误:" + error).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.ac_complaintorder;
    }

    @Override
    public void initView() {
        TextView tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        // Any value other than "detail", including a missing extra, opens the form.
        if ("detail".equals(getIntent().getStringExtra("type"))) {
            SetTitle("申诉详情");
            RunnerComplaintBean bean = getIntent().getParcelableExtra("bean");
            tv_order_id.setText("订单编号:" + bean.getOrder_id());
            // Hides the form and shows the read-only section.
            findViewById(R.id.ll_add).setVisibility(View.GONE);
            findViewById(R.id.ll_detail).setVisibility(View.VISIBLE);
            // state: 1 申诉中, 2 申诉失败, 3 申诉成功.
            String state = bean.getState();
            ((TextView) findViewById(R.id.tv_state)).setText("2".equals(state) ? "申诉失败"
                    : "3".equals(state) ? "申诉成功" : "申诉中");
            ((TextView) findViewById(R.id.tv_complaint_type)).setText("" + bean.getComplaint_type());
            ((TextView) findViewById(R.id.tv_content)).setText("" + bean.getComplaint_content());
            ((TextView) findViewById(R.id.tv_add_time)).setText(DateUtils.TimeToData(bean.getAdd_time()));
            // The photo view stays in its layout state unless the bean carries a picture URL.
            if (!TextUtils.isEmpty(bean.getPic_url())) {
                ImageView iv_detail_pic = (ImageView) findViewById(R.id.iv_detail_pic);
                iv_detail_pic.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(bean.getPic_url()).centerCrop().into(iv_detail_pic);
            }
            // The reply text and time are filled only once a reply exists.
            if (!TextUtils.isEmpty(bean.getReply_content())) {
                ((TextView) findViewById(R.id.tv_reply_content)).setText("回复:" + bean.getReply_content());
                ((TextView) findViewById(R.id.tv_reply_time)).setText(DateUtils.TimeToData(bean.getReply_time()));
            }
            // The early return skips all form setup, so rg_type, et_content and iv_pic stay null
            // in detail mode.
            return;
        }
        SetTitle("申诉");
        order_id = getIntent().getStringExtra("order_id");
        tv_order_id.setText("订单编号:" + order_id);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        et_content = (EditText) findViewById(R.id.et_content);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The results come back through onActivityResult, which handles request codes 1
                // and 4.
                PhotoUtil.SelectCamera(mActivity, 1, 1, 4);
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadResult();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves imgpath1 as it was, so an earlier photo is kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // For request code 1 the path is read from shared preferences rather than from
                    // data.
                    imgpath1 = SharedUtil.getString("photopicker_imgpath");
                    Glide.with(mActivity).load(imgpath1).centerCrop().into(iv_pic);
                    break;
                case 4:
                    // For request code 4 PhotoUtil takes the path from the returned Intent and
                    // also fills iv_pic.
                    imgpath1 = PhotoUtil.getPicPtah(mActivity, data, iv_pic);
                    break;
            }
        }
        // Passed on so the base class still sees the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The reason is required; the photo is optional and, when chosen, uploaded first.
     */
    private void UploadResult() {
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            XToast.error(mActivity, "申诉理由不能为空").show();
            return;
        }
        // The dialog appears before either branch, and Post is given pop in both paths.
        pop.show();
        // With no photo there is nothing to upload, so the appeal goes out immediately.
        if (TextUtils.isEmpty(imgpath1)) {
            addComplaintByRunner("");
            return;
        }
        imgPathList = new ArrayList<>();
        imgIDList = new ArrayList<>();
        imgPathList.add(imgpath1);
        // The upload reports back through handler with what 1 on success or 9999 on error.
        new PhotoUtil(mActivity, handler, 1, imgPathList, Http.pic_type_complaint, null).UploadImg();
    }

    private void addComplaintByRunner(String pic_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        // complaint_type is the visible label of the checked radio button, not its id.
        map.put("complaint_type", ((RadioButton) findViewById(rg_type.getCheckedRadioButtonId())).getText().toString());
        map.put("complaint_content", et_content.getText().toString());
        // The uploaded picture's id, "" when none was chosen.
        map.put("pic_url", pic_id);
        WebUtil.getInstance().Post(pop, Http.addComplaintByRunner, map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                XToast.success(mActivity, "申诉已提交").show();
                FinishBack(null);
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }
}
