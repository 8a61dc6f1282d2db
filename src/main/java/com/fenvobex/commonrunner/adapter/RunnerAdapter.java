/*
 * Binds each RunnerBean into the lv_runner_item layout for a RecyclerView. bindViewHolder looks up
 * every view, fills the name, phone, level, order count and avatar, then chooses icons and
 * visibility from string flags on the bean. The num field is read at bind time and only switches
 * the action button's label between "转派" and "下单". Tapping the phone text starts a call through
 * Http.callphone. If a listener was given to the constructor, row clicks and long clicks are
 * forwarded to it with the bound position.
 */
package com.fenvobex.commonrunner.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.BaseRVAdapter;
import com.fenvobex.commonlib.base.BaseRecyclerHolder;
import com.fenvobex.commonlib.base.RvAdapterListener;
import com.fenvobex.commonlib.bean.RunnerBean;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.utils.GlideUtil;
import com.fenvobex.commonrunner.util.AddressUtil;

public class RunnerAdapter extends BaseRVAdapter<RunnerBean> {

    //1 时按钮显示"转派"，否则显示"下单"
    int num=0;//默认 != 1

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * May be null; in that case bindViewHolder attaches no row click or long-click listeners.
     */
    RvAdapterListener adapterListener;

    public RunnerAdapter(Activity mActivity, RvAdapterListener adapterListener) {
        super(mActivity, R.layout.lv_runner_item);
        this.adapterListener=adapterListener;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, final RunnerBean bean, final int position) {

        TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) holder.findViewById(R.id.tv_phone);
        TextView tv_xiadan = (TextView) holder.findViewById(R.id.tv_xiadan);
        TextView tv_num = (TextView) holder.findViewById(R.id.tv_num);
        TextView tv_jiedan = (TextView) holder.findViewById(R.id.tv_jiedan);
        TextView tv_juli = (TextView) holder.findViewById(R.id.tv_juli);

        ImageView iv_num = (ImageView) holder.findViewById(R.id.iv_num);
        ImageView iv_head = (ImageView) holder.findViewById(R.id.iv_head);
        ImageView iv_bike = (ImageView) holder.findViewById(R.id.iv_bike);
        ImageView iv_hour = (ImageView) holder.findViewById(R.id.iv_hour);
        ImageView iv_box = (ImageView) holder.findViewById(R.id.iv_box);
        ImageView iv_vip = (ImageView) holder.findViewById(R.id.iv_vip);

        RelativeLayout rl_num = (RelativeLayout) holder.findViewById(R.id.rl_num);

        // The "" + prefix turns a null getter result into the text "null" rather than passing null
        // to setText.
        tv_name.setText("" + bean.getNick());
        tv_phone.setText("" + bean.getPhone());
        tv_num.setText("" + bean.getLevel());
        tv_jiedan.setText(bean.getTrue_order_get() + "单");

        GlideUtil.loadImage(mActivity, bean.getHead_pic(), R.mipmap.defaut_head, iv_head);

        // A null or empty vehicle is written back to the bean as "0", so the equals checks below
        // never see null and the bean keeps "0" afterwards. A value other than "0", "1" or "2"
        // matches no branch and leaves iv_bike as it was.
        if (TextUtils.isEmpty(bean.getVehicle())) {
            bean.setVehicle("0");
        }
        if (bean.getVehicle().equals("1")) {
            iv_bike.setVisibility(View.VISIBLE);
            iv_bike.setImageResource(R.mipmap.side_car);
        } else if (bean.getVehicle().equals("2")) {
            iv_bike.setVisibility(View.VISIBLE);
            iv_bike.setImageResource(R.mipmap.side_truck);
        } else if (bean.getVehicle().equals("0")) {
            iv_bike.setVisibility(View.GONE);
        }


        // is_gold has no empty check here, so it must be non-null; "1" shows side_v and any other
        // value shows side_uv.
        if (bean.getIs_gold().equals("1")) {
            iv_vip.setImageResource(R.mipmap.side_v);
        } else {
            iv_vip.setImageResource(R.mipmap.side_uv);
        }


        // Only "1" shows the hour icon. Null, empty or any other value uses INVISIBLE, so the icon
        // still keeps its space in the row.
        if (!TextUtils.isEmpty(bean.getServer_time()) && bean.getServer_time().equals("1")) {
            iv_hour.setVisibility(View.VISIBLE);
        } else {
            iv_hour.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getIncubator()) && bean.getIncubator().equals("1")) {
            iv_box.setVisibility(View.VISIBLE);
        } else {
            iv_box.setVisibility(View.INVISIBLE);
        }





        // The button appears only when gold_online is non-empty and not "1". For example, "0" with
        // num 1 shows "转派", while null, empty or "1" hides the button.
        if (!TextUtils.isEmpty(bean.getGold_online())&&!bean.getGold_online().equals("1")) {
            tv_xiadan.setVisibility(View.VISIBLE);
            if(num==1){
                tv_xiadan.setText("转派");
            }else{
                tv_xiadan.setText("下单");
            }
        } else {
            tv_xiadan.setVisibility(View.INVISIBLE);
        }

        AddressUtil.juli(tv_juli, bean.getGps(), 2);

        //拨打电话
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Http.callphone(mActivity, bean.getPhone());
            }
        });



        // Both listeners capture the position passed to this bind call, so the callback receives
        // the index the row had when it was bound.
        if(adapterListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterListener.onItemClick(position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return adapterListener.onItemLongClick(position);
                }
            });

        }

    }
}
