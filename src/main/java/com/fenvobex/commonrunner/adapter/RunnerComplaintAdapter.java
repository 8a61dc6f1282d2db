/*
 * Fills list rows for complaint records in a BaseSimpleAdapter and reuses inflated
 * lv_runnercomplaint_item views through a ViewHolder kept in each view's tag. simpleGetView takes
 * the bean at index i from list, writes its order ID, type, addresses and converted add time, and
 * maps the state code to a status label.
 */
package com.fenvobex.commonrunner.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvobex.commonlib.base.BaseSimpleAdapter;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.RunnerComplaintBean;

public class RunnerComplaintAdapter extends BaseSimpleAdapter<RunnerComplaintBean> {
    String TAG = "RunnerComplaintAdapter";

    public RunnerComplaintAdapter(Activity context) {
        super(context);
    }

    @Override
    public View simpleGetView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no recycled row, so one is inflated and its holder is cached
        // in the tag. Otherwise the cached holder is reused and no findViewById runs.
        if (view == null) {
            view = View.inflate(mActivity, R.layout.lv_runnercomplaint_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RunnerComplaintBean bean = list.get(i);

        holder.tv_order_id.setText("订单ID:" + bean.getOrder_id());
        holder.tv_complaint_type.setText("" + bean.getComplaint_type());
        holder.tv_start.setText("" + bean.getStart_address());
        holder.tv_end.setText("" + bean.getEnd_address());
        holder.tv_add_time.setText(DateUtils.TimeToData(bean.getAdd_time()));



        //订单状态(1申诉中  2申诉失败 3申诉成功)
        if (bean.getState().equals("1")) {
            holder.tv_state.setText("申诉中");
        }

        // state must be non-null for these equals calls. A code outside 1 to 3 sets no text, so
        // tv_state keeps whatever text it already had.
        if (bean.getState().equals("2")) {
            holder.tv_state.setText("申诉失败");
        }
        if (bean.getState().equals("3")) {
            holder.tv_state.setText("申诉成功");
        }
        return view;
    }


    /**
     * Caches the six TextViews, looked up once per inflated row.
     */
    public class ViewHolder {
        TextView tv_order_id;
        TextView tv_complaint_type;
        TextView tv_state;
        TextView tv_start;
        TextView tv_end;
        TextView tv_add_time;


        public ViewHolder(View view) {
            tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
            tv_complaint_type = (TextView) view.findViewById(R.id.tv_complaint_type);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_start = (TextView) view.findViewById(R.id.tv_start);
            tv_end = (TextView) view.findViewById(R.id.tv_end);
            tv_add_time = (TextView) view.findViewById(R.id.tv_add_time);
        }
    }
}
