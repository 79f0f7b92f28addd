/*
 * Sends an avatar reference to the server for a pass/fail check, or uploads a local image file,
 * and reports the outcome through AvatarVerifyCallback. Each method rejects empty input at once,
 * then shows a loading dialog, enqueues one request, and dismisses the dialog in both the failure
 * and success handlers before parsing the JSON reply into a bean. The two verify methods differ.
 * verifyAvatar posts a JSON string through enqueueCallWithCode and reports a rejected avatar as
 * onFail with a toast. verifyAvatarJson posts a map body through enqueueCall and reports a
 * rejected avatar as onSuccess(null).
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.draravia.fruit.bean.VerifyAvatarBean;
import com.draravia.ydd.bean.mine.UploadCodeBean;

import app.dialog2.LoadingDialog;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * des:用户头像验证类
 **/
public class AvatarVerifier {

    /**
     * 上传头像到服务器进行验证。此方法仅会返回验证结果，不会直接修改用户资料
     *
     * @param context       上下文
     * @param filePublicUrl 图片的云存储文件名
     * @param callback      回调
     */
    public static void verifyAvatar(Context context, String filePublicUrl, AvatarVerifyCallback callback) {
        // Empty or null input fails at once, with no dialog and no request. The callback may be
        // null on every path, so each call to it is guarded.
        if (TextUtils.isEmpty(filePublicUrl)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        // Both handlers dismiss this dialog before doing anything else, so every path after the
        // request is enqueued closes it.
        final LoadingDialog loading = new LoadingDialog(context);

        loading.showWithMessage("正在验证...");

        // The capacity is 1 because the body carries only the single "avatar" key.
        Map<String, Object> params = new HashMap<>(1);
        params.put("avatar", filePublicUrl);

        String json_params = JsonUtils.toJson(params);

        // The body is serialized to a JSON string and wrapped by requestJson. The trailing 0 is
        // passed to enqueueCallWithCode unchanged.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().checkAvatar2(HttpUtils.requestJson(json_params)), new RequestCallback() {

            @Override
            public void httpFail(String msg, int code) {
                loading.dismiss();
                ToastUtils.showLong("网络请求失败");
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void httpSuccess(String data, int code) {
                loading.dismiss();
                // 解析数据
                VerifyAvatarBean bean = JsonUtils.parseString(data, VerifyAvatarBean.class);
                // An unparsable reply, a status other than "ok", or a missing res all get the same
                // error toast. The null check comes first so that getStatus is never called on
                // null.
                if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
                    ToastUtils.showLong("人像验证错误！");
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                // 校验是否通过
                if (bean.getRes().getStat() != 1) {
                    ToastUtils.showLong("人像验证失败！");
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                // 验证通过

                if (callback != null) {
                    // The same reference the caller passed in is returned, not a value from the
                    // server.
                    callback.onSuccess(filePublicUrl);
                }
            }
        }, 0);
    }


    /**
     * Same check as verifyAvatar, but the body is sent as a map through requestJsonMap and
     * enqueueCall. A rejected avatar comes back as onSuccess(null), so callers must null-check
     * filePath to tell a rejection from a pass.
     */
    public static void verifyAvatarJson(Context context, String filePublicUrl, AvatarVerifyCallback callback) {
        if (TextUtils.isEmpty(filePublicUrl)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        final LoadingDialog loading = new LoadingDialog(context);

        loading.showWithMessage("正在验证...");

        Map<String, Object> params = new HashMap<>(1);
        params.put("avatar", filePublicUrl);


        RequestHelper.enqueueCall(HttpUtils.getApiService().checkAvatar(HttpUtils.requestJsonMap(params)), new RequestCallback() {
            @Override
            public void httpFail(String output, int code) {

                loading.dismiss();
                ToastUtils.showLong("网络请求失败");
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void httpSuccess(String data, int code) {
                loading.dismiss();
                // 解析数据
                VerifyAvatarBean bean = JsonUtils.parseString(data, VerifyAvatarBean.class);
                // A null bean is handled on its own here, which keeps the later bean.getMsg() call
                // from running on null.
                if (bean == null) {
                    ToastUtils.showLong("人像验证错误！");
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }

                if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {

                    // For a non-ok status or a missing res, the server's own message is shown
                    // instead of a fixed text.
                    ToastUtils.showLong(bean.getMsg());
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                // 校验是否通过, 未通过时回调 null
                if (bean.getRes().getStat() != 1) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    return;
                }
                // 验证通过

                if (callback != null) {
                    callback.onSuccess(filePublicUrl);
                }
            }
        });
    }


    /**
     * 上传头像到服务器
     *
     * @param context  上下文
     * @param uri      本地文件路径
     * @param callback 回调
     */
    public static void uploadAvatar(Context context, String uri, AvatarVerifyCallback callback) {
        // uri is used as a local file system path, not a content URI string.
        if (TextUtils.isEmpty(uri)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        final LoadingDialog loading = new LoadingDialog(context);
        loading.showWithMessage("正在上传...");
        File file = new File(uri);
        // 创建 RequestBody，用于封装构建RequestBody, 生成图片的请求体
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(file, okhttp3.MediaType.parse("multipart/form-data"));

        // 创建 MultipartBody.Part，用于封装图片文件的请求信息
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData(/*参数名称*/"img", /*文件名称*/file.getName(), requestBody);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().uploadImg(part), new RequestCallback() {

            @Override
            public void httpFail(String msg, int code) {
                loading.dismiss();
                // The failure toast appends the server or network message, formatted with
                // Locale.CHINA.
                ToastUtils.showLong(String.format(Locale.CHINA, "上传失败！%s", msg));
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void httpSuccess(String data, int code) {
                loading.dismiss();
                // 解析数据
                UploadCodeBean bean = JsonUtils.parseString(data, UploadCodeBean.class);
                // A reply is treated as a successful upload only if it parses, has status "ok",
                // has a res, and has a non-empty URL.
                if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null || TextUtils.isEmpty(bean.getRes().getUrl())) {
                    ToastUtils.showLong("上传失败！");
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }

                // 上传成功, 返回上传后的文件路径
                if (callback != null) {
                    // The URL returned by the server is passed back, not the local path that was
                    // uploaded.
                    callback.onSuccess(bean.getRes().getUrl());
                }
            }
        }, 0);
    }

    /**
     * onSuccess carries a URL or reference, or null for a rejection in verifyAvatarJson. onFail
     * carries no detail, because the reason is shown as a toast where one is shown at all.
     */
    public interface AvatarVerifyCallback {
        void onSuccess(String filePath);

        void onFail();
    }
}
