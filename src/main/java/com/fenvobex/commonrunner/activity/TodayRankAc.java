/*
 * Shows a ranking screen with three scrollable tabs, each backed by a Today_RankFm page, and a
 * back button. initView builds the pager adapter, links the tabs to it, and then passes the
 * fragments and titles together.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.base.ViewPagerWithTabAdapter;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;
import com.fenvobex.commonrunner.fragment.Today_RankFm;

import java.util.ArrayList;
import java.util.List;

public class TodayRankAc extends MyBaseActivity {

    @BindView(R2.id.tablayout)
    TabLayout tablayout;
    @BindView(R2.id.myviewpager)
    ViewPager myviewpager;
    @BindView(R2.id.ll_rank_head)
    LinearLayout ll_rank_head;

    @Override
    public int getLayout() {
        return R.layout.tabview_back;
    }

    @Override
    public void initView() {
        data();
    }

    private void data() {
        // The rank header is made visible on this screen.
        ll_rank_head.setVisibility(View.VISIBLE);

        ViewPagerWithTabAdapter adapter = new ViewPagerWithTabAdapter(getSupportFragmentManager());
        myviewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(myviewpager);
        // Scrollable mode sizes the tabs to their titles rather than splitting the width evenly.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //title
        List<String> titleList = new ArrayList<>();
        titleList.add(" 今日 ");
        titleList.add(" 本周 ");
        titleList.add(" 本月 ");

        //fragment
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Fragments pair with titles by index, so 本周 gets "2" and 本月 gets "1"; reordering either
        // list breaks that pairing.
        fragmentList.add(Today_RankFm.getnewInstance("0"));
        fragmentList.add(Today_RankFm.getnewInstance("2"));
        fragmentList.add(Today_RankFm.getnewInstance("1"));

        adapter.addData(fragmentList, titleList);
    }

    @OnClick({R2.id.iv_back})
    public void onClick(View view) {
        // The back button is the only view bound to this handler.
        if (view.getId() == R.id.iv_back) {
            ActivityUtil.FinishAct(mActivity);
        }
    }

}
