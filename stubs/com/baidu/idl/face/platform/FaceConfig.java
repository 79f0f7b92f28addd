// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.FaceConfig, the detection thresholds), not served here. No
// detection runs here, so the values are kept and not used.
package com.baidu.idl.face.platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceConfig {
    private final Map<String, Object> values = new HashMap<>();

    public void setBlurnessValue(float v) { values.put("blurness", v); }
    public void setBrightnessValue(float v) { values.put("brightness", v); }
    public void setBrightnessMaxValue(float v) { values.put("brightnessMax", v); }
    public void setOcclusionLeftEyeValue(float v) { values.put("occlusionLeftEye", v); }
    public void setOcclusionRightEyeValue(float v) { values.put("occlusionRightEye", v); }
    public void setOcclusionNoseValue(float v) { values.put("occlusionNose", v); }
    public void setOcclusionMouthValue(float v) { values.put("occlusionMouth", v); }
    public void setOcclusionLeftContourValue(float v) { values.put("occlusionLeftContour", v); }
    public void setOcclusionRightContourValue(float v) { values.put("occlusionRightContour", v); }
    public void setOcclusionChinValue(float v) { values.put("occlusionChin", v); }
    public void setHeadPitchValue(int v) { values.put("headPitch", v); }
    public void setHeadYawValue(int v) { values.put("headYaw", v); }
    public void setHeadRollValue(int v) { values.put("headRoll", v); }
    public void setMinFaceSize(int v) { values.put("minFaceSize", v); }
    public void setNotFaceValue(float v) { values.put("notFace", v); }
    public void setEyeClosedValue(float v) { values.put("eyeClosed", v); }
    public void setCacheImageNum(int v) { values.put("cacheImageNum", v); }
    public void setLivenessTypeList(List<LivenessTypeEnum> v) { values.put("livenessTypes", v); }
    public void setLivenessRandom(boolean v) { values.put("livenessRandom", v); }
    public void setSound(boolean v) { values.put("sound", v); }
    public void setScale(float v) { values.put("scale", v); }
    public void setCropHeight(int v) { values.put("cropHeight", v); }
    public void setCropWidth(int v) { values.put("cropWidth", v); }
    public void setEnlargeRatio(float v) { values.put("enlargeRatio", v); }
    public void setSecType(int v) { values.put("secType", v); }
    public void setFaceClosedRatio(float v) { values.put("faceClosedRatio", v); }
    public void setFaceFarRatio(float v) { values.put("faceFarRatio", v); }
    public void setTimeDetectModule(long v) { values.put("timeDetectModule", v); }
}
