/*
 * Adapts a list of `GVBean` items for a grid, each cell showing a caption, an image and a
 * background. The mode in `num` picks the cell layout and the image source. In mode 2 the image is
 * loaded with Glide from `getIwd_name()`; in any other mode it is taken from the resource id in
 * `getImg()`. Because the layout is picked only when a new cell view is inflated, `setNum` has to
 * be called before the grid first builds its cells; recycled cells keep the layout they were
 * created with.
 */
package com.fenvobex.commonlib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.BaseSimpleAdapter;
import com.fenvobex.commonlib.bean.GVBean;

public class GVAdapter extends BaseSimpleAdapter<GVBean> {
    public GVAdapter(Activity mActivity) {
        super(mActivity);
    }

    //2:list bean是需要请求网络获取的
    int num;
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public View simpleGetView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            // Mode 2 and mode 3 each have their own layout, and any other value, including the
            // default 0, uses `gv_mian_item`. All three layouts must contain `txt`, `img` and
            // `ll_top`, because `ViewHolder` looks those ids up.
            if(getNum()==2){
                convertView=View.inflate(mActivity, R.layout.gv_mian35_item2,null);
            }else {
                if(getNum()==3){
                    convertView=View.inflate(mActivity, R.layout.gv_mian35_item,null);
                }else {
                    convertView=View.inflate(mActivity, R.layout.gv_mian_item,null);
                }
            }
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        final GVBean bean = list.get(position);
        holder.txt.setText(bean.getTxt());

        if (getNum()==2){
            Glide.with(mActivity).load(bean.getIwd_name()).into(holder.img);
        } else {
            holder.img.setImageResource(bean.getImg());
        }

        // Both branches set a background, so a recycled cell never keeps the selection shading of
        // the item it showed before.
        if(bean.getIschecked()){
            holder.ll_top.setBackgroundResource(R.color.mygray);
        }else {
            holder.ll_top.setBackgroundResource(R.color.white);
        }

        return convertView;
    }
    public class ViewHolder {
        TextView txt;
        ImageView img;
        LinearLayout ll_top;
        public ViewHolder(View view) {
            txt=view.findViewById(R.id.txt);
            img=view.findViewById(R.id.img);
            ll_top=view.findViewById(R.id.ll_top);
        }
    }
}
