/*
 * Fragment base for a paged list inside a pull-to-refresh layout, with the same paging rules as
 * the activity version. BaseFragment.onCreateView calls init once per rootView. init first runs
 * initView, then gets the views and the adapter from a ViewProvider and registers refresh (page 1)
 * and load-more (page + 1), both of which call loadPage. Results come back through showData,
 * appendData and hideLoading, which update page and the refresh layout's load-more state. A short
 * or empty first page turns load-more off until a later full page turns it back on.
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

public abstract class BaseListFragment<T> extends BaseFragment implements PagedDataView<T> {


    /**
     * Default page size, used through getPageCount.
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
    public BaseListFragment<T>.ViewProvider provider;


    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean useMultiItemAdapter() {
        return false;
    }

    @Override
    public int getPageCount() {
        return PAGE_SIZE;
    }

    public int getLoadedPageCount() {
        // Rows outside headers and footers, rounded up to whole pages. With size 16, 17 items give
        // 2 pages and 16 give 1.
        int size = adapter.getItemCount() - adapter.getHeaderLayoutCount() -
                adapter.getFooterLayoutCount();
        return size % getPageCount() == 0 ? size / getPageCount() : size / getPageCount() + 1;
    }

    /**
     * Uses getPageCount(), so an overridden page size applies here too.
     */
    public void loadCurrentPage() {
        loadPage(page, getPageCount());
    }

    @Override
    public void appendData(List<T> data) {
        // page advances even for an empty result. Example: after page 2 a load-more asks for 3,
        // and an empty reply sets page to 3 and marks no more data.
        page++;
        refreshLayout.finishRefresh();
        if (data == null || data.size() == 0) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Fewer items than a page means this was the last page.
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


    public void onItemChildClick(T t, View view, int position) {
    }

    public void onItemClick(T t, View view, int position) {
    }

    @NonNull
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void init() {
        // initView runs before the provider is asked for views and the adapter, so whatever it
        // prepares is already in place.
        initView();
        provider = createProvider();
        // Each createProvider call builds a new provider, so its getters need to return the same
        // views on every instance.
        loadingLayout = createProvider().getLoadingLayout();
        recyclerView = provider.getRecyclerView();

        // The multi-item branch uses createMultiItemAdapter, which returns null unless the
        // provider overrides it.
        if (useMultiItemAdapter()) {
            adapter = createProvider().createMultiItemAdapter();
        } else {
            adapter = createProvider().createAdapter();
        }
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(adapter.getItem(position), view, position));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(adapter.getItem(position), view, position));
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);
        refreshLayout = provider.getRefreshLayout();
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        // The casts below only name each lambda's listener type. Load-more asks for page +
        // 1 and page moves only in appendData, so a failed load repeats the same request.
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        // 下拉刷新，从第一页重新加载
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            page = 1;
            loadPage(page, getPageCount());
        });
        // 上拉加载下一页
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadPage(page + 1, getPageCount()));
    }


    public abstract void loadPage(int page, int size);

    public abstract BaseListFragment<T>.ViewProvider createProvider();

    public abstract void initView();


    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adapter.getItemCount() == 0) {
            // getItemCount counts header and footer rows too, so the retry layout shows only when
            // the adapter is fully empty. Retry asks for page 1.
            showLoadingFailed(R.drawable.not_data_icon, loadingLayout, (v) -> loadPage(1, getPageCount()), "数据加载失败");
        } else {
            ToastUtils.showShortToast(getActivity(), "加载数据失败");
        }
    }

    @Override
    public void showData(List<T> data) {
        page = 1;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data != null && data.size() != 0) {
            // A short first page turns load-more off completely. It turns back on only when a
            // later showData gets a full page and isLoadMoreEnabled is true.
            if (data.size() < getPageCount()) {
                adapter.replaceData(data);
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            } else {
                if (isLoadMoreEnabled()) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                }
                adapter.replaceData(data);
            }
        } else {
            // On an empty result the adapter is cleared and redrawn and load-more state is
            // updated before showEmpty runs.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
            showEmpty();
        }
    }

    @Override
    public abstract void showEmpty();


    /**
     * Inner class, so a subclass's provider can reach this fragment's views.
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
