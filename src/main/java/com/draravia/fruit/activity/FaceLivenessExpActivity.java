/*
 * Extends the liveness capture screen. Once capture succeeds it picks the highest-scoring captured
 * image and uploads it. It then either verifies the returned URL and reports a boolean through
 * VerifyCallback, or posts a sticky FaceDetectionEventBus with the URL and closes. The choice of
 * path and the callback itself sit in static fields that startWithMode sets before launch, so a
 * new launch replaces the previous ones. Failure paths show a dialog and, when a callback is set,
 * report false.
 */
package com.draravia.fruit.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.draravia.fruit.bean.VerifyTrueFaceBean;
import com.draravia.fruit.eventbus.FaceDetectionEventBus;
import com.draravia.ydd.bean.mine.UploadCodeBean;

import app.toast.ToastUtils;
import app.account.UiHelper;
import app.dialog2.LoadingDialog;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.net2.HttpUtils;
import org.greenrobot.eventbus.EventBus;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FaceLivenessExpActivity extends FaceLivenessActivity {
    public String imageUrl = "";
    /**
     * Static so it carries over from startWithMode into the new activity instance; cleared in
     * onStop.
     */
    public static VerifyCallback callback;
    /**
     * When true, a successful upload goes on to verifyImage; when false, the upload result is
     * posted as an event instead.
     */
    public static boolean callbackMode = true;

    public static void startWithMode(Context context, VerifyCallback callback, boolean callbackMode) {
        FaceLivenessExpActivity.callback = callback;
        FaceLivenessExpActivity.callbackMode = callbackMode;
        UiHelper.startActivityWithAnim(context, FaceLivenessExpActivity.class);
    }

    public static void start(Context context, VerifyCallback callback) {
        // Defaults to callback mode, so the uploaded image is verified before the callback hears
        // anything.
        startWithMode(context, callback, true);
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCacheMap,
                                     HashMap<String, ImageInfo> base64ImageCacheArray,
                                     int base64CacheImageType) {
        super.onLivenessCompletion(status, message, base64ImageCacheMap,
                base64ImageCacheArray, base64CacheImageType);
        // mIsCompletion is inherited from FaceLivenessActivity and must also be set; an OK status
        // alone does not start the upload.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            uploadBestImage(base64ImageCacheArray);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // On timeout, mViewBg is made visible, when it exists, before the message is shown.
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showToast("采集超时");
        }
    }

    private void showToast(String message) {
        // Shows an action dialog through UiHelper with this::finish as its action, not a toast.
        UiHelper.showActionDialog(this, message, this::finish);
    }

    private void uploadBestImage(HashMap<String, ImageInfo> imageMap) {
        String base64 = null;
        if (imageMap != null && imageMap.size() > 0) {
            final List<Map.Entry<String, ImageInfo>> list = new ArrayList<Map.Entry<String, ImageInfo>>(imageMap.entrySet());
            // 活体分数从大到小排序
            Collections.sort(list, (entry1, entry2) -> {
                // The score is the third "_"-separated part of the key, e.g. "x_y_0.93" gives
                // 0.93. Comparing entry2 to entry1 sorts the highest first, so with scores 0.93
                // and 0.81 the 0.93 image is taken.
                String score1 = entry1.getKey().split("_")[2];
                return Float.valueOf(entry2.getKey().split("_")[2]).compareTo(Float.valueOf(score1));
            });
            // 取活体分数最大的一张图片
            base64 = list.get(0).getValue().getBase64();
        }
        // A null or empty map leaves base64 null, which takes this failure branch just as an empty
        // string would.
        if (TextUtils.isEmpty(base64)) {
            showToast("获取图像数据失败！");
        } else {
            // 将base64转为二进制数组
            byte[] bytes = Base64Utils.decode(base64, Base64.NO_WRAP);
            uploadImage(bytes);
        }
    }


    private void uploadImage(byte[] imgArray) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showWithMessage("正在上传...");
        RequestBody imgRequset = RequestBody.create(imgArray, MediaType.parse("multipart/form-data"));
        // Sent as form field "img" with the current nanoTime as its file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("img", Long.toString(System.nanoTime()), imgRequset);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().uploadImg(part), new RequestCallback() {
            @Override
            public void httpSuccess(String result, int id) {
                loadingDialog.dismiss();
                UploadCodeBean bean = JsonUtils.parseString(result, UploadCodeBean.class);
                // A missing bean or a non-ok status reports failure to the callback and also posts
                // a "0" event before finishing.
                if (bean == null || !"ok".equals(bean.getStatus())) {
                    reportUploadFailure();
                    EventBus.getDefault().postSticky(new FaceDetectionEventBus("0", getImageUrl()));
                    finish();
                    return;
                }
                if (bean.getRes() != null && !TextUtils.isEmpty(bean.getRes().getUrl())) {
                    // 上传成功
                    setImageUrl(bean.getRes().getUrl());
                    // 自动调接口验证
                    if (isReturnResultOnly()) {
                        verifyImage(bean.getRes().getUrl());
                    } else {
                        EventBus.getDefault().postSticky(new FaceDetectionEventBus("1", getImageUrl()));
                        finish();
                    }


                } else {
                    reportUploadFailure();

                    EventBus.getDefault().postSticky(new FaceDetectionEventBus("0", getImageUrl()));

                    finish();
                }
            }

            @Override
            public void httpFail(String error, int id) {
                // In callback mode a network failure leaves the activity open; only the failure
                // dialog and the callback report follow.
                if (!isReturnResultOnly()) {
                    EventBus.getDefault().postSticky(new FaceDetectionEventBus("0", getImageUrl()));
                    finish();
                }
                loadingDialog.dismiss();
                reportUploadFailure();

            }
        }, 0);
    }

    public void verifyImage(String url) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showWithMessage("请求中...");
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is a JSON object holding the uploaded URL under "img".
            jsonObject.put("img", url);
            String json = jsonObject.toString();
            RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().verifyTrueFace(HttpUtils.requestJson(json)), new RequestCallback() {
                @Override
                public void httpSuccess(String result, int id) {
                    loadingDialog.dismiss();
                    VerifyTrueFaceBean bean = JsonUtils.parseString(result, VerifyTrueFaceBean.class);
                    if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
                        reportVerifyFailure();
                        return;
                    }
                    // Only a stat of exactly 1 counts as a true face; any other value reports
                    // false.
                    finishWithVerifyResult(bean.getRes().getStat() == 1);
                }

                @Override
                public void httpFail(String error, int id) {
                    loadingDialog.dismiss();
                    reportVerifyFailure();
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            reportVerifyFailure();
        }
    }

    private void finishWithVerifyResult(boolean success) {
        ToastUtils.showLong(success ? "数据验证成功！" : "数据验证失败!");
        // finish only schedules the close, so onStop has not yet cleared callback when the next
        // lines invoke it.
        finish();
        if (callback != null) {
            callback.onResult(success);
        }
    }

    private void reportUploadFailure() {
        showToast("数据上传失败！");
        if (callback != null) {
            callback.onResult(false);
        }
    }

    private void reportVerifyFailure() {
        showToast("验证接口请求失败！");
        if (callback != null) {
            callback.onResult(false);
        }
    }

    private String getImageUrl() {
        return imageUrl;
    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private static boolean isReturnResultOnly() {
        return callbackMode;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops the static callback, so results that arrive after the screen stops reach no
        // caller.
        callback = null;
    }

    public interface VerifyCallback {
        void onResult(boolean isTrueFace);
    }
}
