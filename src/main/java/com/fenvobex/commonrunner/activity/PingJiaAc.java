/*
 * Hosts one PingJiaFm, created for "runner", inside a ViewPager so that the ratings list fills the
 * screen.
 */
package com.fenvobex.commonrunner.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.base.ViewPagerFragNoTabAdapter2;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.fragment.PingJiaFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价: the ratings customers gave this driver, shown by a single PingJiaFm page.
 */
public class PingJiaAc extends MyBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.ac_pingjia;
    }

    @Override
    public void initView() {
        SetTitle("我的评价");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        List<Fragment> fr = new ArrayList<>();
        // The list holds a single page, so setCurrentItem(0) only selects it and there is nothing
        // to swipe to.
        fr.add(PingJiaFm.getnewInstance("runner"));
        viewPager.setAdapter(new ViewPagerFragNoTabAdapter2(getSupportFragmentManager(), fr));
        viewPager.setCurrentItem(0);
    }
}
