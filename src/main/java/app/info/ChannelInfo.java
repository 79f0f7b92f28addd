package app.info;

/**
 * 打包时写进 APK 的渠道信息
 */
public class ChannelInfo {

    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
