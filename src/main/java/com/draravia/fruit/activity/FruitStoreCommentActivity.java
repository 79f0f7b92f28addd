/*
 * Shows a paginated list of good or bad comments for one goods item, with a bottom bar for buying
 * and sharing it. init reads the goods id from the intent extras and the current goods from
 * GoodsActions, binds the views and requests page 1. httpSuccess updates the counts and the
 * visibility of each view, then hands the list to appendComments, which decides whether to advance
 * page or mark the end of the list. Tab clicks and refresh reset page to 1 before requesting
 * again; load-more requests the page that appendComments already advanced to. The comments list is
 * shared with the adapter.
 */
package com.draravia.fruit.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;
import com.draravia.fruit.adapter.GoodsDetailCommentAdapter;
import com.draravia.fruit.bean.GoodsCommentListBean;
import com.draravia.fruit.eventbus.OrderDetailEventBus;
import com.draravia.fruit.widget.FruitStoreDetailBottomBarView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.CommentlistItemBean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;

import app.net.RequestHelper;
import app.net.RequestCallback;
import app.toast.ToastUtils;
import app.json.JsonUtils;
import app.account.GoodsActions;
import app.net2.HttpUtils;
import app.floating.PageNavigator;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@ClassAnnotation(required = true)
public class FruitStoreCommentActivity extends BaseActivity implements RequestCallback {

    /**
     * Request code passed with each enqueued call and checked in httpSuccess and httpFail to
     * recognise the comment-list response.
     */
    public static final int REQUEST_COMMENTS = 1;

    @ParaAnnotation
    @Keep
    public String mGoodsId;
    /**
     * One-based page sent to the server; set back to 1 on a tab switch or refresh, and incremented
     * only by appendComments.
     */
    public int page = 1;
    public LoadingLayout loadingLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FruitStoreDetailBottomBarView bottomBar;
    public GoodsDetailCommentAdapter adapter;

    public View writeCommentButton;
    public TextView commentCountView;
    public RadioButton goodCommentRadio;
    public RadioButton badCommentRadio;
    public View bottomBarLayout;
    public View noDataView;

    /**
     * The same list instance is given to the adapter in init, so it is changed in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    public List<CommentlistItemBean> comments = new ArrayList<>();
    public YddGoodsInfoBean goodsInfo;
    /**
     * Counts from the latest response; getCurrentTotalCount uses goodCount or badCount to decide
     * when paging ends.
     */
    public int goodCount, badCount, totalCount;

    /**
     * Page 1 clears the list first, so a refresh or tab switch replaces earlier results. Example
     * with goodCount 20 and page size 16: page 1 adds 16, 16 < 20 so page becomes 2; page 2 adds
     * 4, 20 is not < 20, so load-more is marked finished.
     */
    private void appendComments(List<CommentlistItemBean> comments) {
        if (page == 1)
            this.comments.clear();
        if (comments != null && comments.size() > 0) {
            this.comments.addAll(comments);
            if (null != adapter)
                adapter.notifyDataSetChanged();
        }
        // advance the page while the selected tab still has more comments, else mark the end
        if (this.comments.size() < getCurrentTotalCount()) {
            page++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Returns goodCount when the good tab is checked, otherwise badCount.
     */
    private int getCurrentTotalCount() {
        return goodCommentRadio.isChecked() ? goodCount : badCount;
    }

    private void requestComments() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("spu_id", mGoodsId);
            // 1 asks for good comments and 2 for bad ones, taken from whichever tab is checked
            // when the call is made.
            jsonObject.put("good_or_bad_state", goodCommentRadio.isChecked() ? 1 : 2);
            jsonObject.put("page", page);
            jsonObject.put("page_size", 16);
            // The response arrives in httpSuccess or httpFail, tagged with REQUEST_COMMENTS.
            RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getGoodsCommentList(HttpUtils.requestJson(jsonObject.toString())), this, REQUEST_COMMENTS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends refresh and load-more as failed. The retry action requests the same page again, because
     * page is not changed on failure.
     */
    private void showLoadFailed() {
        loadingLayout.stopLoading();
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        showLoadingFailed(R.drawable.not_data_icon, loadingLayout, v -> {
            loadingLayout.startLoading();
            requestComments();
        }, "数据加载失败");
    }

    /**
     * Disables the checked tab, so clicking the selected tab again cannot trigger another page-1
     * reload. The other tab stays clickable.
     */
    private void updateTabState() {
        goodCommentRadio.setEnabled(!goodCommentRadio.isChecked());
        badCommentRadio.setEnabled(!badCommentRadio.isChecked());
    }

    /**
     * On page 1, any no-more-data state left from the other tab is reset, and load-more is enabled
     * after init had switched it off.
     */
    private void finishLoading() {
        loadingLayout.stopLoading();
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        if (page == 1) {
            refreshLayout.resetNoMoreData();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void httpFail(String msg, int requestCode) {
        // The failure view is shown for any request code, but the toast appears only for the
        // comment request.
        showLoadFailed();
        if (REQUEST_COMMENTS == requestCode) {
            ToastUtils.showCenterLongToast("数据请求失败！");
        }
    }

    @Override
    public void httpSuccess(String response, int requestCode) {
        timber.log.Timber.d(response, new Object[0]);
        if (REQUEST_COMMENTS == requestCode) {
            // Indicators are stopped before parsing, so they end even when the status is not "ok"
            // and the failure view follows.
            finishLoading();
            GoodsCommentListBean commentListBean =
                    JsonUtils.parseString(response, GoodsCommentListBean.class);

            if (commentListBean != null && "ok".equals(commentListBean.getStatus())) {
                GoodsCommentListBean.ResBean resBean = commentListBean.getRes();
                if (resBean != null) {
                    totalCount = resBean.getTatal_count();
                    goodCount = resBean.getGood_count();
                    badCount = resBean.getBad_count();
                    commentCountView.setText(String.format("评价(%s)", totalCount));
                    goodCommentRadio.setText(String.format("好评 %s", goodCount));
                    badCommentRadio.setText(String.format("差评 %s", badCount));

                    // An Is_comment value of 0 hides the write-comment button.
                    writeCommentButton.setVisibility(resBean.getIs_comment() == 0 ? View.GONE : View.VISIBLE);
                    // With zero comments in total, the bar and the list are hidden and only the
                    // no-data view shows.
                    bottomBarLayout.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
                    refreshLayout.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
                    noDataView.setVisibility(totalCount == 0 ? View.VISIBLE : View.GONE);

                    // appendComments reads the goodCount and badCount just assigned above to
                    // decide on paging.
                    appendComments(resBean.getCommentlist());
                }
            } else {
                showLoadFailed();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_store_comment;
    }

    @Override
    public void init() {
        initTitleBar(getString(R.string.title_store_comment), true);

        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // requireNonNull turns missing extras or a null current goods into a NullPointerException.
        // That is caught here and returns before any view is bound or any request is sent.
        try {
            mGoodsId = Objects.requireNonNull(getIntent().getExtras()).getString("extras.goodsId");
            goodsInfo = Objects.requireNonNull(GoodsActions.getCurrentGoods());
        } catch (NullPointerException ignored) {
            ToastUtils.showCenterLongToast("商品参数不正确");
            return;
        }

        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Load-more stays off until finishLoading enables it after a page-1 response.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        loadingLayout.startLoading();

        bottomBar = (FruitStoreDetailBottomBarView) findView(R.id.detail_bottom_bar);
        bottomBar.setTitle(goodsInfo.getGoods_id());

        recyclerView = (RecyclerView) findView(R.id.comment_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new GoodsDetailCommentAdapter(this, comments);
        recyclerView.setAdapter(adapter);

        writeCommentButton = findView(R.id.btn_write_comment);
        commentCountView = (TextView) findView(R.id.tv_comment);
        goodCommentRadio = (RadioButton) findView(R.id.btn_good_comment);
        badCommentRadio = (RadioButton) findView(R.id.btn_bad_comment);

        // Relies on the checked state set in the layout, so it must run after both radios are
        // found.
        updateTabState();

        bottomBarLayout = findView(R.id.ly_btn_bar);
        noDataView = findView(R.id.iv_no_data);

        requestComments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK, which needs it to deliver share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in init.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OrderDetailEventBus data) {
        // Requests again with the current page and tab; neither is reset here.
        requestComments();
    }

    @Override
    public void setListeners() {
        bottomBar.setOnDetailBottomListener(new FruitStoreDetailBottomBarView.DetailBottomListener() {

            @Override
            public void onBuyClick() {
                GoodsActions.buyGoods(FruitStoreCommentActivity.this, goodsInfo);
            }

            @Override
            public void onShareClick() {
                GoodsActions.shareGoods(FruitStoreCommentActivity.this, mGoodsId);
            }
        });

        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout ->
        {
            page = 1;
            requestComments();
        });

        // Requests the page already advanced by appendComments; after the last page,
        // finishLoadMoreWithNoMoreData stops further calls.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            requestComments();
        });

        // Locks the newly checked tab, then resets page so appendComments clears the list when the
        // response arrives.
        goodCommentRadio.setOnClickListener(v -> {
            updateTabState();
            page = 1;
            requestComments();
        });

        badCommentRadio.setOnClickListener(v -> {
            updateTabState();
            page = 1;
            requestComments();
        });

        // Opens the prompt dialog for this goods id instead of a comment screen.
        writeCommentButton.setOnClickListener(v -> PageNavigator.showPromptDialog(FruitStoreCommentActivity.this, mGoodsId));
    }
}
