/*
 * Builds a scrollable tab bar over a pager with five All_ZZCheckFm pages, each given its tab's
 * index as a string state.
 */
package com.fenvobex.commonrunner.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.base.ViewPagerWithTabAdapter;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.fragment.All_ZZCheckFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 着装检查: the rider's clothing checks, one tab per state ("0" all, then 1-4 as in All_ZZCheckFm).
 */
public class ZZCheckAc extends MyBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.ac_zzcheck;
    }

    @Override
    public void initView() {
        SetTitle("着装检查");
        TabLayout tablayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager myviewpager = (ViewPager) findViewById(R.id.myviewpager);
        ViewPagerWithTabAdapter adapter = new ViewPagerWithTabAdapter(getSupportFragmentManager());
        myviewpager.setAdapter(adapter);
        // The adapter is attached and the tabs are linked before any pages exist; the pages and
        // titles are supplied only at the end, by addData.
        tablayout.setupWithViewPager(myviewpager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        String[] titles = {"全部", "待拍照", "审核中", "审核通过", "审核未通过"};
        // Titles and fragments are added at the same index, so tab i shows the page built with
        // state i. For example, 审核中 at index 2 gets "2".
        for (int i = 0; i < titles.length; i++) {
            titleList.add(titles[i]);
            fragmentList.add(All_ZZCheckFm.getnewInstance(i + ""));
        }
        adapter.addData(fragmentList, titleList);
    }
}
