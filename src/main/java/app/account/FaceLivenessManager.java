/*
 * Runs a face liveness check. It requests camera and storage permissions, initializes the face SDK
 * with the rule name and license file from AppConfig, and then, on the main thread, applies
 * quality and liveness thresholds and opens FaceLivenessExpActivity. Calls must follow this order:
 * applyFaceConfig reads the SDK's config object and writes it back, so it runs only after
 * initSuccess. The constructor fills the liveness action list, reducing six actions to three
 * chosen at random. That list is handed to the SDK config on every start. getInstance returns a
 * shared instance, but the public constructor lets callers create others, each with its own random
 * set.
 */
package app.account;

import android.Manifest;
import android.content.Context;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.draravia.fruit.activity.FaceLivenessExpActivity;
import com.draravia.ydd.YddApp;

import app.config2.AppConfig;
import app.toast.ToastUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FaceLivenessManager {
    /**
     * Filled once per instance, so every check started through the same instance uses the same
     * three actions.
     */
    private final List<LivenessTypeEnum> livenessTypes = new ArrayList<>();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile FaceLivenessManager sInstance;

    public static FaceLivenessManager getInstance() {
        if (sInstance == null) {
            synchronized (FaceLivenessManager.class) {
                if (sInstance == null) {
                    sInstance = new FaceLivenessManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Public, so direct construction bypasses the singleton and draws a fresh random action set.
     */
    public FaceLivenessManager() {
        initLivenessTypes();
    }

    public void startLiveness(Context context, FaceLivenessExpActivity.VerifyCallback verifyCallback) {
        // Defaults canVerify to true.
        startLiveness(context, verifyCallback, true);
    }

    public void startLiveness(final Context context, final FaceLivenessExpActivity.VerifyCallback verifyCallback, final boolean canVerify){
        // All three permissions must be granted; a partial grant only shows a toast and the SDK is
        // not initialized.
        XXPermissions.with(context)
                .permission(new String[]{Manifest.permission.CAMERA})
                .permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            ToastUtils.showLong("获取权限成功");
                            FaceSDKManager.getInstance().initialize(context, AppConfig.faceRuleName, AppConfig.faceLicenseFile, new IInitCallback() {
                                @Override
                                public void initSuccess() {
                                    // Posting to the main thread makes the toast, config and
                                    // activity launch run there, whichever thread the SDK reports
                                    // success on.
                                    YddApp.postOnMainThread(() -> {
                                        ToastUtils.showLong("初始化成功！");
                                        applyFaceConfig();
                                        FaceLivenessExpActivity.startWithMode(context, verifyCallback, canVerify);//启动人脸识别界面
                                    });
                                }

                                @Override
                                public void initFailure(int errCode, String errMsg) {
                                    // Failure only shows the SDK's message; no activity is started
                                    // and the verify callback is not called here.
                                    YddApp.postOnMainThread(() -> ToastUtils.showLong("初始化失败！" + errMsg));
                                }
                            });
                        } else {
                            ToastUtils.showLong("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // never means the user denied permanently, so the app's permission
                        // settings page is opened for the denied list.
                        if (never) {
                            // 用户勾选了不再提示
                            ToastUtils.showLong("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(context, denied);
                        } else {
                            ToastUtils.showLong("获取权限失败");
                        }
                    }
                });
    }

    /**
     * 人脸质量默认阈值
     */
    public static class FaceThresholds {
        // 模糊度
        public static final float BLUR_VALUE = 0.6f;
        // 光照
        public static final float BRIGHTNESS_VALUE = 40;
        /**
         * With BRIGHTNESS_VALUE, the accepted brightness range is 40 to 220.
         */
        public static final float BRIGHTNESS_MAX_VALUE = 220f;
        // 遮挡
        public static final float OCCLUSION_LEFT_EYE_VALUE = 0.8f;
        /**
         * Every occlusion limit uses the same 0.8 value.
         */
        public static final float OCCLUSION_RIGHT_EYE_VALUE = 0.8f;
        public static final float OCCLUSION_NOSE_VALUE = 0.8f;
        public static final float OCCLUSION_MOUTH_VALUE = 0.8f;
        public static final float OCCLUSION_LEFT_CONTOUR_VALUE = 0.8f;
        public static final float OCCLUSION_RIGHT_CONTOUR_VALUE = 0.8f;
        public static final float OCCLUSION_CHIN_VALUE = 0.8f;
        // 头部姿态角度
        public static final int HEAD_PITCH_VALUE = 20;
        /**
         * Yaw allows 18 degrees, tighter than pitch and roll at 20.
         */
        public static final int HEAD_YAW_VALUE = 18;
        public static final int HEAD_ROLL_VALUE = 20;
    }

    /**
     * 配置人脸参数
     */
    private void applyFaceConfig() {
        // The SDK's current config is modified in place and written back below, so any field not
        // set here keeps its SDK default.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // 质量-模糊度
        config.setBlurnessValue(FaceThresholds.BLUR_VALUE);
        // 质量-最低光照
        config.setBrightnessValue(FaceThresholds.BRIGHTNESS_VALUE);
        // 质量-最高光照
        config.setBrightnessMaxValue(FaceThresholds.BRIGHTNESS_MAX_VALUE);
        // 质量-左眼遮挡
        config.setOcclusionLeftEyeValue(FaceThresholds.OCCLUSION_LEFT_EYE_VALUE);
        // 质量-右眼遮挡
        config.setOcclusionRightEyeValue(FaceThresholds.OCCLUSION_RIGHT_EYE_VALUE);
        // 质量-鼻子遮挡
        config.setOcclusionNoseValue(FaceThresholds.OCCLUSION_NOSE_VALUE);
        // 质量-嘴巴遮挡
        config.setOcclusionMouthValue(FaceThresholds.OCCLUSION_MOUTH_VALUE);
        // 质量-左脸颊遮挡
        config.setOcclusionLeftContourValue(FaceThresholds.OCCLUSION_LEFT_CONTOUR_VALUE);
        // 质量-右脸颊遮挡
        config.setOcclusionRightContourValue(FaceThresholds.OCCLUSION_RIGHT_CONTOUR_VALUE);
        // 质量-下颌遮挡
        config.setOcclusionChinValue(FaceThresholds.OCCLUSION_CHIN_VALUE);
        // 质量-人脸姿态角度
        config.setHeadPitchValue(FaceThresholds.HEAD_PITCH_VALUE);
        config.setHeadYawValue(FaceThresholds.HEAD_YAW_VALUE);
        config.setHeadRollValue(FaceThresholds.HEAD_ROLL_VALUE);
        // 人脸检测-最小人脸
        config.setMinFaceSize(200);
        // 人脸检测-非人脸阀值
        config.setNotFaceValue(0.6f);
        // 活体检测-闭眼阀值
        config.setEyeClosedValue(0.7f);
        // 活体检测-缓存图片数量
        config.setCacheImageNum(3);
        // 活体检测-动作活体列表
        config.setLivenessTypeList(livenessTypes);
        // 活体检测-动作随机
        config.setLivenessRandom(true);
        // 活体检测-开启提示音
        config.setSound(true);

        config.setScale(1.0f);
        // 采集-裁剪尺寸
        config.setCropHeight(640);
        config.setCropWidth(480);
        // 采集-人脸框放大比例
        config.setEnlargeRatio(1.5f);
        config.setSecType(0);

        config.setFaceClosedRatio(1.0F);
        config.setFaceFarRatio(0.4F);
        // 识别-超时时间，单位：毫秒
        config.setTimeDetectModule(15 * 1000);

        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    private void initLivenessTypes() {
        // Clearing first keeps the list at three entries even if this runs again on the same
        // instance.
        livenessTypes.clear();
        livenessTypes.add(LivenessTypeEnum.Eye);    //眨眼
        livenessTypes.add(LivenessTypeEnum.Mouth);  //张嘴
        livenessTypes.add(LivenessTypeEnum.HeadUp);
        livenessTypes.add(LivenessTypeEnum.HeadDown);
        livenessTypes.add(LivenessTypeEnum.HeadLeft);
        livenessTypes.add(LivenessTypeEnum.HeadRight);

        // 随机移除动作，只保留3个
        Random r = new Random();
        // Six entries go in, so the loop runs exactly three times. For example, nextInt(6) may
        // return 2, which removes the third entry and shifts later ones down. The next pick is
        // nextInt(5), and so on until three remain.
        while (livenessTypes.size() > 3) {
            int k = r.nextInt(livenessTypes.size());
            livenessTypes.remove(k);
            // Logs the removed index, not the action that was removed.
            Timber.d("--Random--%s", k);
        }
    }
}
