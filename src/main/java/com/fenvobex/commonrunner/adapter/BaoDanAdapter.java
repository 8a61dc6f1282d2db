/*
 * Turns each BaoDanBean in the base adapter's list into a row showing its policy number, order id
 * and formatted add time.
 */
package com.fenvobex.commonrunner.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvobex.commonlib.base.BaseSimpleAdapter;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.BaoDanBean;

/**
 * 保单列表: policy number, order and time of each policy. A tap on a row is handled by
 * MyBaoDanAc, which opens the electronic policy.
 */
public class BaoDanAdapter extends BaseSimpleAdapter<BaoDanBean> {

    public BaoDanAdapter(Activity context) {
        super(context);
    }

    @Override
    public View simpleGetView(int i, View view, ViewGroup viewGroup) {
        // A recycled row already carries its ViewHolder as its tag, so the three TextViews are
        // looked up only when a row is first inflated.
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(mActivity, R.layout.lv_baodan_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All three texts are set on every call, so a reused row never keeps the previous policy's
        // values.
        BaoDanBean bean = list.get(i);
        holder.tv_policy_no.setText("保单号:" + bean.getPolicy_no());
        holder.tv_order_id.setText("订单ID:" + bean.getOrder_id());
        holder.tv_add_time.setText(DateUtils.TimeToData(bean.getAdd_time()));
        return view;
    }

    /**
     * Caches a row's three TextViews. There is one instance per inflated row, stored on the row
     * with setTag.
     */
    public class ViewHolder {
        TextView tv_policy_no;
        TextView tv_order_id;
        TextView tv_add_time;

        public ViewHolder(View view) {
            tv_policy_no = (TextView) view.findViewById(R.id.tv_policy_no);
            tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
            tv_add_time = (TextView) view.findViewById(R.id.tv_add_time);
        }
    }
}
