package app.core.model;

/**
 * 结果回调.
 */
public interface ResultCallback<T> {

    /**
     * Process the result
     */
    void onResult(T data);
}
