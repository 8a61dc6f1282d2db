/*
 * ListView adapter for messages. simpleGetView recycles rows through a ViewHolder kept in the view
 * tag. It shows the title, content, formatted time, and a read or unread label coloured gray or
 * red by whether read_state equals "1". Clicking an unread row posts readMessage with the message
 * id. On success the bean itself is set to "1" and the list is redrawn, so the label turns to read
 * without reloading data.
 */
package com.fenvobex.commonlib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.BaseSimpleAdapter;
import com.fenvobex.commonlib.bean.MessageDetailBean;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;

import java.util.HashMap;

/**
 * 消息列表；点击未读消息标记为已读（read_state "1"）
 */
public class MessageAdapter extends BaseSimpleAdapter<MessageDetailBean> {

    public MessageAdapter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public View simpleGetView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and stores its holder in the tag; a recycled row takes the
        // holder back from the tag, skipping the child lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.lv_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture this exact bean.
        final MessageDetailBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(DateUtils.TimeToData(bean.getAdd_time()));
        // The literal is on the left so a null read_state counts as unread instead of throwing.
        if ("1".equals(bean.getRead_state())) {
            holder.tv_state.setText("已读");
            holder.tv_state.setTextColor(mActivity.getResources().getColor(R.color.txt999));
        } else {
            holder.tv_state.setText("未读");
            holder.tv_state.setTextColor(mActivity.getResources().getColor(R.color.red));
        }
        // Set on every bind, so a recycled row always refers to the bean it now shows, not the one
        // it showed before.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checked at click time, because the bean may have been marked read after this
                // row was bound.
                if (!"1".equals(bean.getRead_state())) {
                    readMessage(bean);
                }
            }
        });
        return convertView;
    }

    private void readMessage(final MessageDetailBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        WebUtil.getInstance().Post(null, "Api&c=Message&a=readMessage", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String response) {
                // Changes the object held in list, so the redraw that follows shows the new state.
                bean.setRead_state("1");
                notifyDataSetChanged();
            }

            @Override
            public void onFail(String ex, String code) {

            }
        });
    }

    /**
     * Holds the five child views of one row so simpleGetView does not search the layout on reuse.
     */
    public class ViewHolder {
        LinearLayout ll_click;
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        TextView tv_state;

        public ViewHolder(View view) {
            ll_click = view.findViewById(R.id.ll_click);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            tv_state = view.findViewById(R.id.tv_state);
        }
    }
}
