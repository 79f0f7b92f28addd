/*
 * Debounces taps by comparing the current time with the shared static lastTapTime, and runs a Task
 * later through a Handler on the calling thread's Looper.
 */
package app.util;

import android.os.Handler;

public class ActionThrottle {

    public static long lastTapTime = 0;

    public static void runDelayed(Task task){
        postDelayed(task,800);
    }

    public static boolean isQuickTap(){
        return isTapWithin(200);
    }

    public static void postDelayed(final Task task, final int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                task.call();
            }
        }, delayMillis);
    }

    public static boolean isRepeatTap(){
        return isTapWithin(600);
    }

    public static boolean isTapWithin(int milills) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastTapTime;
        // The stamp moves only outside the window, so taps within it keep measuring from the last
        // accepted tap.
        if (0 < diff && diff < milills) {
            return true;
        }
        lastTapTime = currentTime;
        return false;
    }

    public interface Task {
        void call();
    }
}
