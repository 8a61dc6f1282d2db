/*
 * Wraps the Umeng share SDK in a lazily created singleton. The link methods build one card with
 * getWeb and differ in target: shareSinglePlatform sends straight to one platform, while
 * shareMorePlatform opens the board with WeChat, WeChat circle, QQ and Qzone. shareImage sends a
 * bitmap to that same board. Shares report through MyShareListener toasts, while WXQQlogin hands
 * the uid to the caller's callback.
 */
package com.fenvobex.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.fenvobex.commonlib.view.XToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * Umeng share: a link to one platform or through the share board, an image, and the QQ/WeChat
 * authorisation that hands back the third-party uid.
 */
public class UMShareUtil {
    /**
     * Created on the first getInstance call. It holds no fields, and every call brings its own
     * activity.
     */
    private static UMShareUtil umShareUtil;

    public interface GetWXQQUid {
        void getUid(String uid);
    }

    public static UMShareUtil getInstance() {
        if (umShareUtil == null) {
            umShareUtil = new UMShareUtil();
        }
        return umShareUtil;
    }

    private UMWeb getWeb(Activity activity, String url, String title, String content, int logo) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // The thumbnail comes from the drawable resource id passed as logo.
        web.setThumb(new UMImage(activity, logo));
        return web;
    }

    /**
     * share() sends directly without showing the board, unlike open() in the methods below.
     */
    public void shareSinglePlatform(Activity activity, int logo, SHARE_MEDIA platform, String url, String title, String content) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(getWeb(activity, url, title, content, logo))
                .setCallback(new MyShareListener(activity))
                .share();
    }

    /**
     * open() shows the board limited to these four platforms, and the one picked shares the card.
     */
    public void shareMorePlatform(Activity activity, String url, String title, String content, int logo) {
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(getWeb(activity, url, title, content, logo))
                .setCallback(new MyShareListener(activity))
                .open();
    }

    public void shareImage(Activity activity, Bitmap bitmap) {
        UMImage image = new UMImage(activity, bitmap);
        // The same bitmap also serves as the thumbnail.
        image.setThumb(new UMImage(activity, bitmap));
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(image)
                .setCallback(new MyShareListener(activity))
                .open();
    }

    public void WXQQlogin(final Activity activity, SHARE_MEDIA platform, final GetWXQQUid getWXQQUid) {
        // Only the "uid" entry of the returned map is passed on. Map.get gives null when the
        // platform leaves it out.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                getWXQQUid.getUid(data.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // Errors and cancels end with a toast only, and getUid is never called for them.
                XToast.error(activity, "授权失败").show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                XToast.error(activity, "取消授权").show();
            }
        });
    }

    public void onDestroy(Context context) {
        UMShareAPI.get(context).release();
    }

    /**
     * Static, so it holds only the activity passed in and not the outer instance. Each share uses
     * a new one to show a success, failure or cancel toast.
     */
    private static class MyShareListener implements UMShareListener {
        private final Activity activity;

        MyShareListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            XToast.success(activity, "分享成功").show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            XToast.error(activity, "分享失败").show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            XToast.error(activity, "分享取消").show();
        }
    }
}
