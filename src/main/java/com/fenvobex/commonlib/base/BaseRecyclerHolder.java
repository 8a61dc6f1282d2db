/*
 * RecyclerView holder that caches child views by id in a SparseArray. Each id is searched in the
 * row layout only on its first request.
 */
package com.fenvobex.commonlib.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseRVAdapter 的 ViewHolder，缓存找到的子 View。
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        View view = views.get(id);
        // A null result is cached too but still fails this check, so an id absent from the layout
        // is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
