/*
 * RecyclerView adapter for referral rows. Each row shows the nickname, phone, formatted
 * registration time and the reward amount with a "元" suffix.
 */
package com.fenvobex.commonlib.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.BaseRVAdapter;
import com.fenvobex.commonlib.base.BaseRecyclerHolder;
import com.fenvobex.commonlib.bean.ShareBean;
import com.fenvobex.commonlib.utils.DateUtils;

/**
 * 我的推荐：被推荐人昵称、手机号、注册时间、奖励
 */
public class ShareAdapter extends BaseRVAdapter<ShareBean.ListBean> {
    public ShareAdapter(Activity mActivity) {
        super(mActivity, R.layout.lv_share_item);
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, ShareBean.ListBean bean, int position) {
        TextView tv_nick = (TextView) holder.findViewById(R.id.tv_nick);
        TextView tv_phone = (TextView) holder.findViewById(R.id.tv_phone);
        TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);
        TextView tv_money = (TextView) holder.findViewById(R.id.tv_money);

        tv_nick.setText(bean.getNick());
        tv_phone.setText(bean.getPhone());
        // add_time is converted by DateUtils.TimeToData, not shown raw.
        tv_time.setText(DateUtils.TimeToData(bean.getAdd_time()));
        // Plain concatenation: a money of "5" displays as "5元".
        tv_money.setText(bean.getMoney() + "元");
    }
}
