/*
 * Callback contract for a resource load: success, failure and percentage progress.
 */
package app.common.module.resource;

public interface ResourceCallback {
    void onSuccess(Object result);

    void onFailure(Object param);

    void onProgress(int percent);
}
