/*
 * RecyclerView adapter for account history rows. For each row, bindViewHolder sets the remark, the
 * add_time formatted by DateUtils.TimeToData, the change amount as received, and the resulting
 * balance with a "余额:" prefix.
 */
package com.fenvobex.commonlib.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.BaseRVAdapter;
import com.fenvobex.commonlib.base.BaseRecyclerHolder;
import com.fenvobex.commonlib.bean.BlanceDetailBean;
import com.fenvobex.commonlib.utils.DateUtils;

/**
 * 账户明细：说明、时间、变动金额、变动后余额
 */
public class BlanceDetailAdapter extends BaseRVAdapter<BlanceDetailBean> {
    public BlanceDetailAdapter(Activity mActivity) {
        super(mActivity, R.layout.lv_blancedetail_item);
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, BlanceDetailBean bean, int position) {
        // Lookups go through BaseRecyclerHolder's cache, so a recycled row finds each TextView
        // only once.
        TextView tv_remark = (TextView) holder.findViewById(R.id.tv_remark);
        TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);
        TextView tv_money = (TextView) holder.findViewById(R.id.tv_money);
        TextView tv_balance = (TextView) holder.findViewById(R.id.tv_balance);

        tv_remark.setText(bean.getRemark());
        tv_time.setText(DateUtils.TimeToData(bean.getAdd_time()));
        tv_money.setText(bean.getMoney());
        // The balance string is concatenated as is; a value "12.50" shows as "余额:12.50".
        tv_balance.setText("余额:" + bean.getBalance());
    }
}
