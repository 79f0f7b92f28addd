package app.core.base.video.player;

/**
 * 播放器的全局设置
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    /** 为 true 时内核输出调试日志 */
    public boolean debug = false;

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
