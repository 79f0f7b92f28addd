package app.core.base.video.player;

/**
 * 创建播放器内核的工厂，播放器每次需要新内核时调用
 */
public abstract class BasePlayerFactory {

    public abstract BasePlayer createPlayer();
}
