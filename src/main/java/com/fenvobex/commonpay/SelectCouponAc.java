/*
 * Screen for choosing a coupon. It reads a coupon type and a price from its launching intent and
 * shows one CouponFM page built from them in a view pager.
 */
package com.fenvobex.commonpay;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.base.ViewPagerFragNoTabAdapter2;
import com.fenvobex.commonlib.util.Http;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponAc extends MyBaseActivity {
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    String quan_type;
    float price;


    @Override
    public int getLayout() {
        return R.layout.ac_selectcoupon;
    }

    @Override
    public void initView() {
        SetTitle("选择优惠券");
        quan_type = getIntent().getStringExtra(Http.quan_type);
        String priceStr = getIntent().getStringExtra("price");
        // A missing or empty "price" extra becomes 0; "12.5" becomes 12.5f, and text that is not a
        // number makes Float.valueOf throw NumberFormatException.
        price = Float.valueOf(TextUtils.isEmpty(priceStr) ? "0" : priceStr);


        List<Fragment> fr = new ArrayList<>();
        // The pager holds exactly this one page, and it is selected at index 0 below.
        fr.add(CouponFM.getnewInstance(quan_type, price));
        ViewPagerFragNoTabAdapter2 adapter = new ViewPagerFragNoTabAdapter2(getSupportFragmentManager(), fr);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }


}
