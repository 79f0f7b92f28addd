/*
 * Lets a fragment claim a back press; returning true stops further dispatch.
 */
package app.callback;

public interface BackPressHandler {
    /**
     * 是否消耗此返回事件
     */
    boolean onBackPressed();
}
