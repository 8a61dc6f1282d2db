/*
 * Invite-and-reward screen. On start it builds a per-user share link, a code-image URL and two
 * local PNG paths from the stored user id and the app package suffix. It then starts a background
 * download of the code image and loads the reward list through a pull-to-refresh list paged by
 * last_id. The platform icons hand url, title and content to the share helpers. The code icon
 * opens a dialog that, once its views are laid out, scales the downloaded code onto a background
 * and saves the merged PNG for image sharing. Bitmaps created along the way stay in fields and are
 * recycled in onDestroy.
 */
package com.fenvobex.commonlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.R2;
import com.fenvobex.commonlib.adapter.ShareAdapter;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.ShareBean;
import com.fenvobex.commonlib.mydialog.MyCustomDialog;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.HttpDownLoadUtils;
import com.fenvobex.commonlib.util.UMShareOrderUtil;
import com.fenvobex.commonlib.util.UMShareUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.DipPxUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.PhotoUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.MultipleLayout;
import com.fenvobex.commonlib.view.XToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 分享有奖
 */

public class ShareAc extends MyBaseActivity {
    @BindView(R2.id.tv_money)
    TextView tv_money;
    @BindView(R2.id.iv_qq)
    ImageView iv_qq;
    @BindView(R2.id.iv_qqkongjian)
    ImageView iv_qqkongjian;
    @BindView(R2.id.mLlStateful)
    MultipleLayout mLlStateful;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Base address that the user id is appended to for the code image; initView picks it from the
     * package suffix.
     */
    String UserShareUrl;//用户分享地址
    ShareAdapter adapter;
    /**
     * Kept as fields so onDestroy can recycle them: the scaled code, the scaled background, the
     * merged result and the last image decoded for sharing.
     */
    Bitmap bitmap_sharecode, bitmap_bg, bitmap_my, mBitmap;
    MyCustomDialog myCustomDialog;
    LinearLayout ll_share;
    ImageView iv_code;
    /**
     * initView replaces title with the first three characters of the app name and prefixes that
     * same title to content.
     */
    String title = "", content = "，去哪儿都放心！优惠券大派送，分享多多，优惠多多！ ";
    /**
     * MyCodePic is where the downloaded code image is stored, and MyCodeNewSharePic is where
     * mybtmap writes the merged image; both paths embed the package suffix and the user id.
     */
    String url = "", MyCodePic = "", code_url = "", MyCodeNewSharePic = "";
    String lastPackageName;
    /**
     * last_id is the paging cursor, with 0 meaning the first page. The two width/height pairs are
     * the measured sizes of iv_code and ll_share, which mybtmap uses as scale targets.
     */
    int last_id = 0, code_width, code_height, code_width2, code_height2;
    /**
     * True only when the latest page returned at least one item; the load-more handler requests
     * another page only while this is true.
     */
    boolean isLoad = false;

    @Override
    public int getLayout() {
        return R.layout.ac_share;
    }

    @Override
    public void initView() {
        SetTitle("分享有奖");

        tv_title02.setText("邀请码管理");
        tv_title02.setVisibility(View.VISIBLE);

        // Default code-image base. The two package checks below may overwrite it, so they must
        // stay after this assignment.
        UserShareUrl = "http://www.share-host.example/index.php?m=Home&c=Code&a=showQR_share&v=release&id=";

        // Must be set before content is built on the next line, because content is prefixed with
        // this title.
        title = AppNameLogoUtil.getAppName(mContext).substring(0, 3);
        content = title + content;

        lastPackageName = ActivityUtil.getAppLastName();
        Log.e(TAG, "lastPackageName=" + lastPackageName);
        // When getQQAppId returns false, both QQ icons are hidden and cannot be tapped, so their
        // onClick branches never run.
        if (!AppNameLogoUtil.getQQAppId()) {
            iv_qq.setVisibility(View.GONE);
            iv_qqkongjian.setVisibility(View.GONE);
        }

        if (lastPackageName.equals("tcddriver")) {
            UserShareUrl = "http://api.partner-host.example/index.php?m=Home&c=Code&a=showQR_runner_share&v=release&id=";
        }
        if (lastPackageName.equals("ipaotuidlm")) {
            UserShareUrl = "http://api.partner-host.example/index.php?m=Home&c=Code&a=showQR_share&v=release&id=";
        }

        // The link shared by every platform icon: the stored "ip" prefix, a fixed query fragment
        // and the user id.
        url = SharedUtil.getString("ip") + "Home&c=AppShare&a=getCoupon&id=" + SharedUtil.getString("userid");

        // Both file names include the user id, so each user on the device gets separate cached
        // images.
        MyCodePic = ActivityUtil.mSavePath + "/" + lastPackageName + "_" + SharedUtil.getString("userid") + ".png";
        MyCodeNewSharePic = ActivityUtil.mSavePath + "/" + lastPackageName + "_mynew" + SharedUtil.getString("userid") + ".png";
        // Used both as the download source in down and as the image Glide shows in the dialog.
        code_url = UserShareUrl + SharedUtil.getString("userid");
        Log.e(TAG, "code_url:" + code_url);

        // 空文件先删除，再重新下载
        File sd_myphoto = new File(MyCodePic);
        if (sd_myphoto.exists() && sd_myphoto.length() == 0) {
            sd_myphoto.delete();
        }
        // down skips the request when the file already exists, so deleting a zero-length file
        // first is what allows an earlier failed download to be retried.
        down();

        // Must follow the field setup above; initErlv triggers autoRefresh, which sends the first
        // list request.
        initErlv();
    }


    @OnClick({R2.id.btn_ok, R2.id.iv_qq, R2.id.iv_qqkongjian, R2.id.iv_weixin, R2.id.iv_pengyouquan, R2.id.iv_qcode, R2.id.tv_title02})
    public void onClick(View v) {
        // Each platform icon shares the same url, title and content together with this logo.
        int app_log = AppNameLogoUtil.getAppLogo();
        if (v.getId() == R.id.iv_qq) {
            UMShareUtil.getInstance().shareSinglePlatform(mActivity, app_log, SHARE_MEDIA.QQ, url, title, content);
        } else if (v.getId() == R.id.iv_qqkongjian) {
            UMShareUtil.getInstance().shareSinglePlatform(mActivity, app_log, SHARE_MEDIA.QZONE, url, title, content);
        } else if (v.getId() == R.id.iv_weixin) {
            // For the WEIXIN icon, only the two named package suffixes use the generic share;
            // every other package goes through UMShareOrderUtil with the user id.
            if (lastPackageName.equals("tcddriver") || lastPackageName.equals("ipaotuidlm")) {
                UMShareUtil.getInstance().shareSinglePlatform(mActivity, app_log, SHARE_MEDIA.WEIXIN, url, title, content);
            } else {
                UMShareOrderUtil umShareOrderUtil = new UMShareOrderUtil(mActivity);
                umShareOrderUtil.ShareNewUser(SharedUtil.getString("userid"));
            }
        } else if (v.getId() == R.id.iv_pengyouquan) {
            UMShareUtil.getInstance().shareSinglePlatform(mActivity, app_log, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, content);
        } else if (v.getId() == R.id.iv_qcode) {
            MyDialogShow();
        } else if (v.getId() == R.id.tv_title02) {
            intent = new Intent(mActivity, YaoQingMaAc.class);
            startActivity(intent);
        }
    }

    /**
     * Inflates a new dialog on every call and points ll_share and iv_code at its views, which
     * mybtmap later measures and draws into.
     */
    private void MyDialogShow() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_code, null);
        myCustomDialog = new MyCustomDialog(mContext, dialogView, 0.0f);
        myCustomDialog.setCancelable(true);
        myCustomDialog.show();
        ll_share = dialogView.findViewById(R.id.ll_share);
        iv_code = dialogView.findViewById(R.id.iv_code);

        if (lastPackageName.equals("tcddriver") || lastPackageName.equals("ipaotuidlm")) {
            ll_share.setBackgroundResource(R.drawable.dlm_sharecode);
        }

        // Shows the code straight from its URL so the dialog has content before any local file is
        // used.
        Glide.with(mActivity).load(code_url).into(iv_code);

        File sd_myphoto_share = new File(MyCodeNewSharePic);
        // Views report zero width and height until they are laid out, so the sizes are read inside
        // post callbacks. The nested post measures ll_share only after iv_code has been measured,
        // and only then calls mybtmap.
        if (!sd_myphoto_share.exists()) {
            iv_code.post(new Runnable() {
                @Override
                public void run() {
                    code_width = iv_code.getWidth();
                    code_height = iv_code.getHeight();
                    ll_share.post(new Runnable() {
                        @Override
                        public void run() {
                            code_width2 = ll_share.getWidth();
                            code_height2 = ll_share.getHeight();

                            mybtmap();
                        }
                    });
                }
            });
        } else {
            // A merged image is already on disk, so the downloaded code file is shown instead of
            // composing again.
            Glide.with(mActivity).load(MyCodePic).into(iv_code);
        }

        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCustomDialog.dismiss();
            }
        });

        TextView tv_sharecode = dialogView.findViewById(R.id.tv_sharecode);
        tv_sharecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCustomDialog.dismiss();
                // Reads the merged PNG back from disk. If mybtmap never saved it, decodeFile
                // returns null and nothing is shared.
                mBitmap = BitmapFactory.decodeFile(MyCodeNewSharePic);
                if (mBitmap != null) {
                    UMShareUtil.getInstance().shareImage(mActivity, mBitmap);
                }
            }
        });
        // Tapping the card itself does the same as the share text: it dismisses the dialog and
        // shares the saved merged image.
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCustomDialog.dismiss();
                mBitmap = BitmapFactory.decodeFile(MyCodeNewSharePic);
                if (mBitmap != null) {
                    UMShareUtil.getInstance().shareImage(mActivity, mBitmap);
                }
            }
        });
    }

    /**
     * A pull-to-refresh resets last_id to 0, which makes getList clear the adapter. Load-more asks
     * for another page only while isLoad is true. autoRefresh starts the first load.
     */
    private void initErlv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShareAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                last_id = 0;
                getList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLoad) {
                    getList();
                } else {
                    mRefreshLayout.finishLoadMore();
                    XToast.error(mContext, "没有更多数据了").show();
                }
            }
        });

        mRefreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("last_id", "" + last_id);

        // Only a first-page request clears the list; later pages are appended to the existing
        // rows.
        if (last_id == 0) {
            adapter.clear();
        }

        // Reset before the request, so a failed or empty response leaves load-more disabled.
        isLoad = false;
        WebUtil.getInstance().Post(null, "Api&c=AppInteract&a=getUserShare", maps, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                ShareBean bean = JsonUtil.dataToClass(result, ShareBean.class);
                if (bean != null) {
                    tv_money.setText("您已赢得" + bean.getCoupon_money_gets() + "元推荐奖励");
                    adapter.addData(bean.getList());
                    // For example, a page of 10 items sets isLoad to true. An empty page leaves it
                    // false, so the next load-more shows the no-more-data toast instead of
                    // posting.
                    if (bean.getList().size() > 0) {
                        isLoad = true;
                    }
                }

                // The empty state is judged on the whole accumulated list, not only on this page.
                if (adapter.getList().size() == 0) {
                    mLlStateful.showEmpty();
                } else {
                    mLlStateful.showContent();
                }
            }

            @Override
            public void onFail(String ex, String code) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK reloads the list from the first page through autoRefresh.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mRefreshLayout.autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Downloads the code image to MyCodePic only when that file is absent. The callbacks ignore
     * the outcome, so a later mybtmap may find no file there.
     */
    private void down() {
        File file = new File(MyCodePic);
        if (!file.exists())
            HttpDownLoadUtils.DownLoadFile(code_url, MyCodePic, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    Log.e(TAG, "下载完成");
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

    /**
     * Decodes the downloaded code and scales it to iv_code's measured size. It then picks a
     * background by package suffix, scales it to ll_share's size, merges the two and writes the
     * result to MyCodeNewSharePic as a PNG at quality 100.
     */
    private void mybtmap() {
        bitmap_sharecode = BitmapFactory.decodeFile(MyCodePic);
        bitmap_sharecode = PhotoUtil.zoomImage(bitmap_sharecode, code_width, code_height);

        if (lastPackageName.equals("tcddriver") || lastPackageName.equals("ipaotuidlm")) {
            bitmap_bg = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.dlm_sharecode);// 图片源
        } else {
            bitmap_bg = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ipt_sharecode);// 图片源
        }

        bitmap_bg = PhotoUtil.zoomImage(bitmap_bg, code_width2, code_height2);

        // 合成并保存分享图片
        try {
            bitmap_my = mergeBitmap(bitmap_bg, bitmap_sharecode);
            // mergeBitmap returns null when either input bitmap is null, for example when
            // decodeFile found no code file.
            if (bitmap_my == null) {
                XToast.error(mContext, "二维码错误").show();
                return;
            }

            File sd_myphoto_share = new File(MyCodeNewSharePic);
            // The old file is removed before the new one is written, so stale output does not
            // survive.
            if (sd_myphoto_share.exists()) {
                sd_myphoto_share.delete();
            }

            // try-with-resources closes the stream even if compress or flush throws.
            try (FileOutputStream out = new FileOutputStream(sd_myphoto_share)) {
                bitmap_my.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            iv_code.setImageBitmap(bitmap_sharecode);
            Log.e(TAG, "保存最终图片");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 合成图片
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        // Returns null rather than drawing a partial image; mybtmap treats this as a code error.
        if (firstBitmap == null || secondBitmap == null) {
            return null;
        }

        int x, y;
        // Places the code near the bottom-right corner of the background. For example, on a
        // 1080x1920 background where dp2px returns 405 and 375, the top-left offset is (675,
        // 1545).
        x = firstBitmap.getWidth() - DipPxUtil.dp2px(135.0f);
        y = firstBitmap.getHeight() - DipPxUtil.dp2px(125.0f);
        Log.e(TAG, "getWidth=" + firstBitmap.getWidth() + "//getHeight=" + firstBitmap.getHeight() + "//width=" + x + "//height=" + y);

        // The new bitmap matches the background's size and config. The background is drawn with an
        // identity matrix, and the code is drawn over it at (x, y).
        Bitmap newBitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(secondBitmap, x, y, null);
        return newBitmap;
    }

    /**
     * Recycles only the fields that were ever assigned; each field holds just the latest bitmap
     * from its step.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap_sharecode != null) {
            bitmap_sharecode.recycle();
        }

        if (bitmap_bg != null) {
            bitmap_bg.recycle();
        }

        if (bitmap_my != null) {
            bitmap_my.recycle();
        }

        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}
