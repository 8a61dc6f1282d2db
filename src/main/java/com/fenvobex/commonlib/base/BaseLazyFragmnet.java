/*
 * Base fragment for lazy loading. onAttach records the host activity and a log tag, and
 * onCreateView inflates getLayout and binds ButterKnife. onStart calls onLoazyLoad the first time
 * it runs after each view creation. onDestroyView clears the flag, so a rebuilt view loads again.
 */
package com.fenvobex.commonlib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 懒加载的 Fragment 基类：inflate getLayout()，绑定 ButterKnife，
 * 视图建好后第一次 onStart 时调用一次 onLoazyLoad()，所以子类的 onResume 里已可用它建好的对象。
 */
public abstract class BaseLazyFragmnet extends Fragment {
    public Activity mActivity;
    public Context mContext;
    public Intent intent;
    public String TAG = "";

    /**
     * Guards onLoazyLoad; set true before the call and false only in onDestroyView.
     */
    private boolean isLoaded = false;

    public abstract int getLayout();

    protected abstract void onLoazyLoad();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means the context handed to onAttach must be an Activity.
        mActivity = (Activity) context;
        mContext = context;
        TAG = getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binding follows inflation, so annotated fields are ready before onStart calls
        // onLoazyLoad.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isLoaded) {
            // Set before the call, so a second onStart, for example after the app returns from the
            // background, does not load again.
            isLoaded = true;
            onLoazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset here because the next onCreateView builds new views that have not been filled.
        isLoaded = false;
    }
}
