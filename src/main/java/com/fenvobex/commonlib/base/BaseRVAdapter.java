/*
 * Generic RecyclerView adapter base. Each row is inflated from the layoutId given to the
 * constructor into a BaseRecyclerHolder. onBindViewHolder passes the row's element from list to
 * the subclass's bindViewHolder. addData and clear change list and then refresh the whole view.
 */
package com.fenvobex.commonlib.base;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 RecyclerView 适配器：每行 inflate layoutId，由子类在 bindViewHolder 里填数据。
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    public Activity mActivity;
    /**
     * Public and shared with callers through getList; direct edits need a notify call to show.
     */
    public List<T> list = new ArrayList<>();
    public Intent intent;
    private int layoutId;

    public BaseRVAdapter(Activity mActivity, int layoutId) {
        this.mActivity = mActivity;
        this.layoutId = layoutId;
    }

    public abstract void bindViewHolder(BaseRecyclerHolder holder, T bean, int position);

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the row itself.
        return new BaseRecyclerHolder(LayoutInflater.from(mActivity).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // Position indexes straight into list, so list must not change without a notify call.
        bindViewHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(List<T> data) {
        // Appends after existing items, so paging calls addData once per page and clear before a
        // refresh.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // Returns the live list, not a copy.
        return list;
    }
}
