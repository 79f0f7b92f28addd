package com.tencent.qcloud.tim.uikit.restructure.repository.interfaces;

import java.util.List;

/**
 * Where a repository loads its data from: the first page, and the page before an anchor item.
 */
public interface RepositoryOperation<T> {
    void LoadData(CallBack<List<T>> callBack);

    void LoadMoreData(Object object, CallBack<List<T>> callBack);
}
