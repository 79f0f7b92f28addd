/*
 * Shows a paged list of store goods with pull-to-refresh and load-more. init sets up the views,
 * takes the store and category ids from UserSession and requests page 1. httpSuccess ends the
 * loading states for each reply and passes the goods to appendGoods, which uses totalCount to
 * either advance mCurrentPage or mark the list as having no more data. A load-more therefore
 * requests whatever page mCurrentPage holds, while a refresh resets it to 1, which clears the
 * adapter and re-enables loading more. Tapping an item opens FruitStoreDetailActivity with its
 * goods id.
 */
package com.draravia.fruit.activity;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;
import com.draravia.fruit.adapter.FruitStoreAdapter;
import com.draravia.fruit.widget.FruitStoreRecyclerViewItemDecoration;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.YddGoodsList2Bean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ClassAnnotation(required = true)
public class FruitStoreActivity extends BaseActivity implements RequestCallback {

    public static final int REQUEST_GOODS_LIST = 1;

    public RefreshLayout mRefreshLayout;
    public LoadingLayout mLoadingLayout;
    public RecyclerView mRecyclerView;
    public FruitStoreAdapter mAdapter;
    /**
     * Page the next request asks for; appendGoods advances it after any page that leaves items
     * still to load.
     */
    public int mCurrentPage = 1;
    public int totalCount;

    /**
     * init overwrites both ids from UserSession before the first request.
     */
    @ParaAnnotation
    @Keep
    public long mCategroyId;
    @ParaAnnotation
    @Keep
    public long mStoreId;

    @Override
    public void init() {
        initTitleBar(getString(R.string.title_store_list), true);
        mRefreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        // Load-more stays off until the first page loads successfully, so it cannot fire before a
        // list exists.
        mRefreshLayout.setEnableLoadMore(false);
        mLoadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        mLoadingLayout.startLoading();
        mRecyclerView = (RecyclerView) findView(com.mengyuan.android.R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FruitStoreAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Each of the four spacing arguments is 16 * 0.75 = 12.
        FruitStoreRecyclerViewItemDecoration decoration = new FruitStoreRecyclerViewItemDecoration(this, 16 * 0.75f, 16 * 0.75f, 16 * 0.75f, 16 * 0.75f);
        mRecyclerView.addItemDecoration(decoration);

        mStoreId = UserSession.getStoreId();
        mCategroyId = UserSession.getGoodsCategoryId();

        requestGoodsList();

    }

    @Override
    public void setListeners() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            YddGoodsInfoBean bean = mAdapter.getItem(position);
            if (bean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("extras.goodsId", bean.getGoods_id());
                jumpActivity(FruitStoreDetailActivity.class, bundle);
            }
        });

        // Resetting to page 1 makes appendGoods clear the adapter and showLoadSuccess restore
        // load-more.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            mCurrentPage = 1;
            requestGoodsList();
        });

        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> {
            requestGoodsList();
        });
    }

    private void appendGoods(List<YddGoodsInfoBean> mList) {
        if (mCurrentPage == 1) {
            mAdapter.getData().clear();
        }
        // The comparison counts this page as well. For example, with totalCount 40 the sizes
        // are 16, 32 and 40, so the page advances after pages 1 and 2.
        int loadedCount = mAdapter.getData().size() + (mList == null ? 0 : mList.size());
        if (loadedCount < totalCount) {
            mCurrentPage++;
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        // The page bookkeeping above runs before this check, so an empty or null page still ends
        // load-more once the count is reached.
        if (mList == null || mList.size() == 0) {
            return;
        }
        mAdapter.addData(mList);
    }

    private void requestGoodsList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", mCurrentPage);
            jsonObject.put("goods_categroy_id", mCategroyId);
            jsonObject.put("page_size", 16);
            jsonObject.put("store_id", mStoreId);

            RequestHelper.enqueueCallWithCode(
                    HttpUtils.getApiService().getYddGoodsList(
                            HttpUtils.requestJson(jsonObject.toString())), this, REQUEST_GOODS_LIST);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void showLoadFailed() {
        mLoadingLayout.stopLoading();
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        // The retry calls requestGoodsList with mCurrentPage unchanged, so it repeats the page
        // that failed.
        showLoadingFailed(R.drawable.not_data_icon, mLoadingLayout, view -> {
            mLoadingLayout.startLoading();
            requestGoodsList();
        }, "数据加载失败");
    }

    private void showLoadSuccess() {
        mLoadingLayout.stopLoading();
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);

        // This is the counterpart of the setEnableLoadMore(false) call made in init, and it applies only after the
        // first page loads successfully.
        if (mCurrentPage == 1) {
            mRefreshLayout.resetNoMoreData();
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void httpFail(String failMsg, int requestCode) {
        showLoadFailed();

        if (REQUEST_GOODS_LIST == requestCode) {
            ToastUtils.showCenterLongToast("数据请求失败！");
        }
    }

    @Override
    public void httpSuccess(String response, int requestCode) {
        timber.log.Timber.d(response, new Object[0]);

        if (REQUEST_GOODS_LIST == requestCode) {
            // Success handling runs before parsing; when parsing yields null or the status is not
            // "ok", showLoadFailed then replaces it with the failure view.
            showLoadSuccess();

            YddGoodsList2Bean yddGoodsListBean = JsonUtils.parseString(response, YddGoodsList2Bean.class);

            if (yddGoodsListBean != null && "ok".equals(yddGoodsListBean.getStatus())) {
                YddGoodsList2Bean.ResBean res = yddGoodsListBean.getRes();
                // A null res leaves totalCount, the page number and the list unchanged.
                if (res != null) {
                    totalCount = res.getTotal_count();
                    appendGoods(res.getGoods_list());
                }
            } else {
                showLoadFailed();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_store;
    }
}
