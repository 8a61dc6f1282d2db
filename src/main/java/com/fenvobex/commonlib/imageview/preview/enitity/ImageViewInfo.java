/*
 * One preview item that can cross an Intent as a Parcelable. The public constructor sets only the
 * image URL and leaves bounds and video URL null; the Parcel constructor, used by CREATOR,
 * rebuilds all three fields.
 */
package com.fenvobex.commonlib.imageview.preview.enitity;

import android.graphics.Rect;
import android.os.Parcel;

/**
 * 一张要预览的图片（网络地址），没有视频。
 */
public class ImageViewInfo implements IPreviewInfo {
    private String url;
    private Rect mBounds;
    private String videoUrl;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them (url, bounds, videoUrl).
     * Changing one side without the other mixes up the values.
     */
    protected ImageViewInfo(Parcel in) {
        url = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        videoUrl = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // writeParcelable accepts a null Rect and readParcelable returns null, so items built from
        // a URL alone survive the round trip.
        dest.writeParcelable(mBounds, flags);
        dest.writeString(videoUrl);
    }

    public static final Creator<ImageViewInfo> CREATOR = new Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel in) {
            return new ImageViewInfo(in);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}
