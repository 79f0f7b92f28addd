package com.tencent.qcloud.tim.uikit.restructure.repository.Impl;

import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.CallBack;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.DataObserver;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.RepositoryOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of items under one key (a chat, an app id), loaded through a RepositoryOperation and
 * watched by DataObservers. Items are matched by equals(). Items before ValidDataPosition are
 * fixed entries (notices) that searches pass over.
 */
public class RepositoryImpl<T> {
    public static final int NOTIFY_ADD = 1;
    public static final int NOTIFY_UPDATE = 2;
    public static final int NOTIFY_REMOVE = 3;

    public String mKeyStr;
    public List<T> mDataSource = new ArrayList<>();
    public boolean isInit;
    public int ValidDataPosition = 0;
    public RepositoryOperation<T> mRepositoryOperation;
    public List<DataObserver<T>> mObservers = new CopyOnWriteArrayList<>();

    public RepositoryImpl(String keyStr) {
        mKeyStr = keyStr == null ? "" : keyStr;
    }

    public String getKeyStr() {
        return mKeyStr;
    }

    public List<T> getDataSource() {
        return mDataSource;
    }

    public void setRepositoryOperation(RepositoryOperation<T> repositoryOperation) {
        mRepositoryOperation = repositoryOperation;
    }

    public void addObserver(DataObserver<T> observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeObserver(DataObserver<T> observer) {
        mObservers.remove(observer);
    }

    /** Loads the first page again and replaces the list with it. */
    public void reLoadData() {
        if (mRepositoryOperation == null) {
            notifyNoMoreData();
            return;
        }
        mRepositoryOperation.LoadData(new CallBack<List<T>>() {
            @Override
            public void onCallBack(List<T> result) {
                mDataSource = result == null ? new ArrayList<T>() : result;
                isInit = true;
                notifyDataSource();
            }
        });
    }

    /** Loads the page before the first item and puts it in front. */
    public void LoadMoreData() {
        if (mRepositoryOperation == null) {
            notifyNoMoreData();
            return;
        }
        final int first = Math.max(0, ValidDataPosition);
        mRepositoryOperation.LoadMoreData(mDataSource.size() <= first ? null : mDataSource.get(first), new CallBack<List<T>>() {
            @Override
            public void onCallBack(List<T> result) {
                if (result == null || result.isEmpty()) {
                    notifyNoMoreData();
                } else {
                    addDataList(result, first);
                }
            }
        });
    }

    public void releaseData() {
        mDataSource = new ArrayList<>();
        isInit = false;
        mObservers.clear();
    }

    public void addData(T data) {
        addData(data, mDataSource.size());
    }

    public void addData(T data, int position) {
        int index = Math.max(0, Math.min(position, mDataSource.size()));
        mDataSource.add(index, data);
        notifyDataObserver(NOTIFY_ADD, index);
        notifyObserved(data);
    }

    public void addDataList(List<T> list) {
        addDataList(list, mDataSource.size());
    }

    public void addDataList(List<T> list, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(position, mDataSource.size()));
        mDataSource.addAll(index, list);
        notifyDataObserver(NOTIFY_ADD, index, list.size());
    }

    /** Replaces the equal item where it is, or adds the item at the end. */
    public void addOrUpdate(T data) {
        int index = findDataPositionS(data);
        if (index == -1) {
            addData(data);
        } else {
            mDataSource.set(index, data);
            notifyDataObserver(NOTIFY_UPDATE, index);
            notifyObserved(data);
        }
    }

    /** Moves the equal item (or adds the item) to position. */
    public void addOrUpdate(T data, int position) {
        int index = findDataPositionS(data);
        if (index != -1) {
            mDataSource.remove(index);
            notifyDataObserver(NOTIFY_REMOVE, index);
        }
        addData(data, position);
    }

    /** Replaces the equal item; false when there is none. */
    public boolean updateData(T data) {
        int index = findDataPositionS(data);
        if (index == -1) {
            return false;
        }
        mDataSource.set(index, data);
        notifyDataObserver(NOTIFY_UPDATE, index);
        notifyObserved(data);
        return true;
    }

    public boolean deleteData(T data) {
        int index = findDataPositionS(data);
        if (index == -1) {
            return false;
        }
        mDataSource.remove(index);
        notifyDataObserver(NOTIFY_REMOVE, index);
        return true;
    }

    /** Position of the item equal to data, from ValidDataPosition on; -1 when absent. */
    public int findDataPositionS(T data) {
        if (data == null || mDataSource == null) {
            return -1;
        }
        for (int i = Math.max(0, ValidDataPosition); i < mDataSource.size(); i++) {
            if (data.equals(mDataSource.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public T findDataObjectS(T data) {
        int index = findDataPositionS(data);
        return index == -1 ? null : mDataSource.get(index);
    }

    public void notifyDataSource() {
        for (DataObserver<T> observer : mObservers) {
            observer.onDataSourceChanged(mDataSource);
        }
    }

    public void notifyNoMoreData() {
        for (DataObserver<T> observer : mObservers) {
            observer.onNoMoreData();
        }
    }

    public void notifyDataObserver(int type, int position) {
        notifyDataObserver(type, position, 1);
    }

    public void notifyDataObserver(int type, int positionStart, int count) {
        if (count <= 0) {
            return;
        }
        for (DataObserver<T> observer : mObservers) {
            observer.onRangeChanged(type, positionStart, count);
        }
    }

    private void notifyObserved(T data) {
        for (DataObserver<T> observer : mObservers) {
            observer.onObservedNotify(data);
        }
    }
}
