/*
 * Hosts five order tabs in a ViewPager with a scrollable TabLayout, each tab being a MyOrderFm for
 * the same order type. The tabs are built on the first lazy load. Titles and fragments are matched
 * by position. The first two tabs both use the in-delivery state and differ only in is_pickup "0"
 * and "1"; the other three pass an empty is_pickup.
 */
package com.fenvobex.commonrunner.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.fenvobex.commonlib.base.BaseLazyFragmnet;
import com.fenvobex.commonlib.base.ViewPagerWithTabAdapter;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;

import java.util.ArrayList;
import java.util.List;

public class OrderFm extends BaseLazyFragmnet {


    @BindView(R2.id.myviewpager)
    ViewPager myviewpager;

    @BindView(R2.id.tablayout)
    TabLayout tablayout;
    ViewPagerWithTabAdapter adapter;
  /**
   * Set only by the one-argument constructor; after the no-argument constructor it stays null and
   * is passed on as null.
   */
  private String  order_type ;
    public OrderFm() {
    }

    public OrderFm(String order_type) {
        this.order_type = order_type;
    }

    @Override
    public int getLayout() {
        return R.layout.fm_order;
    }

    @Override
    protected void onLoazyLoad() {
        init();
    }

    private void init() {
        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new ViewPagerWithTabAdapter(getChildFragmentManager());
        List<String> list = new ArrayList<>();
        list.add("待取货");
        list.add("配送中");
        list.add("待同意放弃");
        list.add("待确认");
        list.add("全部");
        List<Fragment> fragments = new ArrayList<>();
        //只显示待取货
        fragments.add(MyOrderFm.getnewInstance(order_type,Http.order_state_doing,"0"));
        //在正在运送中拆分成两个tab，列表显示tab是正在运送中tab的分状态。待取货、配送中
        fragments.add(MyOrderFm.getnewInstance(order_type,Http.order_state_doing,"1"));
        // The empty is_pickup is never sent, since MyOrderFm adds it only for the in-delivery
        // state.
        fragments.add(MyOrderFm.getnewInstance(order_type,Http.order_state_yesornogiveup,""));
        fragments.add(MyOrderFm.getnewInstance(order_type,Http.order_state_askfinish,""));
        fragments.add(MyOrderFm.getnewInstance(order_type,Http.order_state_all,""));
        myviewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(myviewpager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Titles and fragments are added together after the tabs are linked to the pager; the two
        // lists must stay in the same order.
        adapter.addData(fragments, list);
    }
}
