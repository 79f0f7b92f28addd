/*
 * Shows a paged list of goods for the store and category held in UserSession, with pull to refresh
 * and load more. init builds the views and requests page 1. Refresh resets page to 1, and load
 * more requests whatever page currently holds. Responses come back to this fragment's httpSuccess
 * or httpFail tagged with REQUEST_CODE_LIST. A good response stores the total count and hands the
 * goods to appendGoods, which clears on page 1, then advances page or ends load more. Tapping an
 * item opens the detail screen with its goods id.
 */
package com.draravia.fruit.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draravia.commlib.base.LazyLoadFragment;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.fruit.adapter.FruitStoreAdapter;
import com.draravia.fruit.widget.FruitStoreRecyclerViewItemDecoration;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.YddGoodsList2Bean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;

import app.net.RequestHelper;
import app.net.RequestCallback;
import app.net2.HttpUtils;
import app.floating.UserSession;
import app.toast.ToastUtils;
import app.json.JsonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水果商店商品列表
 */
public class FruitStoreFragment extends LazyLoadFragment implements RequestCallback {

    /**
     * Tag sent with each request and handed back to httpSuccess and httpFail, which act only on
     * this value.
     */
    public static final int REQUEST_CODE_LIST = 1;

    /**
     * Page to request next, starting at 1; only appendGoods advances it and only refresh resets
     * it.
     */
    public int page = 1;
    /**
     * Total number of goods reported by the latest good response, compared with the number loaded
     * so far.
     */
    public int totalCount;

    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public FruitStoreAdapter adapter;
    public LoadingLayout loadingLayout;

    public long storeId;
    public long goodsCategoryId;

    /**
     * Sends the current page, category, store and a fixed page size of 16. A JSON build error is
     * only printed, so no callback runs and the loading state stays as it is.
     */
    private void requestGoodsList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("goods_categroy_id", goodsCategoryId);
            jsonObject.put("page_size", 16);
            jsonObject.put("store_id", storeId);
            RequestHelper.enqueueCallWithCode(HttpUtils.getApiService()
                    .getYddGoodsList(HttpUtils.requestJson(jsonObject.toString())), this, REQUEST_CODE_LIST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void appendGoods(List<YddGoodsInfoBean> list) {
        // Page 1 replaces the list, so a refresh does not add to old items; clearing comes before
        // counting, so the count covers only the new data.
        if (page == 1) {
            adapter.getData().clear();
        }
        // The count includes this response's items. With a total of 20 and 16 a page, page 1
        // gives 16 < 20, so page becomes 2; page 2 gives 20 and ends the list.
        int loadedCount = adapter.getData().size() + (list == null ? 0 : list.size());
        if (loadedCount < totalCount) {
            page++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // A null or empty page adds nothing, but it has still gone through the page check above.
        if (list != null && list.size() != 0) {
            adapter.addData(list);
        }
    }

    /**
     * Ends the spinners, marks refresh and load more as failed, then shows the failure view. Its
     * retry requests the same page again, since page was not advanced on failure.
     */
    private void showLoadError() {
        loadingLayout.stopLoading();
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        showLoadingFailed(R.drawable.not_data_icon, loadingLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.startLoading();
                requestGoodsList();
            }
        }, "数据加载失败");
    }

    /**
     * On page 1 this clears a no-more-data state left by an earlier end of list and turns load
     * more on, since init leaves it off until the first page succeeds.
     */
    private void showLoadSuccess() {
        loadingLayout.stopLoading();
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        if (page == 1) {
            refreshLayout.resetNoMoreData();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Loading starts in init, so the lazy-load hook has nothing to do.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // getItem may give null for a position outside the data; such taps open nothing.
                YddGoodsInfoBean info = adapter.getItem(position);
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extras.goodsId", info.getGoods_id());
                    openActivity(FruitStoreDetailActivity.class, bundle);
                }
            }
        });
        // Refresh restarts from page 1, while load more reuses page, which appendGoods has already
        // moved on.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            page = 1;
            requestGoodsList();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            requestGoodsList();
        });
    }

    @Override
    public void httpFail(String result, int code) {
        // Every failure shows the error state, whatever its code; only the list request also gets
        // the toast.
        showLoadError();
        if (REQUEST_CODE_LIST == code) {
            ToastUtils.showCenterLongToast("数据请求失败！");
        }
    }

    @Override
    public void httpSuccess(String result, int code) {
        timber.log.Timber.d(result, new Object[0]);
        if (REQUEST_CODE_LIST == code) {
            // Spinners are finished as successful before parsing. An unparsable body or a status
            // other than "ok" then switches to the error view, and a missing res leaves the list
            // unchanged.
            showLoadSuccess();
            YddGoodsList2Bean goodsList2Bean = JsonUtils.parseString(result, YddGoodsList2Bean.class);
            if (goodsList2Bean == null || !"ok".equals(goodsList2Bean.getStatus())) {
                showLoadError();
                return;
            }
            YddGoodsList2Bean.ResBean resBean = goodsList2Bean.getRes();
            if (resBean == null) return;
            totalCount = resBean.getTotal_count();
            appendGoods(resBean.getGoods_list());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_store;
    }

    @Override
    public void init() {
        refreshLayout = findView(R.id.refreshLayout);
        // Load more stays off until showLoadSuccess turns it on after the first page.
        refreshLayout.setEnableLoadMore(false);

        loadingLayout = findView(R.id.loading_frame);
        loadingLayout.startLoading();

        recyclerView = findView(com.mengyuan.android.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new FruitStoreAdapter();
        recyclerView.setAdapter(adapter);
        FruitStoreRecyclerViewItemDecoration itemDecoration = new FruitStoreRecyclerViewItemDecoration
                (getActivity(), 12, 12, 12, 12);
        recyclerView.addItemDecoration(itemDecoration);
        // Store and category are read once here, and every later request, including refreshes,
        // reuses these values.
        storeId = UserSession.getStoreId();
        goodsCategoryId = UserSession.getGoodsCategoryId();
        requestGoodsList();
    }
}
