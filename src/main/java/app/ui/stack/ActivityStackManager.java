/*
 * Keeps a process-wide stack of weak references to activities, pushed by addActivity with the
 * newest at the end, and finishes activities by class or by position. The list is created on the
 * first add, so until then getTopActivity returns null and removeActivity does nothing. The finish
 * methods prune entries whose activity has been collected as they walk the list, and they catch
 * and log their own exceptions. exitApp does not touch the stack; it ends the whole process.
 */
package app.ui.stack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Activity 栈管理器
 */
public class ActivityStackManager {

    public static final String TAG = "ActivityStackManager";

    public Stack<WeakReference<Activity>> activityStack;
    /**
     * Created eagerly, so the null check in getInstance matters only if this public field is
     * reassigned.
     */
    public static ActivityStackManager sInstance = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityStackManager();
        }
        return sInstance;
    }

    public Stack<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }

    /**
     * 获取最上面的Activity
     */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.isEmpty()) return null;

        // If the top activity has been collected, null is returned, but its entry stays on the
        // stack.
        Activity activity = activityStack.lastElement().get();

        return activity == null ? null : activityStack.lastElement().get();
    }

    /**
     * 移除Activity
     */
    public void removeActivity(WeakReference<Activity> activity) {
        if (activityStack != null) {
            // Removal uses the reference object's identity, because WeakReference does not
            // override equals, so callers must pass the same reference they added.
            activityStack.remove(activity);
        }
    }

    public int getStackSize() {
        return activityStack.size();
    }

    /**
     * 添加Activity
     */
    public void addActivity(WeakReference<Activity> activity) {
        if (activityStack == null) {
            activityStack = new Stack<WeakReference<Activity>>();
        }

        activityStack.add(activity);
    }

    /**
     * 销毁activity
     */
    public void finishActivitiesAbove(Class cls) {
        try {
            // Walks from the bottom, finishing every activity until the first instance of cls,
            // which is kept along with everything above it.
            for (int i = 0; i < activityStack.size(); i++) {

                WeakReference<Activity> act = activityStack.get(i);
                if (act.get() != null && act.get().getClass().equals(cls)) {
                    break;
                }
                if (activityStack.get(i) != null) {
                    finishActivity(act);
                    // Steps back because finishActivity has removed the entry at this index and
                    // the next one has shifted down. Example: stack [A, B, C] with cls B finishes
                    // A, then sees B at index 0 and stops, leaving [B, C].
                    i--;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void finishTopActivity() {
        try {

            WeakReference<Activity> stackActivity = activityStack.lastElement();
            finishActivity(stackActivity);

        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    public void finishActivity(WeakReference<Activity> activity) {
        try {
            Iterator<WeakReference<Activity>> it = activityStack.iterator();
            while (it.hasNext()) {
                WeakReference<Activity> currentActivity = it.next();
                if (currentActivity.get() == null) {
                    it.remove();
                } else {
                    // Matches by class name rather than by instance, so the first entry of that
                    // class from the bottom is removed and finished, even if it is a different
                    // instance from the one passed; collected entries met before it are pruned.
                    if (currentActivity.get().getClass().getName().equals(activity.get().getClass().getName())) {
                        it.remove();
                        currentActivity.get().finish();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * 获取activity
     */
    public Activity getActivity(Class<?> cls) {
        Activity aty = null;
        for (WeakReference<Activity> act : activityStack) {
            if (act.get() != null && act.get().getClass().equals(cls)) {
                aty = act.get();
                break;
            }
        }
        return aty;
    }

    /**
     * 销毁activity
     */
    public void finishActivitiesNotOf(Class<?> c) {
        try {
            ListIterator<WeakReference<Activity>> it = activityStack.listIterator();

            while (it.hasNext()) {
                WeakReference<Activity> activity = it.next();
                Activity currentActivity = activity.get();
                // A null class finishes and removes every entry; otherwise every instance of the
                // named class survives and all other entries go.
                if (c == null) {
                    if (currentActivity != null) {
                        currentActivity.finish();
                    }
                    it.remove();
                } else {
                    if (currentActivity == null || !c.getName().equals(currentActivity.getClass().getName())) {
                        if (currentActivity != null) {
                            currentActivity.finish();
                        }
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void finishOtherInstances(Activity topActivity) {
        try {
            Iterator<WeakReference<Activity>> it = activityStack.iterator();
            while (it.hasNext()) {
                WeakReference<Activity> activity = it.next();

                if (activity.get() == null) {
                    it.remove();
                } else {
                    // Keeps topActivity itself and finishes every other live instance of its
                    // class; activities of other classes are left alone.
                    if (activity.get().getClass().getName().equals(topActivity.getClass().getName()) && (activity.get() != topActivity)) {
                        it.remove();
                        activity.get().finish();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void finishActivityOfClass(Class<?> c) {
        try {
            ListIterator<WeakReference<Activity>> it = activityStack.listIterator();

            while (it.hasNext()) {
                Activity activity = it.next().get();

                if (activity == null) {

                    it.remove();
                    continue;
                }

                // Compares Class objects exactly, unlike the name comparisons elsewhere, and stops
                // after the first match from the bottom.
                if (activity.getClass() == c) {
                    it.remove();
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 退出app
     */
    public void exitApp(@NonNull Context context) {
        // Starts the home screen as a new task, then kills this process by its pid and calls
        // System.exit(0).
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        int mPid = android.os.Process.myPid();
        android.os.Process.killProcess(mPid);
        System.exit(0);
    }
}
