/*
 * Callback for a row click or long press, given the row position; onItemLongClick returns a
 * boolean.
 */
package com.fenvobex.commonlib.base;

/**
 * RecyclerView 行的点击 / 长按回调
 */
public interface RvAdapterListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
