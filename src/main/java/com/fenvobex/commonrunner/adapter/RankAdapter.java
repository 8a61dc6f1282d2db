/*
 * Binds RankBean rows into a ListView through BaseSimpleAdapter, recycling rows with a tag-held
 * ViewHolder. Each row shows sort, nick, bills and income_sum as text, and the row's list position
 * decides whether the place number gets a badge.
 */
package com.fenvobex.commonrunner.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvobex.commonlib.base.BaseSimpleAdapter;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.RankBean;

/**
 * 排行榜 rows: place, nick, finished orders and income. The first three places get the red badge.
 */
public class RankAdapter extends BaseSimpleAdapter<RankBean> {

    public RankAdapter(Activity context) {
        super(context);
    }

    @Override
    public View simpleGetView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // lv_sort_item is inflated only when there is nothing to recycle.
        if (view == null) {
            view = View.inflate(mActivity, R.layout.lv_sort_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RankBean bean = list.get(i);
        // Appending "" turns any value into text, so a null field shows as "null".
        holder.tv_sort.setText(bean.getSort() + "");
        holder.tv_nick.setText(bean.getNick() + "");
        holder.tv_count.setText(bean.getBills() + "");
        holder.tv_order_income.setText(bean.getIncome_sum() + "");
        // The badge follows the list position, not the sort value: positions 0, 1 and 2 get the
        // red circle with white text, whatever getSort() returns.
        if (i < 3) {
            holder.tv_sort.setBackgroundResource(R.drawable.yuan_red);
            holder.tv_sort.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else {
            // Resource 0 clears the background. This branch must reset both the background and the
            // colour, or a recycled row from positions 0 to 2 would keep its red badge.
            holder.tv_sort.setBackgroundResource(0);
            holder.tv_sort.setTextColor(mActivity.getResources().getColor(R.color.txt333));
        }
        return view;
    }

    public class ViewHolder {
        TextView tv_sort;
        TextView tv_nick;
        TextView tv_count;
        TextView tv_order_income;

        public ViewHolder(View view) {
            tv_sort = (TextView) view.findViewById(R.id.tv_sort);
            tv_nick = (TextView) view.findViewById(R.id.tv_nick);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_order_income = (TextView) view.findViewById(R.id.tv_order_income);
        }
    }
}
