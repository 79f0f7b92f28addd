package app.common.observer;

/**
 * 消息通知
 */
public interface NotifyListener<T> {

    /**
     * 通知事件的发生, 并传递相关数据
     */
    boolean onObservedNotify(T data);

}
