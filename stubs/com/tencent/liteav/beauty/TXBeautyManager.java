// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: beauty settings; they are accepted and do nothing.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {
    public void setBeautyLevel(int beautyLevel) {
    }

    public void setBeautyStyle(int beautyStyle) {
    }

    public void setChinLevel(int chinSlimLevel) {
    }

    public void setEyeAngleLevel(int eyeAngleLevel) {
    }

    public void setEyeDistanceLevel(int eyeDistanceLevel) {
    }

    public void setEyeLightenLevel(int eyeLightenLevel) {
    }

    public void setEyeScaleLevel(int eyeScaleLevel) {
    }

    public void setFaceBeautyLevel(int beautyLevel) {
    }

    public void setFaceShortLevel(int faceShortLevel) {
    }

    public void setFaceSlimLevel(int faceSlimLevel) {
    }

    public void setFaceVLevel(int faceVLevel) {
    }

    public void setFilter(Bitmap bitmap) {
    }

    public void setFilterStrength(float filterStrength) {
    }

    public void setForeheadLevel(int foreheadLevel) {
    }

    public void setGreenScreenFile(String file) {
    }

    public void setLipsThicknessLevel(int lipsThicknessLevel) {
    }

    public void setMotionMute(boolean needMute) {
    }

    public void setMotionTmpl(String motionTmpl) {
    }

    public void setMouthShapeLevel(int mouthShapeLevel) {
    }

    public void setNosePositionLevel(int nosePositionLevel) {
    }

    public void setNoseSlimLevel(int noseSlimLevel) {
    }

    public void setNoseWingLevel(int noseWingLevel) {
    }

    public void setPounchRemoveLevel(int pounchRemoveLevel) {
    }

    public void setRuddyLevel(int ruddyLevel) {
    }

    public void setSmileLinesRemoveLevel(int smileLinesRemoveLevel) {
    }

    public void setToothWhitenLevel(int toothWhitenLevel) {
    }

    public void setWhitenessLevel(int whitenessLevel) {
    }

    public void setWrinkleRemoveLevel(int wrinkleRemoveLevel) {
    }
}
