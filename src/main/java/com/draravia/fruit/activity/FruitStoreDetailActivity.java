/*
 * Shows a product detail screen: init reads the goods id from the intent extras, sets up the
 * comment list, picture list and video view, then sends one detail request tagged with
 * requestCode. The reply comes back through the RequestCallback methods. httpSuccess fills the
 * bindings, the comment list, the video and the bottom bar; httpFail, or a reply without an "ok"
 * status, shows a retry view that sends the request again. A scroll listener fades the toolbar in
 * over the video area and picks the highlighted tab from section positions, and the tab clicks
 * scroll to those same positions. Lifecycle methods pause, resume and release the video.
 */
package com.draravia.fruit.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draravia.commlib.base.DataBingBaseActivity;
import com.draravia.commlib.videoplayer.controller.TikTokController;
import com.draravia.commlib.videoplayer.player.VideoView;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;
import com.draravia.fruit.adapter.GoodsDetailCommentAdapter;
import com.draravia.fruit.adapter.GoodsDetailPicAdapter;
import com.draravia.fruit.widget.FruitStoreDetailBottomBarView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.CommentlistItemBean;
import com.draravia.ydd.bean.main.YddGoodsDetailBean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.draravia.ydd.databinding.ActFruitStoreDetailBinding;
import com.umeng.socialize.UMShareAPI;

import app.account.GoodsActions;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.player.VideoPlayerManager;
import com.gyf.immersionbar.ImmersionBar;
import app.toast.ToastUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 */
@ClassAnnotation(required = true)
public class FruitStoreDetailActivity extends DataBingBaseActivity<ActFruitStoreDetailBinding> implements RequestCallback {

    /**
     * Both callbacks compare against this code to pick out this screen's reply, and requestDetail
     * tags its call with it. Because it is static and not final, reassigning it changes that
     * matching for every instance.
     */
    public static int requestCode = 0x01;

    /**
     * Read from the "extras.goodsId" extra in init, then sent as goods_id and passed on to sharing
     * and the comment page.
     */
    @ParaAnnotation
    @Keep
    public String mGoodsId;
    /**
     * Starts at 0, so the first request omits store_id. A successful reply overwrites it with the
     * store id, so any retry or later request includes it.
     */
    @ParaAnnotation
    @Keep
    public long mStoreId;

    public LoadingLayout loadingLayout;
    public YddGoodsInfoBean goodsInfo;
    public GoodsDetailPicAdapter picAdapter;
    public GoodsDetailCommentAdapter commentAdapter;
    public FruitStoreDetailBottomBarView bottomBar;

    /**
     * This same list instance is handed to the comment adapter in init, so httpSuccess refills it
     * in place and notifies the adapter instead of replacing it.
     */
    public List<CommentlistItemBean> commentList = new ArrayList<>();

    public VideoView videoView;
    public TikTokController tikTokController;

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_store_detail;
    }

    @Override
    public void httpFail(String exceptionString, int methodCode) {
        if (methodCode == requestCode) {
            // The retry listener calls requestDetail again with the current goods and store ids.
            showLoadingFailed(R.drawable.not_data_icon, loadingLayout, view -> requestDetail(), "加载数据失败");
        }
    }

    @Override
    public void httpSuccess(String resultJson, int methodCode) {
        if (FruitStoreDetailActivity.requestCode == methodCode) {
            YddGoodsDetailBean mYddGoodsDetailBean = JsonUtils.parseString(resultJson, YddGoodsDetailBean.class);
            // A reply counts as valid only if it parses, its status is exactly "ok" and res is
            // present; anything else shows the same failure view as a network error.
            if (mYddGoodsDetailBean != null && "ok".equals(mYddGoodsDetailBean.getStatus()) && mYddGoodsDetailBean.getRes() != null) {

                goodsInfo = mYddGoodsDetailBean.getRes();
                mStoreId = goodsInfo.getStore_info().getStore_id();

                contentBinding.tvTagsText.setContentAndBgTag(goodsInfo.getTags(), "", ContextCompat.getColor(getApplicationContext(), R.color.color_b98e33),
                        ContextCompat.getColor(getApplicationContext(), R.color.white), ContextCompat.getColor(getApplicationContext(), R.color.color_fef4e5), 1);

                //食用
                contentBinding.tvEat.setText(goodsInfo.getInstructions().getTitle());
                contentBinding.eatMemoText.setText(goodsInfo.getInstructions().getContent());

                // Clearing first keeps a reload from appending duplicate comments.
                commentList.clear();
                if (goodsInfo.getComment_list().getCommentlist() != null) {
                    commentList.addAll(goodsInfo.getComment_list().getCommentlist());
                }
                // The branch follows the reported total count, not the size of the returned list.
                // With zero comments the list is hidden and the count text gets an arrow and
                // becomes the link. Otherwise the list is shown and the link moves to
                // tvCommentView.
                if (goodsInfo.getComment_list().getTatal_count() == 0) {
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.arrow_right);
                    if (drawable != null) {
                        // setCompoundDrawables draws nothing unless bounds are set, so they are
                        // sized to the drawable's minimum dimensions.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    contentBinding.lyCommentRecyclerView.setVisibility(View.GONE);
                    contentBinding.tvCommentCount.setCompoundDrawables(null, null, drawable, null);
                    contentBinding.tvCommentCount.setOnClickListener(commentClickListener);
                } else {
                    contentBinding.lyCommentRecyclerView.setVisibility(View.VISIBLE);
                    contentBinding.tvCommentCount.setCompoundDrawables(null, null, null, null);
                    contentBinding.tvCommentCount.setOnClickListener(null);
                    contentBinding.tvCommentView.setOnClickListener(commentClickListener);
                }
                if (commentAdapter != null)
                    commentAdapter.notifyDataSetChanged();

                //视频
                if (goodsInfo.getGoods_video_urls().size() > 0) {
                    YddGoodsInfoBean.GoodsVideoUrlsBean goodsVideoUrlsBean = goodsInfo.getGoods_video_urls().get(0);
                    playVideo(goodsVideoUrlsBean.getVideo_url(), goodsVideoUrlsBean.getVideo_preview());
                }

                // Loading is stopped only after the comment and video parts are filled, so the
                // content appears all at once.
                loadingLayout.stopLoading();
                contentBinding.setGoodsInfo(goodsInfo);
                picAdapter.setNewData(goodsInfo.getGoods_detail());
                bottomBar.setTitle(goodsInfo.getGoods_id());
            } else {
                showLoadingFailed(R.drawable.not_data_icon, loadingLayout, view -> requestDetail(), "加载数据失败");
            }
        }
    }

    @Override
    public void init() {
        ImmersionBar.with(this).titleBar(R.id.detail_toolbar).init();
        try {
            // requireNonNull throws when the intent carries no extras. In that case a toast is
            // shown and init carries on with mGoodsId unchanged.
            mGoodsId = Objects.requireNonNull(this.getIntent().getExtras()).getString("extras.goodsId");
        } catch (NullPointerException e) {
            ToastUtils.showCenterLongToast("商品参数不正确");
        }

        // The base toolbar is hidden; the layout's own detail_toolbar, registered with
        // ImmersionBar above, takes its place.
        toolbar.setVisibility(View.GONE);

        loadingLayout = findView(R.id.loading_frame);
        loadingLayout.startLoading();

        bottomBar = contentBinding.icBottom.bottomBar;

        contentBinding.commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.commentRecyclerView.setHasFixedSize(true);
        // Nested scrolling starts off so the outer NestedScrollView owns the gesture; the scroll
        // listener turns it back on once the page bottom is reached.
        contentBinding.commentRecyclerView.setNestedScrollingEnabled(false);
        commentAdapter = new GoodsDetailCommentAdapter(this, commentList);
        contentBinding.commentRecyclerView.setAdapter(commentAdapter);

        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.recyclerView.setHasFixedSize(true);
        contentBinding.recyclerView.setNestedScrollingEnabled(false);
        picAdapter = new GoodsDetailPicAdapter();
        contentBinding.recyclerView.setAdapter(picAdapter);

        // The video view is created once here and reattached by playVideo for each reply.
        videoView = new VideoView(this);
        tikTokController = new TikTokController(this);
        videoView.setVideoController(tikTokController);

        // The request is sent last because httpSuccess uses loadingLayout, both adapters and the
        // video view, all created above.
        requestDetail();
    }

    /**
     * The current goods info is stored in GoodsActions before the jump, and the id travels in the
     * bundle under the same key init reads.
     */
    public View.OnClickListener commentClickListener = view -> {
        Bundle bundle = new Bundle();
        bundle.putString("extras.goodsId", mGoodsId);
        GoodsActions.setCurrentGoods(goodsInfo);
        jumpActivity(FruitStoreCommentActivity.class, bundle);
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding results to UMShareAPI lets a share flow started from this page receive its
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null)
            videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null)
            videoView.resume();

        //判断是否为会员
        if (UserSession.isVip()) {
            contentBinding.tvBuyVip.setVisibility(View.INVISIBLE);
        } else {
            contentBinding.tvBuyVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null)
            videoView.release();
        VideoPlayerManager.getInstance().release();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListeners() {
        contentBinding.barShare.setOnClickListener(view -> GoodsActions.shareGoods(this, mGoodsId));
        contentBinding.tvTitleGoods.setOnClickListener(view -> {
            // Each tab first moves the highlight, then scrolls so its section starts just below
            // the toolbar; that is why the toolbar height is subtracted.
            updateTabSelection(1);
            contentBinding.recyclerView.scrollToPosition(0);
            contentBinding.scrollView.scrollTo(0, contentBinding.layoutHead.getTop() - contentBinding.detailToolbar.getHeight());
        });
        contentBinding.tvTitleComment.setOnClickListener(view -> {
            updateTabSelection(2);
            contentBinding.recyclerView.scrollToPosition(0);
            contentBinding.scrollView.scrollTo(0, contentBinding.line1.getBottom() - contentBinding.detailToolbar.getHeight());
        });
        contentBinding.tvTitleDetail.setOnClickListener(view -> {
            updateTabSelection(3);
            contentBinding.scrollView.scrollTo(0, contentBinding.line2.getBottom() - contentBinding.detailToolbar.getHeight());
        });

        contentBinding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Keeps only the RGB bits of white so a computed alpha can be placed in the top byte.
            public int backgroundRgb = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0xffffff;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldx, int oldy) {
                // Example: video bottom 800 and toolbar 160 give fadingEdge 640. At y=320 the view
                // alpha is 0.5 and the background alpha is 255*320/640=127, which gives color
                // 0x7FFFFFFF.
                int fadingEdge = contentBinding.lyVideo.getBottom() - contentBinding.detailToolbar.getHeight();
                if (y < fadingEdge) {
                    contentBinding.detailToolbar.setAlpha(1f * y / fadingEdge);
                    int alpha = 255 * y / fadingEdge;
                    contentBinding.detailToolbar.setBackgroundColor(alpha << 24 | backgroundRgb);
                } else {
                    contentBinding.tvTitleGoods.setVisibility(View.VISIBLE);
                    contentBinding.tvTitleComment.setVisibility(View.VISIBLE);
                    contentBinding.tvTitleDetail.setVisibility(View.VISIBLE);
                    contentBinding.detailToolbar.setAlpha(1f);
                    contentBinding.detailToolbar.setBackgroundColor(ContextCompat.getColor(FruitStoreDetailActivity.this, R.color.white));
                    int fadingOne = contentBinding.line1.getBottom() - contentBinding.detailToolbar.getHeight();
                    int fadingTwo = contentBinding.line2.getBottom() - contentBinding.detailToolbar.getHeight();
                    int position;
                    // The thresholds are checked from line2 down. Example: fadingOne 1200,
                    // fadingTwo 2000 and y=1500 select tab 2.
                    if (y >= fadingTwo) {
                        position = 3;
                    } else if (y >= fadingOne) {
                        position = 2;
                    } else {
                        position = 1;
                    }
                    updateTabSelection(position);
                }
                // This runs after the fade branch and overrides it at the very top: the toolbar is
                // fully opaque but has a transparent background and hidden tabs.
                if (y == 0) {
                    contentBinding.detailToolbar.setAlpha(1f);
                    contentBinding.tvTitleGoods.setVisibility(View.INVISIBLE);
                    contentBinding.tvTitleComment.setVisibility(View.INVISIBLE);
                    contentBinding.tvTitleDetail.setVisibility(View.INVISIBLE);
                    contentBinding.detailToolbar.setBackgroundColor(ContextCompat.getColor(FruitStoreDetailActivity.this, R.color.transparent));
                }
                //滚动到底部后才开启列表的嵌套滑动
                if (!contentBinding.scrollView.canScrollVertically(1)) {
                    // canScrollVertically(1) is false only at the page bottom. From there the
                    // picture list takes nested scrolling, and it gives it back only once the list
                    // is at its own top again.
                    contentBinding.recyclerView.setNestedScrollingEnabled(true);
                } else if (!contentBinding.recyclerView.canScrollVertically(-1)) {
                    contentBinding.recyclerView.setNestedScrollingEnabled(false);
                }
            }
        });

        bottomBar.setOnDetailBottomListener(new FruitStoreDetailBottomBarView.DetailBottomListener() {
            @Override
            public void onBuyClick() {
                GoodsActions.buyGoods(FruitStoreDetailActivity.this, goodsInfo);
            }

            @Override
            public void onShareClick() {
                GoodsActions.shareGoods(FruitStoreDetailActivity.this, mGoodsId);
            }
        });

        contentBinding.tvBuyVip.setOnClickListener(v -> {
            PageNavigator.openMatchVipPage(this);
        });

    }

    /**
     * Valid indexes are 1 to 3; any other value clears the underline on all three tabs.
     */
    private void updateTabSelection(int index) {
        //切换二级导航
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.title_select_bottom);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        contentBinding.tvTitleGoods.setCompoundDrawables(null, null, null, index == 1 ? drawable : null);
        contentBinding.tvTitleComment.setCompoundDrawables(null, null, null, index == 2 ? drawable : null);
        contentBinding.tvTitleDetail.setCompoundDrawables(null, null, null, index == 3 ? drawable : null);
    }

    //加载视频
    private void playVideo(String url, String videoPreview) {
        if (videoView == null) {
            return;
        }
        ImageLoader.load(tikTokController.getThumb(), videoPreview, R.drawable.goods_item_bg, 0);
        // A view cannot have two parents, so it is detached first. Only a FrameLayout parent is
        // detached; with any other parent, addView below would fail.
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        contentBinding.lyVideo.addView(videoView);
        videoView.setUrl(url);
        videoView.setScreenScale(0);
        videoView.setLooping(false);
    }

    private void requestDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", mGoodsId);
            // store_id is sent only once a positive id is known.
            if (mStoreId > 0) {
                jsonObject.put("store_id", mStoreId);
            }

            // The reply is routed back to this activity's httpSuccess or httpFail with requestCode
            // as the method code.
            RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getYddGoodDetail(HttpUtils.requestJson(jsonObject.toString())), FruitStoreDetailActivity.this, requestCode);
        } catch (JSONException e) {
            // On a JSON error nothing is sent, so the loading view stays as it is.
            e.printStackTrace();
        }
    }
}
