/*
 * Runs a three-step driver registration form in one activity: personal details, then vehicle
 * details, then document photos. show_next holds the current step, and ShowLine redraws the tabs
 * while re-validating the earlier steps before it lets a later step show. On step 3 the confirm
 * button calls UploadPic, which queues the required photo paths for PhotoUtil; the handler
 * collects the returned image IDs and calls identify, which re-checks every field and posts the
 * form together with those IDs. Photo, car-type and owner choices return through onActivityResult,
 * and a car type containing "三轮车" drops the plate, owner and two photo requirements at every
 * stage.
 */
package com.fenvobex.commonrunner.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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

public class RenZhengDriverAc extends MyBaseActivity {

    /**
     * Step tabs; a click on one sets show_next to that step, but ShowLine still validates the
     * earlier steps before showing it.
     */
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    /**
     * Step markers that ShowLine switches between the lhbj_select and lhbj_noselect images.
     */
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;

    /**
     * Connector bars between the markers, coloured main_orange or gray by ShowLine; view_6 is only
     * ever reset to gray there.
     */
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.view_3)
    View view_3;
    @BindView(R.id.view_4)
    View view_4;
    @BindView(R.id.view_5)
    View view_5;
    @BindView(R.id.view_6)
    View view_6;

    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    /**
     * Rows that onActivityResult hides when the chosen car type contains "三轮车" and shows again for
     * any other type.
     */
    @BindView(R.id.ll_not_sanlunche)
    LinearLayout ll_not_sanlunche;
    @BindView(R.id.ll_not_sanlunche2)
    LinearLayout ll_not_sanlunche2;

    /**
     * Current step, 1 to 3. ShowLine may lower it when validation fails, and tv_ok calls UploadPic
     * only while it is 3.
     */
    int show_next = 1;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_identity_card)
    EditText et_identity_card;
    @BindView(R.id.et_emergency_contact_name)
    EditText et_emergency_contact_name;
    @BindView(R.id.et_emergency_contact_phone)
    EditText et_emergency_contact_phone;

    /**
     * Car type, colour and licence owner are TextViews filled by pickers: CarTypeAc (request 9),
     * CarColorDialog, and CarOwnerAc (request 10).
     */
    @BindView(R.id.et_car_type)
    TextView et_car_type;
    @BindView(R.id.et_car_color)
    TextView et_car_color;
    @BindView(R.id.et_car_number)
    EditText et_car_number;
    @BindView(R.id.et_driving_license_owner)
    TextView et_driving_license_owner;
    @BindView(R.id.et_driving_license_owner_name)
    EditText et_driving_license_owner_name;
    @BindView(R.id.et_driving_license_owner_identity_card)
    EditText et_driving_license_owner_identity_card;


    @BindView(R.id.iv_shenfenzheng)
    ImageView iv_shenfenzheng;
    @BindView(R.id.iv_jiashizheng)
    ImageView iv_jiashizheng;
    @BindView(R.id.iv_xingshizheng)
    ImageView iv_xingshizheng;
    @BindView(R.id.iv_cheliang)
    ImageView iv_cheliang;
    /**
     * Local paths of the four photos, set in onActivityResult; an empty string means that photo
     * has not been chosen yet.
     */
    String identity_card_pic_path = "";
    String driver_license_pic_path = "";
    String driving_license_pic_path = "";
    String car_pic_path = "";
    /**
     * imgPathList is rebuilt on each upload, and imgIDList receives the server IDs in the same
     * order, so identify can read the IDs by index.
     */
    List<String> imgIDList;
    List<String> imgPathList;

    /**
     * Last car type seen; set from the picker result and re-read from et_car_type in ShowLine step
     * 3 and in identify.
     */
    String car_name;

    @Override
    public int getLayout() {
        return R.layout.ac_renzhengdriver;
    }

    /**
     * Opens on step 1 and mirrors the driver's name and ID number into the licence owner fields.
     */
    @Override
    public void initView() {
        SetTitle("司机注册");
        show_next = 1;
        ShowLine();
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Copies the whole name on every edit, overwriting anything typed into the owner name
            // field since the last change.
            @Override
            public void afterTextChanged(Editable s) {
                et_driving_license_owner_name.setText(et_name.getText().toString());
            }
        });
        // Same mirroring for the ID number into the owner's ID number field.
        et_identity_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                et_driving_license_owner_identity_card.setText(et_identity_card.getText().toString());
            }
        });
    }

    /**
     * Single click handler for the tabs, the next/confirm button, the three pickers and the four
     * photo slots.
     */
    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three,R.id.tv_ok,R.id.ll_car_color,R.id.ll_car_type,R.id.ll_driving_license_owner,
            R.id.iv_shenfenzheng,R.id.iv_jiashizheng,R.id.iv_xingshizheng,R.id.iv_cheliang})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_one) {
            show_next = 1;
            ShowLine();
        } else if (view.getId() == R.id.tv_two) {
            show_next = 2;
            ShowLine();
        } else if (view.getId() == R.id.tv_three) {
            show_next = 3;
            ShowLine();
        } else if (view.getId() == R.id.tv_ok) {
            // Advances one step while below 3; on step 3 the same button starts the upload
            // instead.
            if (show_next < 3) {
                ++show_next;
                ShowLine();
            } else {
                UploadPic();
            }
        } else if (view.getId()==R.id.ll_car_color){
            CarColorDialog();
        }else if (view.getId()==R.id.ll_car_type){
            // The result comes back as request code 9 with a "car_name" extra.
            intent = new Intent(mContext,CarTypeAc.class);
            startActivityForResult(intent,9);
        }else if (view.getId()==R.id.ll_driving_license_owner){
            // Passes the current owner label so the picker can preselect it; the choice returns as
            // request code 10.
            intent = new Intent(mContext,CarOwnerAc.class);
            intent.putExtra("car_owner",et_driving_license_owner.getText().toString());
            startActivityForResult(intent,10);
        }else if (view.getId()==R.id.iv_shenfenzheng){
            // The last two numbers are the request codes onActivityResult pairs with this slot: 1
            // and 2 for the ID card, 3 and 4, 5 and 6, and 7 and 8 for the other slots.
            PhotoUtil.SelectCamera(mActivity,1,1,2);
        }else if (view.getId()==R.id.iv_jiashizheng){
            PhotoUtil.SelectCamera(mActivity,1,3,4);
        }else if (view.getId()==R.id.iv_xingshizheng){
            PhotoUtil.SelectCamera(mActivity,1,5,6);
        }else if (view.getId()==R.id.iv_cheliang){
            PhotoUtil.SelectCamera(mActivity,1,7,8);
        }
    }

    /**
     * Redraws the step indicator for show_next. Moving to step 2 or 3 first validates the fields
     * of the steps before it; on failure it lowers show_next and calls itself, so the user lands
     * on the last step whose checks pass.
     */
    private void ShowLine() {
        // Starts from the all-inactive state so each branch only has to switch on the parts it
        // needs.
        ll_one.setVisibility(View.GONE);
        ll_two.setVisibility(View.GONE);
        ll_three.setVisibility(View.GONE);

        tv_one.setTextColor(getResources().getColor(R.color.txt999));
        tv_two.setTextColor(getResources().getColor(R.color.txt999));
        tv_three.setTextColor(getResources().getColor(R.color.txt999));

        iv_1.setImageResource(R.mipmap.lhbj_noselect);
        iv_2.setImageResource(R.mipmap.lhbj_noselect);
        iv_3.setImageResource(R.mipmap.lhbj_noselect);

        view_1.setBackgroundColor(getResources().getColor(R.color.gray));
        view_2.setBackgroundColor(getResources().getColor(R.color.gray));
        view_3.setBackgroundColor(getResources().getColor(R.color.gray));
        view_4.setBackgroundColor(getResources().getColor(R.color.gray));
        view_5.setBackgroundColor(getResources().getColor(R.color.gray));
        view_6.setBackgroundColor(getResources().getColor(R.color.gray));

        tv_ok.setText("下一步");

        // Step 1 has no prerequisites, so it is always shown without checks.
        if (show_next == 1) {
            ll_one.setVisibility(View.VISIBLE);
            tv_one.setTextColor(getResources().getColor(R.color.txt333));
            iv_1.setImageResource(R.mipmap.lhbj_select);
            view_1.setBackgroundColor(getResources().getColor(R.color.main_orange));

            tv_ok.setText("下一步");
        } else if (show_next == 2) {

            // Drops to 1 before checking so that the recursive ShowLine on a failure takes the
            // step-1 branch; for example, an empty name with show_next 2 shows the toast and then
            // redraws step 1.
            show_next = 1;
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                XToast.error(mActivity, "真实姓名不能为空").show();
                ShowLine();
                return;
            }
            if (TextUtils.isEmpty(et_identity_card.getText().toString())) {
                XToast.error(mActivity, "身份证号码不能为空").show();
                ShowLine();
                return;
            }
            if (TextUtils.isEmpty(et_emergency_contact_name.getText().toString())) {
                XToast.error(mActivity, "紧急联系人不能为空").show();
                ShowLine();
                return;
            }
            if (TextUtils.isEmpty(et_emergency_contact_phone.getText().toString())) {
                XToast.error(mActivity, "紧急联系人不能为空").show();
                ShowLine();
                return;
            }

            // All step-1 fields are filled, so the step number is restored and step 2 is drawn
            // with the first marker and its bars kept active.
            show_next = 2;
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);

            tv_two.setTextColor(getResources().getColor(R.color.txt333));

            iv_1.setImageResource(R.mipmap.lhbj_select);
            view_1.setBackgroundColor(getResources().getColor(R.color.main_orange));
            iv_2.setImageResource(R.mipmap.lhbj_select);
            view_2.setBackgroundColor(getResources().getColor(R.color.main_orange));
            view_3.setBackgroundColor(getResources().getColor(R.color.main_orange));

            tv_ok.setText("下一步");
        } else if (show_next == 3) {
            // Drops to 2 before checking, so a failure recurses into the step-2 branch, which
            // re-checks the step-1 fields and lands on step 2, or on step 1 if those fields are
            // empty as well.
            show_next = 2;

            String car_color = et_car_color.getText().toString();
            String car_number = et_car_number.getText().toString();
            car_name = et_car_type.getText().toString();

            String driving_license_owner = et_driving_license_owner.getText().toString();
            String driving_license_owner_name = et_driving_license_owner_name.getText().toString();
            String driving_license_owner_identity_card = et_driving_license_owner_identity_card.getText().toString();

            // The car type is required for every vehicle, because it decides which of the other
            // checks apply.
            if (TextUtils.isEmpty(car_name)) {
                XToast.error(mActivity, "车辆类别不能为空").show();
                ShowLine();
                return;
            }

            // For a car type containing "三轮车", plate colour, plate number and owner details are
            // not required, matching the rows hidden in onActivityResult.
            if (!car_name.contains("三轮车")){
                if (TextUtils.isEmpty(car_color)) {
                    XToast.error(mActivity, "车牌颜色不能为空").show();
                    ShowLine();
                    return;
                }
                if (TextUtils.isEmpty(car_number)) {
                    XToast.error(mActivity, "车牌号码不能为空").show();
                    ShowLine();
                    return;
                }
                if (TextUtils.isEmpty(driving_license_owner)) {
                    XToast.error(mActivity, "行驶证所有人类型不能为空").show();
                    ShowLine();
                    return;
                }
                if (TextUtils.isEmpty(driving_license_owner_name)) {
                    XToast.error(mActivity, "行驶证所有人姓名不能为空").show();
                    ShowLine();
                    return;
                }
                if (TextUtils.isEmpty(driving_license_owner_identity_card)) {
                    XToast.error(mActivity, "行驶证所有人号码不能为空").show();
                    ShowLine();
                    return;
                }
            }
            // Validation passed, so show_next stays 3; this is the only path that leaves it at 3,
            // and car_name has been read just above.
            show_next = 3;
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.GONE);
            ll_three.setVisibility(View.VISIBLE);

            tv_three.setTextColor(getResources().getColor(R.color.txt333));

            iv_1.setImageResource(R.mipmap.lhbj_select);
            view_1.setBackgroundColor(getResources().getColor(R.color.main_orange));
            iv_2.setImageResource(R.mipmap.lhbj_select);
            view_2.setBackgroundColor(getResources().getColor(R.color.main_orange));
            view_3.setBackgroundColor(getResources().getColor(R.color.main_orange));

            iv_3.setImageResource(R.mipmap.lhbj_select);
            view_4.setBackgroundColor(getResources().getColor(R.color.main_orange));
            view_5.setBackgroundColor(getResources().getColor(R.color.main_orange));

            // The button now reads the confirm label, and the next tv_ok press goes to UploadPic.
            tv_ok.setText("确定");
        }

    }

    /**
     * Builds the list of photos to upload, with four for normal vehicles and two for "三轮车" types,
     * shows pop and starts the upload; the form itself is posted later from the handler.
     */
    private void UploadPic() {
        imgPathList = new ArrayList<>();
        imgIDList = new ArrayList<>();
        // car_name is set here, because UploadPic is reached only while show_next is 3, which
        // ShowLine allows only after reading a non-empty car type.
        if (!car_name.contains("三轮车")){
            if (
                    TextUtils.isEmpty(identity_card_pic_path) ||
                            TextUtils.isEmpty(driver_license_pic_path) ||
                            TextUtils.isEmpty(driving_license_pic_path) ||
                            TextUtils.isEmpty(car_pic_path)
                    ) {
                XToast.error(mActivity,"四张照片一张都不能少").show();
                return;
            }
            // This order fixes the ID indices that identify reads: 0 identity card, 1 driver
            // licence, 2 driving licence, 3 car.
            imgPathList.add(identity_card_pic_path);
            imgPathList.add(driver_license_pic_path);
            imgPathList.add(driving_license_pic_path);
            imgPathList.add(car_pic_path);
        }else {
            if (
                    TextUtils.isEmpty(identity_card_pic_path) ||
                            TextUtils.isEmpty(car_pic_path)
                    ) {
                XToast.error(mActivity, "身份证和车辆照片都不能少").show();
                return;
            }
            imgPathList.add(identity_card_pic_path);
            imgPathList.add(car_pic_path);
        }


        // pop stays up until the handler dismisses it, either once all IDs are in or on an error
        // message.
        pop.show();

        // The handler and the what code 1 given here are how results come back; message 1 carries
        // the ID list and 9999 carries an error string.
        new PhotoUtil(mActivity, handler, 1, imgPathList, Http.pic_type_driverrenzheng, null).UploadImg();
    }

    /**
     * Receives upload results on the looper of the thread that built the activity, so it can touch
     * the views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    imgIDList = (List<String>) msg.obj;
                    // Submits only once there are as many IDs as queued paths; a shorter list
                    // leaves pop showing and waits for a later message.
                    if (imgIDList.size() == imgPathList.size()) {
                        pop.dismiss();
                        identify();
                    }
                    break;
                // An upload error closes pop and shows the message text; no submission happens.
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
     * Re-reads and re-checks every field, because the text may have changed after the step checks,
     * then posts the form with the uploaded image IDs.
     */
    private void identify() {
        String name = et_name.getText().toString();
        String identity_card = et_identity_card.getText().toString();
        String emergency_contact_name = et_emergency_contact_name.getText().toString();
        String emergency_contact_phone = et_emergency_contact_phone.getText().toString();

        String car_color = et_car_color.getText().toString();
        String car_number = et_car_number.getText().toString();
        // Refreshes car_name from the field so the branch below matches the type that is actually
        // shown.
        car_name = et_car_type.getText().toString();
        String driving_license_owner = et_driving_license_owner.getText().toString();
        String driving_license_owner_name = et_driving_license_owner_name.getText().toString();
        String driving_license_owner_identity_card = et_driving_license_owner_identity_card.getText().toString();

        if (TextUtils.isEmpty(name)) {
            XToast.error(mActivity, "真实姓名不能为空").show();
            return;
        }
        if (TextUtils.isEmpty(identity_card)) {
            XToast.error(mActivity, "身份证号码不能为空").show();
            return;
        }
        if (TextUtils.isEmpty(emergency_contact_name)) {
            XToast.error(mActivity, "紧急联系人姓名不能为空").show();
            return;
        }
        if (TextUtils.isEmpty(emergency_contact_phone)) {
            XToast.error(mActivity, "真紧急联系人号码不能为空").show();
            return;
        }

        if (TextUtils.isEmpty(car_name)) {
            XToast.error(mActivity, "车辆类别不能为空").show();
            return;
        }

        // For "三轮车" types these fields may be empty, and they are still sent below as empty
        // strings.
        if (!car_name.contains("三轮车")){
            if (TextUtils.isEmpty(car_number)) {
                XToast.error(mActivity, "车牌号码不能为空").show();
                return;
            }
            if (TextUtils.isEmpty(driving_license_owner)) {
                XToast.error(mActivity, "行驶证所有人类型不能为空").show();
                return;
            }
            if (TextUtils.isEmpty(driving_license_owner_name)) {
                XToast.error(mActivity, "行驶证所有人姓名不能为空").show();
                return;
            }
            if (TextUtils.isEmpty(driving_license_owner_identity_card)) {
                XToast.error(mActivity, "行驶证所有人号码不能为空").show();
                return;
            }
            if (TextUtils.isEmpty(car_color)) {
                XToast.error(mActivity, "车牌颜色不能为空").show();
                return;
            }
        }



        // Keys are the form fields expected by the identify endpoint; car_number is sent for every
        // vehicle type.
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("identity_card", identity_card);
        params.put("emergency_contact_name", emergency_contact_name);
        params.put("emergency_contact_phone", emergency_contact_phone);
        params.put("car_number", car_number);


        // Labels are converted to codes; for example "黄牌" becomes "yellow", and an owner of "他人"
        // becomes "1".
        params.put("car_color", GetCarColor(car_color));
        params.put("car_type", Http.GetCarType(car_name) + "");
        params.put("driving_license_owner", GetOwner(driving_license_owner) + "");
        params.put("driving_license_owner_name", driving_license_owner_name + "");
        params.put("driving_license_owner_identity_card", driving_license_owner_identity_card + "");

        // Indices follow the upload order in UploadPic. The second photo (driver_license_pic_path,
        // from iv_jiashizheng) is sent as driver_license_pic_id.
        if (!car_name.contains("三轮车")){
            params.put("identity_card_pic_id", imgIDList.get(0) + "");
            params.put("driver_license_pic_id", imgIDList.get(1) + "");
            params.put("driving_license_pic_id", imgIDList.get(2) + "");
            params.put("car_pic_id", imgIDList.get(3) + "");
        }else {
            params.put("identity_card_pic_id", imgIDList.get(0) + "");
            params.put("car_pic_id", imgIDList.get(1) + "");
        }

        // On success shows a toast and reloads the user info through UserUtil.
        WebUtil.getInstance().Post(null, "Api&c=Freight&a=identify", params, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String datas) {
                XToast.success(mActivity, "提交成功，等待审核").show();
                new UserUtil(mActivity).getUserInfo(null, 1);
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }

    /**
     * Maps a plate-colour label from CarColorDialog to its code; any other label, including the
     * empty one left for "三轮车" types, gives "". For example "黄绿牌" returns "yellow_green".
     */
    private String GetCarColor(String label) {
        String color = "";
        if (label.equals("蓝牌")) {
            color = "blue";
        }
        if (label.equals("绿牌")) {
            color = "green";
        }
        if (label.equals("黄牌")) {
            color = "yellow";
        }
        if (label.equals("黄绿牌")) {
            color = "yellow_green";
        }

        return color;
    }

    /**
     * Maps the owner label from CarOwnerAc to "0", "1" or "2"; an unknown or empty label returns
     * "".
     */
    private String GetOwner(String label) {
        String owner = "";
        if (label.equals("本人")) {
            owner = "0";
        }
        if (label.equals("他人")) {
            owner = "1";
        }
        if (label.equals("公司")) {
            owner = "2";
        }

        return owner;
    }

    /**
     * Bottom sheet listing the four plate colours; choosing one closes it and writes the label
     * into et_car_color.
     */
    public void CarColorDialog() {
        //填充布局
        View view = View.inflate(mActivity, R.layout.dialog_car_color, null);
        //创建Dialog
        final Dialog dialog = new Dialog(mActivity, R.style.common_dialog);
        //把布局设定到Dialog
        dialog.setContentView(view);
        //显示Dialog
        dialog.show();
        //获取Dialog的窗体
        Window window = dialog.getWindow();
        //去除padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Set after show(), when the window exists, so the width and bottom gravity take effect on
        // the open dialog.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //把弹出框位置设置到底部，默认是居中
        params.gravity = Gravity.BOTTOM;
        //应用属性
        window.setAttributes(params);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        LinearLayout ll_blue = (LinearLayout) view.findViewById(R.id.ll_blue);
        LinearLayout ll_yellow = (LinearLayout) view.findViewById(R.id.ll_yellow);
        LinearLayout ll_green = (LinearLayout) view.findViewById(R.id.ll_green);
        LinearLayout ll_yellow_green = (LinearLayout) view.findViewById(R.id.ll_yellow_green);


        //设置窗体点击事件
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //设置窗体点击事件
        ll_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Each label must match GetCarColor exactly, or the colour is sent as an empty
                // string.
                et_car_color.setText("蓝牌");
            }
        });
        //设置窗体点击事件
        ll_yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                et_car_color.setText("黄牌");
            }
        });
        //设置窗体点击事件
        ll_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                et_car_color.setText("绿牌");
            }
        });
        //设置窗体点击事件
        ll_yellow_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                et_car_color.setText("黄绿牌");
            }
        });
    }




    /**
     * Handles photo, car-type and owner results; only RESULT_OK results are used, so a cancelled
     * picker leaves the earlier value in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK){
            switch (requestCode){
                // Odd codes read the path saved under "photopicker_imgpath" and load it into the
                // slot with Glide.
                case 1:
                    identity_card_pic_path =  SharedUtil.getString("photopicker_imgpath");
                    Glide.with(mActivity).load(identity_card_pic_path).centerCrop().into(iv_shenfenzheng);
                    break;
                // Even codes take the path from the returned intent through PhotoUtil.getPicPtah,
                // which also receives the slot's ImageView; a null intent keeps the old path.
                case 2:
                    if (data != null) {
                        identity_card_pic_path = PhotoUtil.getPicPtah(mActivity, data, iv_shenfenzheng);
                    }
                    break;
                case 3:
                    driver_license_pic_path = SharedUtil
                            .getString("photopicker_imgpath");
                    Glide.with(mActivity).load(driver_license_pic_path).centerCrop().into(iv_jiashizheng);
                    break;
                case 4:
                    if (data != null) {
                        driver_license_pic_path = PhotoUtil.getPicPtah(mActivity, data, iv_jiashizheng);
                    }
                    break;
                case 5:
                    driving_license_pic_path = SharedUtil
                            .getString("photopicker_imgpath");
                    Glide.with(mActivity).load(driving_license_pic_path).centerCrop().into(iv_xingshizheng);
                    break;
                case 6:
                    if (data != null) {
                        driving_license_pic_path = PhotoUtil.getPicPtah(mActivity, data, iv_xingshizheng);
                    }
                    break;
                case 7:
                    car_pic_path = SharedUtil
                            .getString("photopicker_imgpath");
                    Glide.with(mActivity).load(car_pic_path).centerCrop().into(iv_cheliang);
                    break;
                case 8:
                    if (data != null) {
                        car_pic_path = PhotoUtil.getPicPtah(mActivity, data, iv_cheliang);
                    }
                    break;
                // Stores the chosen type, and shows or hides the plate and owner rows so the form
                // matches the checks in ShowLine and identify.
                case 9:
                    car_name = data.getStringExtra("car_name");
                    et_car_type.setText(car_name);
                    if (car_name.contains("三轮车")){
                        ll_not_sanlunche.setVisibility(View.GONE);
                        ll_not_sanlunche2.setVisibility(View.GONE);
                    }else {
                        ll_not_sanlunche.setVisibility(View.VISIBLE);
                        ll_not_sanlunche2.setVisibility(View.VISIBLE);
                    }
                    break;
                // Writes the owner label that GetOwner later turns into its code.
                case 10:
                    et_driving_license_owner.setText(data.getStringExtra("car_owner"));
                    break;
            }
        }

        // Passed on to the base class for every result, including ones already handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
