/*
 * Shows a full-screen, swipeable pager of images read from the launching Intent, which
 * PreviewBuilder fills under the KEY_ constants. onCreate reads the image list, the start index,
 * the tap-to-close flag and the indicator type. It then attaches PreviewAdapter to the ViewPager
 * and adds a page listener that keeps the "current/total" label in step. The adapter builds one
 * ImageView per page on demand and loads its URL with Glide. The imgs list is shared by the
 * adapter and showIndex and does not change after onCreate.
 */
package com.fenvobex.commonlib.imageview.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;

/**
 * 全屏图片预览：左右滑动翻页，底部显示 "当前/总数"。
 */
public class PreviewAc extends AppCompatActivity {
    /**
     * These extra keys are shared with PreviewBuilder, and both sides must use the same strings,
     * or each value reads back as its default.
     */
    static final String KEY_IMGS = "imagePaths";
    static final String KEY_INDEX = "position";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_TYPE = "type";

    private ArrayList<IPreviewInfo> imgs;
    private TextView tv_preview_index;
    private boolean isSingleFling;
    private boolean isNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_preview);
        // A missing list becomes an empty one, so getCount and showIndex never see null; the pager
        // then has no pages.
        imgs = getIntent().getParcelableArrayListExtra(KEY_IMGS);
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        isSingleFling = getIntent().getBooleanExtra(KEY_SINGLE_FLING, false);
        // The indicator is on only when the type extra equals the name of the Number constant; a
        // missing extra gives false.
        isNumber = PreviewBuilder.IndicatorType.Number.name().equals(getIntent().getStringExtra(KEY_TYPE));

        tv_preview_index = findViewById(R.id.tv_preview_index);
        ViewPager vp_preview = findViewById(R.id.vp_preview);
        vp_preview.setAdapter(new PreviewAdapter());
        vp_preview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vp_preview.setCurrentItem(index);
        // For index 0 the page is already current, so no selection event fires; calling showIndex
        // directly sets the label for the first page.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Example: with 5 images at position 2 the label reads "3/5". With one image, or without
        // the Number type, the label is hidden. Since isNumber and the list size never change, a
        // hidden label never needs to come back.
        if (isNumber && imgs.size() > 1) {
            tv_preview_index.setText((position + 1) + "/" + imgs.size());
        } else {
            tv_preview_index.setVisibility(View.GONE);
        }
    }

    /**
     * Pages are created lazily, and the ImageView itself serves as the page key. That is why
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PreviewAc.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide.with(activity) ties the load to this activity's lifecycle, so the load is
            // dropped when the preview closes.
            Glide.with(PreviewAc.this).load(imgs.get(position).getUrl()).into(imageView);
            // A tap closes the preview only when the tap-to-close flag was set; otherwise taps do
            // nothing.
            if (isSingleFling) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
