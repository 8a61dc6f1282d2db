/*
 * Collects preview options as extras on one Intent aimed at PreviewAc, then launches it from the
 * given activity. Each setter writes under the key PreviewAc reads and returns the builder for
 * chaining. Any setter may be skipped, and PreviewAc then uses its default: an empty list, index
 * 0, no tap-to-close and no indicator. start() must be called last.
 */
package com.fenvobex.commonlib.imageview.preview;

import android.app.Activity;
import android.content.Intent;

import com.fenvobex.commonlib.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开全屏图片预览（PreviewAc）：
 * PreviewBuilder.from(activity).setImgs(list).setCurrentIndex(i).setSingleFling(true).setType(IndicatorType.Number).start();
 */
public class PreviewBuilder {

    public enum IndicatorType {
        Number
    }

    private Activity mActivity;
    private Intent intent;

    private PreviewBuilder(Activity activity) {
        mActivity = activity;
        intent = new Intent(activity, PreviewAc.class);
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public PreviewBuilder setImgs(List<? extends IPreviewInfo> imgs) {
        // The list is copied into an ArrayList because the Intent method takes only that type, and
        // each item travels as a Parcelable through IPreviewInfo. Passing null throws here.
        intent.putParcelableArrayListExtra(PreviewAc.KEY_IMGS, new ArrayList<>(imgs));
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(PreviewAc.KEY_INDEX, index);
        return this;
    }

    /**
     * @param singleFling true：单击图片关闭预览
     */
    public PreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(PreviewAc.KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        // The type is stored by name because PreviewAc compares strings. A null type throws here.
        intent.putExtra(PreviewAc.KEY_TYPE, type.name());
        return this;
    }

    public void start() {
        mActivity.startActivity(intent);
    }
}
