/*
 * Plays short audio with MediaPlayer. playMp3 plays a raw resource. downVoice asks the server for
 * an order's voice URL, reuses a copy already saved under ActivityUtil.mSavePath or downloads one
 * with HttpDownLoadUtils, then plays it through playFile. Every player ends in start, which
 * releases it when playback completes, so callers keep no reference.
 */
package com.fenvobex.commonlib.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.view.XToast;

import org.xutils.common.Callback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Plays the app's own sounds and the voice note of an order.
 */
public class Mp3Util {
    Context mContext;

    public Mp3Util(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Plays a sound of res/raw once.
     */
    public void playMp3(int rawResId) {
        MediaPlayer player = MediaPlayer.create(mContext, rawResId);
        // MediaPlayer.create gives null when the resource cannot be set up, and then nothing
        // plays.
        if (player == null) {
            return;
        }
        start(player);
    }

    /**
     * Asks the server for the order's voice note (Api&c=Photo&a=getVoice answers its url),
     * downloads it into ActivityUtil.mSavePath once and plays it.
     */
    public void downVoice(final String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        WebUtil.getInstance().Post(null, Http.getVoice, params, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String response) {
                String url = JSONObject.parseObject(response).getString("url");
                // The file name depends only on the order id, so a second call for the same order
                // plays the saved copy without downloading again.
                final String path = ActivityUtil.mSavePath + "/voice_" + orderId + ".mp3";
                if (new File(path).exists()) {
                    playFile(path);
                    return;
                }
                HttpDownLoadUtils.DownLoadFile(url, path, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        playFile(result.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failed download shows the "voice download failed" toast and plays
                        // nothing.
                        XToast.error(mContext, "语音下载失败").show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                    }
                });
            }

            // A failed URL lookup is silent: no toast and no sound.
            @Override
            public void onFail(String ex, String code) {
            }
        });
    }

    private void playFile(String path) {
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // Unlike MediaPlayer.create, a player built with new must have its source set and be
            // prepared before start.
            player.prepare();
        } catch (IOException e) {
            // The player is released here because it never reaches start, which is where release
            // on completion is attached.
            player.release();
            XToast.error(mContext, "语音播放失败").show();
            return;
        }
        start(player);
    }

    /**
     * Plays a prepared player once and releases it at the end.
     */
    private static void start(MediaPlayer player) {
        // The listener is attached before start, so even a very short clip gets released.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
