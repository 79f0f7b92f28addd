// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the beauty panel's interface to the beauty engine.
package com.tencent.liteav.demo.beauty;

import android.graphics.Bitmap;

public interface IBeautyKit {
    void setBeautyLevel(int beautyLevel);

    void setBeautyStyle(int beautyStyle);

    void setChinLevel(int chinSlimLevel);

    void setEyeAngleLevel(int eyeAngleLevel);

    void setEyeDistanceLevel(int eyeDistanceLevel);

    void setEyeLightenLevel(int eyeLightenLevel);

    void setEyeScaleLevel(int eyeScaleLevel);

    void setFaceBeautyLevel(int beautyLevel);

    void setFaceShortLevel(int faceShortLevel);

    void setFaceSlimLevel(int faceSlimLevel);

    void setFaceVLevel(int faceVLevel);

    void setFilter(Bitmap bitmap, int level);

    void setFilterStrength(float filterStrength);

    void setForeheadLevel(int foreheadLevel);

    void setGreenScreenFile(String file);

    void setLipsThicknessLevel(int lipsThicknessLevel);

    void setMotionMute(boolean needMute);

    void setMotionTmpl(String motionTmpl);

    void setMouthShapeLevel(int mouthShapeLevel);

    void setNosePositionLevel(int nosePositionLevel);

    void setNoseSlimLevel(int noseSlimLevel);

    void setNoseWingLevel(int noseWingLevel);

    void setPounchRemoveLevel(int pounchRemoveLevel);

    void setRuddyLevel(int ruddyLevel);

    void setSmileLinesRemoveLevel(int smileLinesRemoveLevel);

    void setToothWhitenLevel(int toothWhitenLevel);

    void setWhitenessLevel(int whitenessLevel);

    void setWrinkleRemoveLevel(int wrinkleRemoveLevel);
}
