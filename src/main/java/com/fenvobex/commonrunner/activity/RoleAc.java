/*
 * Shows a swipeable series of remote images with dot indicators, in one of two modes chosen by the
 * "from" extra. initView picks the image list for the mode, builds one ImageView and one dot per
 * image, and adds a page listener. That listener moves the highlighted dot and reveals tv_tiyan
 * only on the last page. In learning mode tv_tiyan opens KaoShiAc for a result, and a successful
 * result closes this screen; in guide mode the button closes the screen directly.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.base.ViewPagerNoTitleAdapter;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.DipPxUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.R;

import java.util.ArrayList;

public class RoleAc extends MyBaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_point)
    LinearLayout ll_point;

    //viewpager
    ArrayList<View> views;
    ViewPagerNoTitleAdapter vpAdapter;
    //0为在线学习，1为新手接单流程
    int from = 0;

    @BindView(R.id.tv_tiyan)
    TextView tv_tiyan;

    /**
     * Holds the dots in page order, so a page index selects its dot directly.
     */
    ArrayList<ImageView> imgList;
    String[] pics;

    @Override
    public int getLayout() {
        return R.layout.ac_role;
    }

    @Override
    public void initView() {
        // Hidden from the start; only reaching the last page shows it.
        tv_tiyan.setVisibility(View.INVISIBLE);
        views = new ArrayList<>();
        imgList = new ArrayList<>();
        from = getIntent().getIntExtra("from", 0);
        if (from == 0) {
            SetTitle("在线学习");
            tv_tiyan.setText("立即考试");
            String project = ActivityUtil.getAppLastName();
            // Apps whose last name is tcddriver or jecdriver get four learning images, without
            // xy_one; every other app gets five.
            if (project.equals("tcddriver") || project.equals("jecdriver")){
                pics = new String[]{
                        "https://service.errand.example/download/app_runner_image/xy_two.png",
                        "https://service.errand.example/download/app_runner_image/xy_three.png",
                        "https://service.errand.example/download/app_runner_image/xy_four.png",
                        "https://service.errand.example/download/app_runner_image/xy_five.png"
                };
            }else {
                pics = new String[]{
                        "https://service.errand.example/download/app_runner_image/xy_one.png",
                        "https://service.errand.example/download/app_runner_image/xy_two.png",
                        "https://service.errand.example/download/app_runner_image/xy_three.png",
                        "https://service.errand.example/download/app_runner_image/xy_four.png",
                        "https://service.errand.example/download/app_runner_image/xy_five.png"
                };
            }

            // The rules dialog appears only while look_role is empty; confirming it stores "1", so
            // once confirmed it no longer shows.
            if (TextUtils.isEmpty(SharedUtil.getString("look_role"))) {
                role();
            }
        }

        if (from == 1) {
            SetTitle("接单流程");
            tv_tiyan.setText("进入主页");
            pics = new String[]{
                    "https://service.errand.example/download/app_runner_image/xinshou_1.jpg",
                    "https://service.errand.example/download/app_runner_image/xinshou_2.jpg",
                    "https://service.errand.example/download/app_runner_image/xinshou_3.jpg",
                    "https://service.errand.example/download/app_runner_image/xinshou_4.jpg",
                    "https://service.errand.example/download/app_runner_image/xinshou_5.jpg",
                    "https://service.errand.example/download/app_runner_image/xinshou_6.jpg"
            };
        }

        ll_point.removeAllViews();
        // The title bar's second action is shown in both modes and always opens NewRunnerAc.
        tv_title02.setText("接单流程");
        tv_title02.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A margin of 3dp on each side puts 6dp between neighbouring dots.
        pointParams.setMargins(DipPxUtil.dp2px(3f), 0, DipPxUtil.dp2px(3f), 0);
        // Pages and dots are added in the same loop, so views.get(i) and imgList.get(i) belong to
        // the same image.
        for (int i = 0; i < pics.length; i++) {
            ImageView img = new ImageView(this);
            img.setLayoutParams(imgParams);
            Glide.with(mActivity).load(pics[i]).into(img);
            views.add(img);
            //点
            ImageView point = new ImageView(this);
            point.setLayoutParams(pointParams);
            point.setImageResource(R.mipmap.icon_point);
            imgList.add(point);
            ll_point.addView(point);
        }

        // The first page starts selected; every picture array chosen above is non-empty, so index
        // 0 exists.
        imgList.get(0).setImageResource(R.mipmap.icon_point_pre);

        vpAdapter = new ViewPagerNoTitleAdapter(views);
        viewPager.setAdapter(vpAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each selection repaints every dot. For example, with five pages, selecting
                // position 2 highlights only the third dot.
                for (int j = 0; j < imgList.size(); j++) {
                    if (j == position) {
                        imgList.get(j).setImageResource(R.mipmap.icon_point_pre);
                    } else {
                        imgList.get(j).setImageResource(R.mipmap.icon_point);
                    }
                }

                // The button shows only at the last index: position 4 of five pages, or position 3
                // for the four-image set. Swiping back hides it again.
                if (position == views.size() - 1) {
                    tv_tiyan.setVisibility(View.VISIBLE);
                } else {
                    tv_tiyan.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.tv_tiyan, R.id.tv_title02})

    public void onClick(View v) {
        if (v.getId() == R.id.tv_tiyan) {
            // The exam opens in learning mode; its result comes back in onActivityResult under
            // request 1. In the order-taking guide the button goes back to the home page.
            if (from == 0) {
                intent = new Intent(mActivity, KaoShiAc.class);
                startActivityForResult(intent, 1);
            } else {
                FinishBack(null);
            }
        } else if (v.getId() == R.id.tv_title02) {
            intent = new Intent(mActivity, NewRunnerAc.class);
            startActivity(intent);
        }
    }

    private void role() {
        // Only the confirm callback writes look_role.
        MyDialog dialog = new MyDialog(mContext);
        dialog.show();
        dialog.setmContent("请认真看规则,考试内容可能会藏在里面哦！");
        dialog.setmTvBtnLeftDismiss(true);
        dialog.setmBtnRightText("我知道了");
        dialog.setokClick(new DoOk() {
            @Override
            public void doOk() {
                dialog.dismiss();
                SharedUtil.putString("look_role", "1");
            }
        });
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {

        // Only request 1 with RESULT_OK, the exam result, closes this screen; a cancelled exam
        // leaves the learning pages open.
        if (res == RESULT_OK) {
            switch (req) {
                case 1:
                    FinishBack(null);
                    break;
            }
        }
        super.onActivityResult(req, res, data);
    }

}
