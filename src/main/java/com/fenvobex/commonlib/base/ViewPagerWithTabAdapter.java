/*
 * Fragment pager with titles whose pages can be replaced. addData appends fragments and titles and
 * gives each fragment a new id. getItemId reports that id to FragmentPagerAdapter, which tags the
 * fragments it creates by id. Because getItemPosition answers POSITION_NONE for fragments no
 * longer in the list, a clear followed by addData swaps in the new fragments instead of reusing
 * the old ones.
 */
package com.fenvobex.commonlib.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题（TabLayout）的 Fragment 翻页适配器。clear() 后再 addData() 会换成新的 Fragment。
 */
public class ViewPagerWithTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Long> ids = new ArrayList<>();
    /**
     * Never reset by clear: two pages get ids 0 and 1, and after clear and another addData of two
     * pages they get 2 and 3, so no old tag matches.
     */
    private long nextId = 0;

    public ViewPagerWithTabAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addData(List<Fragment> fragmentList, List<String> titleList) {
        for (Fragment fragment : fragmentList) {
            fragments.add(fragment);
            ids.add(nextId++);
        }
        // Titles are matched to fragments by index, so titleList must line up one-to-one with
        // fragmentList.
        titles.addAll(titleList);
        notifyDataSetChanged();
    }

    public void clear() {
        fragments.clear();
        titles.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // Removed fragments get POSITION_NONE so the pager drops them; kept ones report their
        // current index.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
