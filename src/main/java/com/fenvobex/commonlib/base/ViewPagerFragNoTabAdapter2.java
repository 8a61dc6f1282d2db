/*
 * Fixed fragment pager with no titles. It serves pages from the list passed in, and only the page
 * on screen is resumed.
 */
package com.fenvobex.commonlib.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 没有标题的 Fragment 翻页适配器
 */
public class ViewPagerFragNoTabAdapter2 extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ViewPagerFragNoTabAdapter2(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the visible page reaches the resumed state, and its neighbours
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Keeps the caller's list, so changes to it affect the pages served here.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
