/*
 * Implementers must supply a URL, a bounds Rect and a video URL, and must also be Parcelable.
 */
package com.fenvobex.commonlib.imageview.preview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * 支持图片或视频预览的实体
 */
public interface IPreviewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
