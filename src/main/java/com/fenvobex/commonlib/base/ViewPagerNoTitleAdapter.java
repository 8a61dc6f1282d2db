/*
 * Serves a fixed list of ready-made views as pager pages. Each page's own view is its key, so
 * `isViewFromObject` is an identity check, and pages are added to and removed from the pager as
 * they are needed.
 */
package com.fenvobex.commonlib.base;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewPagerNoTitleAdapter extends PagerAdapter {

    private ArrayList<View> views;

    /**
     * The list is stored as given. Changing it later needs `notifyDataSetChanged` on the pager
     * adapter.
     */
    public ViewPagerNoTitleAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    /**
     * The view is inserted at child index 0. The pager uses the view returned here as the page
     * key.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

}
