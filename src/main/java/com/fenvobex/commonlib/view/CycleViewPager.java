/*
 * Shows a list of AdvertPicBean pictures in a ViewPager with a row of dots at the bottom. setData
 * resets the items, dots and adapter and starts the wheel runnable. The runnable moves one page
 * every WHEEL_TIME and reposts itself. Every page change, by swipe or by the wheel, recolours the
 * dots and calls the listener's onImageWheel. Detaching from the window stops the wheel.
 */
package com.fenvobex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.bean.AdvertPicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播：图片自动翻页，底部圆点指示，点击回调 ImageCycleViewListener。
 */
public class CycleViewPager extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long WHEEL_TIME = 3000;

    private final ViewPager viewPager;
    private final LinearLayout ll_point;
    private final List<AdvertPicBean> items = new ArrayList<>();
    private ImageCycleViewListener listener;

    /**
     * Advances one page and wraps at the end: with 3 items, page 2 goes to (2 + 1) % 3 = 0. With
     * one item or none it neither moves nor reposts, so the wheel stops.
     */
    private final Runnable wheel = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
                postDelayed(this, WHEEL_TIME);
            }
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ll_point = new LinearLayout(context);
        ll_point.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dot row sits 8 dp above the bottom edge.
        lp.bottomMargin = dp(8);
        addView(ll_point, lp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for the wheel's setCurrentItem alike.
                setPoint(position);
                if (listener != null) {
                    listener.onImageWheel(position);
                }
            }
        });
    }

    public void setData(List<AdvertPicBean> list, ImageCycleViewListener listener) {
        this.listener = listener;
        items.clear();
        items.addAll(list);
        // Pending turns are removed before the new post, so repeated setData calls do not run two
        // wheels at once.
        removeCallbacks(wheel);

        ll_point.removeAllViews();
        // One 6 dp dot per item, with 3 dp of margin on each side.
        for (int i = 0; i < items.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            ll_point.addView(point, lp);
        }
        // A fresh adapter makes the pager build its pages from the new items.
        viewPager.setAdapter(new CycleAdapter());
        // The first dot is coloured here directly, because the wheel and swipes are what call
        // setPoint through onPageSelected.
        setPoint(0);
        postDelayed(wheel, WHEEL_TIME);
    }

    private void setPoint(int position) {
        for (int i = 0; i < ll_point.getChildCount(); i++) {
            // The dot at the current position gets main_orange and all others white.
            ll_point.getChildAt(i).setBackgroundResource(i == position ? R.color.main_orange : R.color.white);
        }
    }

    /**
     * Truncates rather than rounds: 3 dp at density 1.5 gives 4.5, which becomes 4.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the posted wheel would keep running after the view leaves the window.
        removeCallbacks(wheel);
        super.onDetachedFromWindow();
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so this is an identity check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The bean and position are captured at creation, so a click reports the item the page
            // was built for.
            final AdvertPicBean bean = items.get(position);
            Glide.with(getContext()).load(bean.getPic_url()).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(bean, position, imageView);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem.
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void onImageClick(AdvertPicBean bean, int position, View imageView);

        void onImageWheel(int position);
    }
}
