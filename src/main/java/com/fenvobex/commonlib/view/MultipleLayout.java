/*
 * Views from XML are recorded once inflation ends and are treated as content. A state call hides
 * them and adds one state view below them; showContent removes the state view and shows them
 * again. At most one state view is attached at a time, tracked in stateView.
 */
package com.fenvobex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvobex.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多状态布局：内容 / 空数据 / 出错 / 无网络 / 未登录。
 * 在 XML 中写入的子 View 是内容；其它状态时隐藏内容，显示一个状态 View。
 */
public class MultipleLayout extends LinearLayout {

    /**
     * Only children present when inflation finishes count as content; views added later are not
     * hidden or shown by the state calls.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View stateView;

    public MultipleLayout(Context context) {
        this(context, null);
    }

    public MultipleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Content is collected here because the XML children exist only once inflation is done.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void showContent() {
        removeStateView();
        setContentVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        showStateText("暂无数据");
    }

    /**
     * The caller's own view replaces the text view; passing the same view again keeps it attached
     * and only hides the content.
     */
    public void showEmpty(View emptyView, LinearLayout.LayoutParams params) {
        showState(emptyView, params);
    }

    public void showError() {
        showStateText("加载失败，请稍后再试");
    }

    public void showNoNetwork() {
        showStateText("网络不可用，请检查网络");
    }

    public void showNoLogin() {
        showStateText("您还没有登录，请先登录");
    }

    private void showStateText(String text) {
        // A new view is inflated on each call, so the previous state view is always swapped out.
        View view = View.inflate(getContext(), R.layout.layout_multiple_state, null);
        ((TextView) view.findViewById(R.id.tv_multiple_state)).setText(text);
        showState(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void showState(View view, LinearLayout.LayoutParams params) {
        setContentVisibility(View.GONE);
        // Content is hidden before this check, so repeating a state still hides content that
        // showContent had shown.
        if (stateView == view) {
            return;
        }
        removeStateView();
        // A view still attached to another parent is detached first, because addView would throw
        // if it kept its parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        stateView = view;
        addView(view, params);
    }

    private void removeStateView() {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
    }

    private void setContentVisibility(int visibility) {
        for (View v : contentViews) {
            v.setVisibility(visibility);
        }
    }
}
