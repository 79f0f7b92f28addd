/*
 * Runs a countdown on an Android Handler: start or restart fixes a deadline on the elapsedRealtime
 * clock and posts MSG_TICK, and each handled tick works out the time left, calls onTick and posts
 * the next tick, until it calls onFinish once the deadline has passed. The Handler and the
 * synchronized methods lock the same instance, and the time left from the last tick becomes the
 * base for pause and resume. Call start (or restart) first; pause and resume only act after at
 * least one onTick.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

public class CountDownUtils {
    public long millisInFuture;
    /**
     * Deadline on the SystemClock.elapsedRealtime clock, so changing the wall clock does not shift
     * the countdown; resume recomputes it from pauseRemaining.
     */
    public long stopTimeMillis;

    public long countdownInterval;  //时间间隔
    public boolean cancelled = false;  //标志位，停止运行
    public boolean paused = false; //暂停
    /**
     * The time left as of the last onTick, or 0 within the final interval; pause and resume do
     * nothing while it is below countdownInterval.
     */
    public long pauseRemaining; //暂停后剩余时间

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public CountDownListener listener;
    /**
     * 倒计时消息
     */
    public static final int MSG_TICK = 1;
    /**
     * 构造倒计时对象
     *
     */
    public CountDownUtils() {

    }

    public CountDownUtils(long millisInFuture, long countdownInterval, CountDownListener listener){
        this.millisInFuture=millisInFuture;
        this.countdownInterval=countdownInterval;
        this.listener=listener;
    }

    public void setMillisInFuture(long millisInFuture){
        this.millisInFuture=millisInFuture;
    }

    public void setCountdownInterval(long countdownInterval){
        this.countdownInterval=countdownInterval;
    }

    public CountDownUtils(long millisInFuture, long countdownInterval) {
        this.millisInFuture=millisInFuture;
        this.countdownInterval=countdownInterval;
    }

    public interface CountDownListener {
        //开始
        void onStart();
        //结束
        void onFinish();
        //每个时间间隔回调一次
        void onTick(final long millisUntilFinished);
    }

    /**
     * 处理倒计时消息
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the Looper of the thread that builds this object,
            // so ticks and callbacks run there; this lock is the same one the synchronized methods
            // hold.
            synchronized (CountDownUtils.this) {
                // 停止倒计时。
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                // 倒计时已结束
                if (millisLeft <= 0) {
                    pauseRemaining = 0;
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else if (millisLeft < countdownInterval) {
                    // Zeroing pauseRemaining here makes pause and resume no-ops for the rest of
                    // the countdown.
                    pauseRemaining = 0;
                    // 剩余时间不足一个间隔，不再回调，直接等到结束。
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    if (listener != null) {
                        listener.onTick(millisLeft);
                    }
                    pauseRemaining = millisLeft;

                    // 因回调事件onTick()吃掉了一些时间，所以需要动态调整延时。
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                    // onTick()耗时超过一个间隔时，跳过已错过的间隔。
                    while (delay < 0 && countdownInterval > 0) {
                        // Skips whole missed intervals. With a 1000 ms interval and an onTick
                        // taking 2300 ms, delay goes from -1300 to -300 to 700; the
                        // countdownInterval > 0 check keeps the loop from running forever.
                        delay += countdownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    /**
     * 暂停
     */
    public synchronized final void pause() {
        // Pausing before the first onTick or in the last interval is ignored because
        // pauseRemaining is then below countdownInterval.
        if (handler == null || cancelled || pauseRemaining < countdownInterval) {
            return;
        }
        if (!paused) {
            handler.removeMessages(MSG_TICK);
            paused = true;
        }
    }

    /**
     * 恢复
     */
    public void resume() {
        // Throws only when both values are zero or less; with millisInFuture 0 and a 1000 ms
        // interval the first tick calls onFinish at once.
        if (millisInFuture <= 0 && countdownInterval <= 0) {
            throw new RuntimeException("you must set the millisInFuture > 0 or countdownInterval >0");
        }
        if (cancelled) {
            return;
        }
        if (pauseRemaining < countdownInterval) {
            return;
        }
        if (paused) {
            // Resuming counts from the time left at the last onTick, not from the moment pause was
            // called.
            stopTimeMillis = SystemClock.elapsedRealtime() + pauseRemaining;
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
            paused = false;
        }
    }

    /**
     * 停止计数器
     */
    public synchronized final void stop() {
        if (handler != null) {
            paused = false;
            cancelled = true;
            // Clearing pending ticks, together with the cancelled check in handleMessage, stops
            // any further callbacks.
            handler.removeMessages(MSG_TICK);
        }
    }

    /**
     * 重新计数生成器
     */
    public void restart() {
        if (millisInFuture <=0 && countdownInterval <= 0) {
            throw new RuntimeException("you must set the millisInFuture > 0 or countdownInterval >0");
        }
        cancelled = false;
        paused=false;
        handler.removeMessages(MSG_TICK);
        // Same as start, but onStart is not called again.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    /**
     * 启动倒计时
     */
    public final synchronized void start() {
        if (millisInFuture <=0 && countdownInterval <= 0) {
            throw new RuntimeException("you must set the millisInFuture > 0 or countdownInterval >0");
        }
            Log.e("CountDownUtils","mMillisInFuture:"+millisInFuture);
            cancelled = false;
            handler.removeMessages(MSG_TICK);
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            paused = false;
            if (listener != null) {
                listener.onStart();
            }
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    public boolean isPaused() {
        return paused;
    }
}
