package app.floating;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draravia.ydd.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.net.RequestHelper;
import app.toast.CustomToast;
import app.dialog2.ShareImageDialog;
import app.net2.HttpUtils;
import app.config2.AppConfig;

import timber.log.Timber;

/**
 * Static helpers for sharing through the Umeng share SDK, the WeChat open SDK and a direct QQ
 * intent. Every method needs a live Activity.
 */
public final class ShareHelper {

    /**
     * Whichever platform the user picks in the dialog, the same shareUrl is shared as an image.
     * The url argument the dialog passes back is not used.
     */
    public static void showShareDialog(Activity activity, String shareUrl) {
        ShareImageDialog shareImageDialog = new ShareImageDialog(activity, shareUrl, 0);
        shareImageDialog.setListener((url, type) -> {
            ShareHelper.shareImage(activity, shareUrl, type, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Timber.d("UMShareListener onStart");
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Timber.d("UMShareListener onResult");
                    // Only onResult reports the share to the server. Errors and cancels report
                    // nothing. No callback is passed, so nothing here reacts to how the report
                    // turns out.
                    RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().fruitShareComplete(), null, 0);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Timber.d("UMShareListener onError");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Timber.d("UMShareListener onCancel");
                }
            });
        });
        shareImageDialog.show();
    }


    /**
     * 分享文字到微信好友
     */
    public static void shareTextToWeixin(Activity activity, String content) {
        // This is a text-only share to a WeChat chat with no callback. The caller never learns
        // whether it succeeded or was cancelled.
        new ShareAction(activity).withText(content)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    /**
     * 分享图片到微信朋友圈
     */
    public static void shareImageToTimeline(Activity activity, String imagePath) {
        UMImage image = new UMImage(activity, imagePath);

        new ShareAction(activity).withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    /**
     * 分享图片
     */
    public static void shareImage(Activity activity,
                                  String imagePath,
                                  SHARE_MEDIA shareMedia,
                                  UMShareListener listener) {
        //分享图片
        UMImage image = new UMImage(activity, imagePath);
        // The app icon is attached as the thumbnail of the shared image.
        UMImage thumb = new UMImage(activity, R.mipmap.icon);
        image.setThumb(thumb);
        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(shareMedia)
                .setCallback(listener)
                .share();
    }


    /**
     * 分享网页
     */
    public static void shareWebPage(Activity activity,
                                    String title,
                                    String desc,
                                    String shareImg,
                                    String shareUrl,
                                    SHARE_MEDIA shareMedia,
                                    UMShareListener listener) {

        //创建umeng URL Media分享需要的 Media
        UMWeb umWeb = new UMWeb(shareUrl);
        //设置标题文字
        umWeb.setTitle(title);
        //设置缩略图，没有图片时使用应用图标
        if (TextUtils.isEmpty(shareImg)) {
            // With a null or empty shareImg, the app icon becomes the card thumbnail.
            UMImage thumb = new UMImage(activity, R.mipmap.icon);
            umWeb.setThumb(thumb);
        } else {
            //设置图片链接
            UMImage thumb = new UMImage(activity, shareImg);
            // The remote image gets the app icon as its own nested thumbnail.
            UMImage iconThumb = new UMImage(activity, R.mipmap.icon);
            //设置缩略图
            thumb.setThumb(iconThumb);
            umWeb.setThumb(thumb);
        }
        umWeb.setDescription(desc);

        new ShareAction(activity)
                .withMedia(umWeb)
                .setPlatform(shareMedia)
                .setCallback(listener)
                .share();
    }

    /**
     * 分享微信小程序
     *
     * @param thumPath 小程序封面图URL地址
     * @param path     小程序路径
     * @param title    小程序标题
     * @param desc     小程序描述
     */
    public static void shareMiniProgram(String thumPath,
                                        Activity activity,
                                        String path,
                                        String title,
                                        String desc) {

        // The failure toast is posted with runOnUiThread, so this method may be called off the
        // main thread. On null bytes nothing is sent to WeChat.
        byte[] tumbData = app.core.module.floating.ResourceSaver.downloadBytes(thumPath);
        if (tumbData == null) {
            activity.runOnUiThread(() -> CustomToast.showToast(activity, "分享加载失败"));
            return;
        }

        String appid = "YOUR_WECHAT_APP_ID";//微信开放平台 appid
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = desc;               // 小程序消息desc
        msg.thumbData = tumbData;                      // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" plus the current millis, e.g. "webpage1234". Two
        // requests in the same millisecond would share a tag.
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        // Session scene, so the card goes to a chat, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享到小程序卡片
     *
     * @param title    小程序卡片标题
     * @param desc     小程序卡片描述
     * @param thumPath 小程序卡片图片封面
     * @param oriPath  小程序页面路径
     */
    public static void shareMiniProgramCard(Activity activity,
                                            String title,
                                            String desc,
                                            String thumPath,
                                            String oriPath) {
        // oriPath is used both as the UMMin constructor argument and as the page path. thumPath
        // goes to UMImage unchanged.
        UMMin umMin = new UMMin(oriPath);
        umMin.setThumb(new UMImage(activity, thumPath));
        umMin.setTitle(title);
        umMin.setDescription(desc);
        umMin.setPath(oriPath);
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    /**
     * 在前缀后追加当前时间戳
     * 格式 前缀+currentTimeStamp
     */
    public static String appendTimestamp(String prefix) {
        // A null prefix yields the bare millis, not "null" followed by the millis.
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }


    /**
     * 分享网页
     */
    public static void shareWebLink(Activity activity,
                                    String title,
                                    String desc,
                                    String shareUrl,
                                    SHARE_MEDIA shareMedia,
                                    UMShareListener listener) {
        //创建umeng URL Media分享需要的 Media
        UMWeb umWeb = new UMWeb(shareUrl);
        //设置标题文字
        umWeb.setTitle(title);
        //设置缩略图
        UMImage thumb = new UMImage(activity, R.mipmap.icon);
        umWeb.setThumb(thumb);
        umWeb.setDescription(desc);

        new ShareAction(activity)
                .withMedia(umWeb)
                .setPlatform(shareMedia)
                .setCallback(listener)
                .share();
    }

    /**
     * 先加载封面图，再分享微信小程序
     */
    public static void shareMiniProgramWithImage(Activity activity,
                                                 String appId,
                                                 String thumPath,
                                                 String title,
                                                 String path,
                                                 UMShareListener listener) {
        // The loaded Bitmap is never used: UMMin gets thumPath again. The load only decides when
        // sharing starts. If the load never delivers a resource, nothing is shared.
        Glide.with(activity).asBitmap().load(thumPath).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                          @Nullable Transition<? super Bitmap> transition) {

                // The share is started on the UI thread even when the load result arrives
                // elsewhere.
                activity.runOnUiThread(() -> {
                    // The title also fills the description. The mini program id comes from
                    // AppConfig.wechatMiniId, not from the parameters.
                    UMMin umMin = new UMMin(appId);
                    //设置标题文字
                    umMin.setTitle(title);

                    //设置描述信息
                    umMin.setDescription(title);

                    umMin.setPath(path);

                    //设置缩略图
                    UMImage thumb = new UMImage(activity, thumPath);
                    umMin.setThumb(thumb);
                    umMin.setUserName(AppConfig.wechatMiniId);
                    new ShareAction(activity)
                            .withMedia(umMin)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(listener)
                            .share();
                });
            }

            // Left empty, so nothing is released or shown here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }


    /**
     * This inserts the bitmap into MediaStore, adding an entry to the user's images on every call.
     * It then targets QQ's JumpActivity through a chooser. Any exception is caught, logged and shown
     * to the user as a toast; the caller is not told.
     */
    public static void shareBitmapToQq(Activity activity, Bitmap bitmap) {
        try {
            ContentResolver cr = activity.getContentResolver();
            String url = MediaStore.Images.Media.insertImage(cr, bitmap, null, null);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(comp);
            activity.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            Timber.e(e, "shareBitmapToQq failed");
            activity.runOnUiThread(() -> CustomToast.showToast(activity, "分享加载失败"));
        }
    }

    /**
     * Builds a relative path. For example, shareId "12" and fstr "ab" give
     * "/pages/goods/detail/detail?id=12&fstr=ab". Values are not URL-encoded, and a null appends
     * "null".
     */
    public static String buildGoodsDetailPath(String shareId, String fstr) {
        return new StringBuffer("/pages/goods/detail/detail").append("?id=").append(shareId).append("&fstr=").append(fstr).toString();
    }

    /**
     * 分享图片
     */
    public static void shareBitmap(Activity activity,
                                   Bitmap shareImg,
                                   SHARE_MEDIA shareMedia,
                                   UMShareListener listener) {
        //分享图片
        UMImage image = new UMImage(activity, shareImg);
        // Shares the in-memory bitmap directly, with no thumbnail set.
        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(shareMedia)
                .setCallback(listener)
                .share();
    }
}
