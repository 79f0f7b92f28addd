/*
 * Activity base for a paged list inside a pull-to-refresh layout. init gets the views and the
 * adapter from a ViewProvider the subclass supplies and routes item clicks to overridable hooks.
 * It also registers refresh, which loads page 1, and load-more, which loads page + 1; both call
 * the subclass's loadPage. The loader answers through PagedDataView: showData for a first page,
 * appendData for later pages and hideLoading on failure. page is reset to 1 by refresh and
 * showData and advanced only by appendData. A page shorter than getPageCount marks the end of the
 * data.
 */
package com.draravia.commlib.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.draravia.commlib.R;
import com.draravia.commlib.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.callback.PagedDataView;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity implements PagedDataView<T> {

    /**
     * Default page size, reached through getPageCount so a subclass can change it.
     */
    public static final int PAGE_SIZE = 16;

    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LoadingLayout loadingLayout;
    /**
     * Number of the last page shown, starting at 1.
     */
    public int page = 1;
    public ViewProvider provider;

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean useMultiItemAdapter() {
        return false;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void appendData(List<T> data) {
        // Trace with size 16: after showData page is 1, and load-more asks for page 2. Receiving
        // 16 items sets page to 2 and leaves load-more open. The next request asks for page 3, and
        // receiving 5 items sets page to 3 and marks no more data.
        page++;
        refreshLayout.finishRefresh();
        if (data == null || data.size() == 0) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {

            if (data.size() < getPageCount()) {
                adapter.addData(data);
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                adapter.addData(data);
                refreshLayout.finishLoadMore();
            }

        }

    }

    @Override
    public int getPageCount() {
        return PAGE_SIZE;
    }

    public int getLoadedPageCount() {
        // Header and footer rows are excluded and the count rounds up. With size 16, 33 items give
        // 3 pages, 32 give 2 and 0 give 0.
        int size = adapter.getItemCount() - adapter.getHeaderLayoutCount() -
                adapter.getFooterLayoutCount();
        return size % getPageCount() == 0 ? size / getPageCount() : size / getPageCount() + 1;
    }

    @Override
    public void init() {
        // Each createProvider call builds a new provider. loadingLayout and the adapter come from
        // separate calls, while recyclerView and refreshLayout come from the stored one, so every
        // provider instance needs to return the same views.
        provider = createProvider();
        loadingLayout = createProvider().getLoadingLayout();
        recyclerView = provider.getRecyclerView();
        // createMultiItemAdapter returns null unless overridden, so turning on useMultiItemAdapter
        // also needs that override.
        if (useMultiItemAdapter()) {
            adapter = createProvider().createMultiItemAdapter();
        } else {
            adapter = createProvider().createAdapter();
        }
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(adapter.getItem(position), view, position));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(adapter.getItem(position), view, position));
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        refreshLayout = provider.getRefreshLayout();
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        // The casts below only name each lambda's listener type. Load-more asks for
        // page + 1, but page advances only in appendData, so a failed load asks for the same
        // number again.
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        // 下拉刷新，从第一页重新加载
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            page = 1;
            loadPage(page, getPageCount());
        });

        // 上拉加载下一页
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadPage(page + 1, getPageCount()));
    }

    public void onItemChildClick(T t, View view, int position) {
    }

    public void onItemClick(T t, View view, int position) {
    }

    /**
     * Uses getPageCount(), so an overridden page size applies here too.
     */
    public void loadCurrentPage() {
        loadPage(page, getPageCount());
    }

    public abstract void loadPage(int page, int size);

    @NonNull
    public RecyclerView.LayoutManager createLayoutManager() {
        // Default is a vertical linear list; override for grids or other layouts.
        return new LinearLayoutManager(this);
    }

    public abstract ViewProvider createProvider();

    @Override
    public void hideLoading() {
        // Both refresh states are finished before choosing how to report the failure.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // getItemCount also counts header and footer rows, so the retry layout appears only when
        // the adapter has no rows at all. Retry reloads page 1.
        if (adapter.getItemCount() == 0) {
            showLoadingFailed(R.drawable.not_data_icon, loadingLayout, (v) -> loadPage(1, getPageCount()), "数据加载失败");
        } else {
            ToastUtils.showShortToast(this, "加载数据失败");
        }
    }

    /**
     * A refresh replaces the whole list and resets page. Null or empty data clears the adapter and
     * calls showEmpty.
     */
    @Override
    public void showData(List<T> data) {
        page = 1;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data != null && data.size() != 0) {
            // A short first page marks no more data. A full page reopens load-more only when
            // isLoadMoreEnabled is true, so a subclass that turned it off keeps it off.
            if (data.size() < getPageCount()) {
                adapter.replaceData(data);
                refreshLayout.setNoMoreData(true);
            } else {
                if (isLoadMoreEnabled()) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                }
                adapter.replaceData(data);
            }
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            showEmpty();
        }
    }

    @Override
    public abstract void showEmpty();


    /**
     * Declared as an inner class, so a subclass creates it tied to this activity and can reach its
     * views.
     */
    public abstract class ViewProvider {

        public abstract SmartRefreshLayout getRefreshLayout();

        public abstract LoadingLayout getLoadingLayout();

        public abstract BaseQuickAdapter createAdapter();

        public BaseMultiItemQuickAdapter createMultiItemAdapter() {
            return null;
        }

        public abstract RecyclerView getRecyclerView();
    }
}
