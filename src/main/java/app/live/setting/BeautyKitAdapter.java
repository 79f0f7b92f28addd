/*
 * Implements the beauty-kit interface by forwarding each setting (smoothing, whitening, face and
 * feature shaping, filters, motion templates, green screen) to the beauty manager of the held
 * LiveRoom. Every setter reads engine when it is called and does nothing when it is null, so
 * settings made before an engine is supplied are dropped rather than queued. The manager is
 * fetched through getBeautyManager() on each call instead of being cached. Values pass through
 * unchanged except the filter strength, which is scaled down by ten.
 */
package app.live.setting;

import android.graphics.Bitmap;

import com.tencent.liteav.demo.beauty.IBeautyKit;

import app.live.player.LiveRoom;

/**
 * 把美颜设置转给直播间的美颜管理器
 */
public class BeautyKitAdapter implements IBeautyKit {

    /**
     * Public and not final, so callers may swap or clear it later. Each setter picks up the
     * current value, and settings already sent to an earlier engine are not replayed to the new
     * one.
     */
    public LiveRoom engine;

    /**
     * A null engine is accepted; the adapter then ignores every setting until the field is
     * assigned.
     */
    public BeautyKitAdapter(LiveRoom engine) {
        this.engine = engine;
    }
    @Override
    public void setBeautyLevel(int beautyLevel) {
        // The same null guard and one-line forward are repeated in each setter below. A new setter
        // must keep the guard, or a call made without an engine throws NullPointerException.
        if (engine != null) {
            engine.getBeautyManager().setBeautyLevel(beautyLevel);
        }
    }

    @Override
    public void setBeautyStyle(int beautyStyle) {
        if (engine != null) {
            engine.getBeautyManager().setBeautyStyle(beautyStyle);
        }
    }

    @Override
    public void setChinLevel(int chinSlimLevel) {
        if (engine != null) {
            engine.getBeautyManager().setChinLevel(chinSlimLevel);
        }
    }

    @Override
    public void setEyeAngleLevel(int eyeAngleLevel) {
        if (engine != null) {
            engine.getBeautyManager().setEyeAngleLevel(eyeAngleLevel);

        }
    }

    @Override
    public void setEyeDistanceLevel(int eyeDistanceLevel) {
        if (engine != null) {
            engine.getBeautyManager().setEyeDistanceLevel(eyeDistanceLevel);

        }
    }

    @Override
    public void setEyeLightenLevel(int eyeLightenLevel) {
        if (engine != null) {
            engine.getBeautyManager().setEyeLightenLevel(eyeLightenLevel);

        }
    }

    @Override
    public void setEyeScaleLevel(int eyeScaleLevel) {
        if (engine != null) {
            engine.getBeautyManager().setEyeScaleLevel(eyeScaleLevel);
        }
    }

    @Override
    public void setFaceBeautyLevel(int beautyLevel) {
        if (engine != null) {
            engine.getBeautyManager().setFaceBeautyLevel(beautyLevel);
        }
    }

    @Override
    public void setFaceShortLevel(int faceShortLevel) {
        if (engine != null) {
            engine.getBeautyManager().setFaceShortLevel(faceShortLevel);

        }
    }

    @Override
    public void setFaceSlimLevel(int faceSlimLevel) {
        if (engine != null) {
            engine.getBeautyManager().setFaceSlimLevel(faceSlimLevel);

        }
    }

    @Override
    public void setFaceVLevel(int faceVLevel) {
        if (engine != null) {
            engine.getBeautyManager().setFaceVLevel(faceVLevel);
        }
    }

    @Override
    public void setFilter(Bitmap bitmap, int level) {
        if (engine != null) {
            engine.getBeautyManager().setFilter(bitmap);
        }
    }

    @Override
    public void setFilterStrength(float filterStrength) {
        if (engine != null) {
            // The kit's strength is divided by ten in float arithmetic before forwarding: 5
            // becomes 0.5f, 10 becomes 1.0f and 0 stays 0.0f.
            engine.getBeautyManager().setFilterStrength(filterStrength / 10f);
        }
    }

    @Override
    public void setForeheadLevel(int foreheadLevel) {
        if (engine != null) {
            engine.getBeautyManager().setForeheadLevel(foreheadLevel);

        }
    }

    @Override
    public void setGreenScreenFile(String file) {
        // The file path string is passed through unchanged, and no existence check happens on this
        // side.
        if (engine != null) {
            engine.getBeautyManager().setGreenScreenFile(file);

        }
    }

    @Override
    public void setLipsThicknessLevel(int lipsThicknessLevel) {
        if (engine != null) {
            engine.getBeautyManager().setLipsThicknessLevel(lipsThicknessLevel);
        }
    }

    @Override
    public void setMotionMute(boolean needMute) {
        // The adapter stores none of the settings itself, so it cannot report or restore them;
        // each value goes straight to the manager.
        if (engine != null) {
            engine.getBeautyManager().setMotionMute(needMute);
        }
    }

    @Override
    public void setMotionTmpl(String motionTmpl) {
        if (engine != null) {
            // The template string is forwarded as is, including null or empty values.
            engine.getBeautyManager().setMotionTmpl(motionTmpl);
        }
    }

    @Override
    public void setMouthShapeLevel(int mouthShapeLevel) {
        if (engine != null) {
            engine.getBeautyManager().setMouthShapeLevel(mouthShapeLevel);

        }
    }

    @Override
    public void setNosePositionLevel(int nosePositionLevel) {
        if (engine != null) {
            engine.getBeautyManager().setNosePositionLevel(nosePositionLevel);

        }
    }

    @Override
    public void setNoseSlimLevel(int noseSlimLevel) {
        if (engine != null) {
            engine.getBeautyManager().setNoseSlimLevel(noseSlimLevel);

        }
    }

    @Override
    public void setNoseWingLevel(int noseWingLevel) {
        if (engine != null) {
            engine.getBeautyManager().setNoseWingLevel(noseWingLevel);

        }
    }

    @Override
    public void setPounchRemoveLevel(int pounchRemoveLevel) {
        if (engine != null) {
            engine.getBeautyManager().setPounchRemoveLevel(pounchRemoveLevel);
        }
    }

    @Override
    public void setRuddyLevel(int ruddyLevel) {
        if (engine != null) {
            engine.getBeautyManager().setRuddyLevel(ruddyLevel);

        }
    }

    @Override
    public void setSmileLinesRemoveLevel(int smileLinesRemoveLevel) {
        if (engine != null) {
            engine.getBeautyManager().setSmileLinesRemoveLevel(smileLinesRemoveLevel);

        }
    }

    @Override
    public void setToothWhitenLevel(int toothWhitenLevel) {
        if (engine != null) {
            engine.getBeautyManager().setToothWhitenLevel(toothWhitenLevel);

        }
    }

    @Override
    public void setWhitenessLevel(int whitenessLevel) {
        if (engine != null) {
            // Settings are applied one call at a time with no batching, and each call reaches the
            // manager immediately if an engine is present.
            engine.getBeautyManager().setWhitenessLevel(whitenessLevel);
        }
    }

    @Override
    public void setWrinkleRemoveLevel(int wrinkleRemoveLevel) {
        if (engine != null) {
            engine.getBeautyManager().setWrinkleRemoveLevel(wrinkleRemoveLevel);

        }
    }
}
