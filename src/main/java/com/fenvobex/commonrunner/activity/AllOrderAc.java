/*
 * Builds the history-orders screen as a ViewPager with tabs. It has three MyOrderFm pages for the
 * same order type, each filtered by a different Http order-state constant.
 */
package com.fenvobex.commonrunner.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.base.ViewPagerWithTabAdapter;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.fragment.MyOrderFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单: the runner's orders of the order_type extra that are past delivery, one MyOrderFm per
 * state tab.
 */
public class AllOrderAc extends MyBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.ac_allorder;
    }

    @Override
    public void initView() {
        SetTitle("历史订单");
        // May be null when the caller set no extra; it is passed unchanged to every page.
        String order_type = getIntent().getStringExtra("order_type");
        ViewPager myviewpager = (ViewPager) findViewById(R.id.myviewpager);
        TabLayout tablayout = (TabLayout) findViewById(R.id.tablayout);

        // The adapter is attached before setupWithViewPager so that the TabLayout can read page
        // titles from it.
        ViewPagerWithTabAdapter adapter = new ViewPagerWithTabAdapter(getSupportFragmentManager());
        myviewpager.setAdapter(adapter);
        // Tabs come from the adapter's titles, so they appear once addData below supplies them.
        tablayout.setupWithViewPager(myviewpager);
        // Titles and fragments are paired by position.
        List<String> list = new ArrayList<>();
        list.add("已完成");
        list.add("待评价");
        list.add("全部");
        List<Fragment> fragments = new ArrayList<>();
        // Every page gets the same empty third argument; only the state constant differs between
        // the tabs.
        fragments.add(MyOrderFm.getnewInstance(order_type, Http.order_state_finish, ""));
        fragments.add(MyOrderFm.getnewInstance(order_type, Http.order_state_pingjia, ""));
        fragments.add(MyOrderFm.getnewInstance(order_type, Http.order_state_all, ""));
        adapter.addData(fragments, list);
    }
}
