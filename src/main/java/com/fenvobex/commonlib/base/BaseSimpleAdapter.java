/*
 * Base adapter for ListView and GridView. It serves counts, items and ids from a shared list and
 * delegates getView to the subclass's simpleGetView. addData and clear modify the list and then
 * notify the view.
 */
package com.fenvobex.commonlib.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的列表适配器，getView 交给子类的 simpleGetView。
 */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter {
    public Activity mActivity;
    public List<T> list = new ArrayList<>();

    public BaseSimpleAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public abstract View simpleGetView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added earlier or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View recycling is left entirely to simpleGetView, which receives convertView unchanged.
        return simpleGetView(position, convertView, parent);
    }

    public void addData(List<T> data) {
        // Appends to the current contents; call clear first to replace them.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // Returns the live list; edits made through it show only after a notify call.
        return list;
    }
}
