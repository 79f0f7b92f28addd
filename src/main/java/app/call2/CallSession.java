package app.call2;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * 来电提醒：邀请显示时响铃并振动，接听、拒绝、挂断或页面关闭时停止。同一时刻只有一个邀请在响
 */
public class CallSession {
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};
    private static Ringtone ringtone;
    private static Vibrator vibrator;

    public static synchronized void start(Context context) {
        clear();
        Context app = context.getApplicationContext();
        ringtone = RingtoneManager.getRingtone(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
        vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_PATTERN, 0);
        }
    }

    public static synchronized void clear() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
