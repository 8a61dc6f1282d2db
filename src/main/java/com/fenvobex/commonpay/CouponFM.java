/*
 * Lazy-loaded fragment that asks the server for coupons matching a type and a price when the base
 * class calls onLoazyLoad. It then fills a linear container with one inflated row per coupon. The
 * rows are built inside the network callback, each with its own click listener, and picking one
 * ends the host activity with a result. The two filter values travel in the fragment arguments, so
 * a recreated fragment still has them.
 */
package com.fenvobex.commonpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fenvobex.commonlib.base.BaseLazyFragmnet;
import com.fenvobex.commonlib.bean.CouponBean;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The user's coupons for one coupon type and order price (getCouponList). Tapping one returns it
 * to the caller of SelectCouponAc as the Parcelable extra "coupon".
 */
public class CouponFM extends BaseLazyFragmnet {
    @BindView(R2.id.ll_data)
    LinearLayout ll_data;
    @BindView(R2.id.tv_no)
    TextView tv_no;

    private String quanType;
    private float price;

    /**
     * Required when the framework recreates the fragment; in that case the values come only from
     * the arguments read in onCreate.
     */
    public CouponFM() {
    }

    private CouponFM(String quanType, float price) {
        this.quanType = quanType;
        this.price = price;
        // Kept in the arguments too: the system makes the fragment again with the no-argument
        // constructor and hands the arguments back to onCreate.
        Bundle args = new Bundle();
        args.putString("quanType", quanType);
        args.putFloat("price", price);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back what the private constructor stored; a recreated instance relies on this.
        quanType = getArguments().getString("quanType");
        price = getArguments().getFloat("price");
    }

    /**
     * Goes through the private constructor, so both the fields and the arguments are filled.
     */
    public static CouponFM getnewInstance(String quanType, float price) {
        return new CouponFM(quanType, price);
    }

    @Override
    public int getLayout() {
        return R.layout.fm_coupon;
    }

    @Override
    protected void onLoazyLoad() {
        getCouponList();
    }

    private void getCouponList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", quanType);
        // The float is sent as its string form, so 12.5f is posted as "12.5" and 12f as "12.0".
        map.put("price", price + "");
        WebUtil.getInstance().Post(null, "Api&c=Coupon&a=getCouponList", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                // Cleared first, so a second load replaces the rows instead of appending to them.
                ll_data.removeAllViews();
                List<CouponBean> list = JsonUtil.dataToList(data, CouponBean.class);
                // The empty text shows for an empty list here, and on any failure in onFail.
                tv_no.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                for (CouponBean bean : list) {
                    View view = View.inflate(mContext, R.layout.lv_coupon_item, null);
                    ((TextView) view.findViewById(R.id.tv_cut)).setText("¥" + bean.getCut());
                    ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getCoupon_name());
                    ((TextView) view.findViewById(R.id.tv_time)).setText("有效期至" + DateUtils.TimeToData(bean.getEnd_time()));
                    // Each row's listener captures its own bean (the loop variable is effectively
                    // final), so the row that was tapped is the coupon returned.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent();
                            intent.putExtra("coupon", bean);
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            ActivityUtil.FinishAct(mActivity);
                        }
                    });
                    ll_data.addView(view);
                }
            }

            @Override
            public void onFail(String msg, String code) {
                tv_no.setVisibility(View.VISIBLE);
            }
        });
    }
}
