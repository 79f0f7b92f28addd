package app.main.feature.record.config.video;

/**
 * 录制的时长限制（毫秒），默认 15 秒模式：最长 15000，最短 5000
 */
public class RecordConfig {

    public int maxDuration = 15 * 1000;
    public int minDuration = 5 * 1000;

    public static RecordConfig create() {
        return new RecordConfig();
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }
}
