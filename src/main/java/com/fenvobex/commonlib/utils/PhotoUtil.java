/*
 * The static methods start the camera app or the album picker and read back the chosen picture.
 * byphoto saves the target file's path in SharedUtil before the camera starts, so the result
 * handler can read it back under "photopicker_imgpath". An instance uploads its paths one at a
 * time: each request starts from the previous request's success callback. Picture ids are gathered
 * in ids, and the handler gets a single message at the end: the id list, or 9999 with an error
 * text. Server address and login fields come from SharedUtil keys "ip", "app_v", "userid" and
 * "usertoken".
 */
package com.fenvobex.commonlib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.view.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Taking a photo with the camera app or picking one from the album, and uploading photos to the
 * server (Api&c=Photo&a=uploadPic), which answers each with its pic_id.
 */
public class PhotoUtil {
    Activity mActivity;
    Handler handler;
    int what;
    List<String> paths;
    int picType;
    LoadingDialog pop;
    /**
     * Picture ids in upload order, filled by the success callback and handed to the handler as is.
     */
    List<String> ids = new ArrayList<>();

    /**
     * When every path is uploaded, handler gets `what` with the List of picture ids (same order as
     * paths); on the first failure it gets 9999 with the error text.
     */
    public PhotoUtil(Activity mActivity, Handler handler, int what, List<String> paths, int picType, LoadingDialog pop) {
        this.mActivity = mActivity;
        this.handler = handler;
        this.what = what;
        this.paths = paths;
        this.picType = picType;
        this.pop = pop;
    }

    /**
     * type 1 offers camera and album, 0 the camera alone. The camera answers under cameraCode
     * with the photo's path in SharedUtil "photopicker_imgpath"; the album under albumCode, read
     * with getPicPtah.
     */
    public static void SelectCamera(final Activity activity, int type, final int cameraCode, final int albumCode) {
        // Only 0 skips the chooser; any other type shows both choices.
        if (type == 0) {
            byphoto(activity, cameraCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera entry; the other item opens the system picker for
                        // stored images.
                        if (which == 0) {
                            byphoto(activity, cameraCode);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, albumCode);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens the camera app; the photo goes to a new file under ActivityUtil.mSavePath whose path
     * is kept in SharedUtil "photopicker_imgpath".
     */
    public static void byphoto(Activity activity, int requestCode) {
        File file = newPhotoFile();
        // The path is stored before the camera starts, so the code handling the cameraCode result
        // can find the file by this key.
        SharedUtil.putString("photopicker_imgpath", file.getAbsolutePath());
        // The authority is the app's full name plus ".fileprovider". getUriForFile throws if the
        // file lies outside the paths the provider declares.
        Uri uri = FileProvider.getUriForFile(activity, ActivityUtil.getAppFullName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private static File newPhotoFile() {
        // Names are "photo_<current millis>.jpg", so two calls in the same millisecond get the
        // same file.
        return new File(ActivityUtil.mSavePath, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Copies the picture the album returned into a file of the app, shows it in imageView and
     * returns its path ("" when it cannot be read).
     */
    public static String getPicPtah(Activity activity, Intent data, ImageView imageView) {
        Uri uri = data.getData();
        if (uri == null) {
            return "";
        }
        File file = newPhotoFile();
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1, giving the app a file path of its own
            // for the album picture.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        String path = file.getAbsolutePath();
        // The preview is loaded from the copied file, not from the album URI.
        Glide.with(activity).load(path).centerCrop().into(imageView);
        return path;
    }

    public static Bitmap base64toBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Each axis scales on its own, so the aspect ratio is not kept. For example, 200x100 to
        // 100x100 gives factors 0.5 and 1.0.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Uploads the paths one after the other.
     */
    public void UploadImg() {
        upload(0);
    }

    /**
     * Reaching index == size means every path succeeded. An empty path list reports success at
     * once with an empty id list.
     */
    private void upload(final int index) {
        if (index == paths.size()) {
            if (pop != null) {
                pop.dismiss();
            }
            // The id list travels as the message's obj, under the caller's what code.
            handler.sendMessage(handler.obtainMessage(what, ids));
            return;
        }
        RequestParams request = new RequestParams(SharedUtil.getString("ip") + Http.uploadPic);
        request.setMultipart(true);
        request.addBodyParameter("app_v", SharedUtil.getString("app_v"));
        String user_id = SharedUtil.getString("userid");
        // User id and token are sent only when a user id is stored.
        if (!TextUtils.isEmpty(user_id)) {
            request.addBodyParameter("user_id", user_id);
            request.addBodyParameter("user_token", SharedUtil.getString("usertoken"));
        }
        request.addBodyParameter("pic_type", picType + "");
        request.addBodyParameter("pic", new File(paths.get(index)));
        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = JSONObject.parseObject(result);
                    // The reply's "data" field is itself JSON text, so it is parsed a second time
                    // to read pic_id.
                    if ("Success".equals(obj.getString("State"))) {
                        ids.add(JSONObject.parseObject(obj.getString("data")).getString("pic_id"));
                        // The next upload starts only after this one succeeds, which keeps ids in
                        // the same order as paths.
                        upload(index + 1);
                    } else {
                        // A refusal stops the chain: the remaining paths are not uploaded, and the
                        // server's "info" text is the error.
                        fail(obj.getString("info"));
                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON ends the chain the same way.
                    fail("图片上传失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                fail(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                fail("图片上传取消");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The ids gathered so far are dropped; the handler gets only code 9999 with the error text as
     * obj.
     */
    private void fail(String error) {
        if (pop != null) {
            pop.dismiss();
        }
        handler.sendMessage(handler.obtainMessage(9999, error));
    }
}
