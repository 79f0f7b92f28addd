package com.tencent.qcloud.tim.uikit.restructure.repository.interfaces;

import java.util.List;

/**
 * Watches a repository. onObservedNotify gets a single item that changed; the other calls are
 * optional: the whole list replaced, no more data to page, and a range of items changed (type 1
 * added, 2 updated, 3 removed).
 */
public interface DataObserver<T> {
    void onObservedNotify(T data);

    default void onDataSourceChanged(List<T> dataSource) {
    }

    default void onNoMoreData() {
    }

    default void onRangeChanged(int type, int positionStart, int count) {
    }
}
