/*
 * Fills each row of a ListView of point changes from the IntegralBean list held by
 * BaseSimpleAdapter, reusing inflated rows through a ViewHolder kept in the row's tag. The first
 * character of the integral string decides both the prefix and the colour.
 */
package com.fenvobex.commonrunner.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvobex.commonlib.base.BaseSimpleAdapter;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.IntegralBean;

/**
 * 积分明细: what the points were for, when, and the change (gains in red, losses in grey).
 */
public class IntegralAdapter extends BaseSimpleAdapter<IntegralBean> {

    public IntegralAdapter(Activity context) {
        super(context);
    }

    @Override
    public View simpleGetView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no row to recycle, so lv_integral_item is inflated once and
        // its TextViews are kept in the tag; later binds skip findViewById.
        if (view == null) {
            view = View.inflate(mActivity, R.layout.lv_integral_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        IntegralBean bean = list.get(i);
        // The "" + concatenation turns a null remark into the text "null" instead of throwing.
        holder.tv_remark.setText("" + bean.getRemark());
        holder.tv_time.setText(DateUtils.TimeToData(bean.getAdd_time()));
        String integral = "" + bean.getIntegral();
        // The test is on the string's first character: "-5" is shown as is in grey and "5" becomes
        // "+5" in red. A null integral becomes "null" and takes the red branch as "+null". Both
        // branches set the colour because a recycled row keeps its previous one.
        if (integral.startsWith("-")) {
            holder.tv_integral.setText(integral);
            holder.tv_integral.setTextColor(mActivity.getResources().getColor(R.color.txt999));
        } else {
            holder.tv_integral.setText("+" + integral);
            holder.tv_integral.setTextColor(mActivity.getResources().getColor(R.color.red));
        }
        return view;
    }

    /**
     * Holds the three TextViews found once per inflated row.
     */
    public class ViewHolder {
        TextView tv_remark;
        TextView tv_time;
        TextView tv_integral;

        public ViewHolder(View view) {
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        }
    }
}
