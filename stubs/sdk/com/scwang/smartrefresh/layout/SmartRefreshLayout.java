/*
 * The library animates its header into place before calling onRefresh and animates it back out
 * after finishRefresh, so its state changes late. Here no animation runs, so listeners run
 * synchronously and the flags clear at once.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x: a FrameLayout holding its content view, with no pull
 * gesture or header/footer drawing. autoRefresh() and autoLoadMore() start a refresh or a
 * load-more at once (calling the listener before they return) when the layout is idle and, for
 * load-more, enabled; with auto load-more on, a scroll that brings the content to its end does
 * the same. finishRefresh() and finishLoadMore() make it idle again.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadMore && getChildCount() > 0) {
                View content = getChildAt(0);
                if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                    autoLoadMore();
                }
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }
}
