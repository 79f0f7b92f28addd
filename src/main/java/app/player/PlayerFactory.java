/*
 * Builds players for the video framework: each createPlayer call returns a new IjkPlayer bound to
 * the application context saved at construction.
 */
package app.player;

import android.content.Context;

import app.core.base.video.player.BasePlayer;
import app.core.base.video.player.BasePlayerFactory;

/**
 * 播放器工厂类
 */
public class PlayerFactory extends BasePlayerFactory {

    public Context context;

    public PlayerFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PlayerFactory create(Context context) {
        return new PlayerFactory(context);
    }

    @Override
    public BasePlayer createPlayer() {
        return new IjkPlayer(context);
    }
}
