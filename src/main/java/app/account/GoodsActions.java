/*
 * Holds the goods item currently selected in a static field and turns a goods item into a purchase
 * or a share. Purchases end in ObligationOrderActivity, which receives a one-element ArrayList of
 * SkuBean under the "extras.skuList" key; buyGoods reaches it directly for single-spec goods or
 * through SpecSelectDialog for multi-spec goods. shareGoods asks the server for a share poster and
 * passes its URL to ShareHelper.
 */
package app.account;

import android.app.Activity;
import android.os.Bundle;

import com.draravia.fruit.bean.GoodsShareBean;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;
import com.draravia.ydd.bean.goods.AddCartRequestBean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;

import app.dialog2.LoadingDialog;
import app.dialog2.SpecSelectDialog;
import app.floating.ShareHelper;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品操作封装：当前选中商品缓存、立即购买、分享商品等。
 */
public class GoodsActions {

    /**
     * Static, so one value is shared by every caller; it holds whatever was last set, including
     * null, until setCurrentGoods replaces it.
     */
    public static YddGoodsInfoBean currentGoods;

    public static YddGoodsInfoBean getCurrentGoods() {
        return currentGoods;
    }

    public static void setCurrentGoods(YddGoodsInfoBean currentGoods) {
        GoodsActions.currentGoods = currentGoods;
    }

    /**
     * 立即购买
     *
     * @param activity 页面
     * @param spuId    spu id
     * @param skuId    skuId
     * @param num      购买数量
     */
    public static void buyNow(Activity activity, String spuId, String skuId, int num) {
        // Builds a single SkuBean from the arguments; num is passed on without a range check, so
        // callers decide the quantity.
        SkuBean skuBean = new SkuBean();
        skuBean.setSpuId(spuId);
        skuBean.setSkuId(skuId);
        skuBean.setSkuAmount(num);

        Bundle bundle = new Bundle();
        ArrayList<SkuBean> skuBeanList = new ArrayList<>();
        skuBeanList.add(skuBean);
        // The order page is started with the list under this key; the multi-spec branch of
        // buyGoods builds the same key and list shape.
        bundle.putSerializable("extras.skuList", skuBeanList);
        UiHelper.startActivityWithAnim(activity, ObligationOrderActivity.class, bundle);
    }

    public static void buyGoods(Activity activity, YddGoodsInfoBean goodsInfoBean) {
        if (activity == null)
            return;

        if (goodsInfoBean == null) {
            ToastUtils.showCenterLongToast("商品信息错误");
            return;
        }

        // Status 1 is the only one that goes on to purchase; 2 and 3 show a toast, and any other
        // value does nothing.
        int goodsStatus = goodsInfoBean.getGoods_status();

        if (goodsStatus == 2) {
            ToastUtils.showCenterLongToast("商品已售完");
        } else if (goodsStatus == 3) {
            ToastUtils.showCenterLongToast("店铺已打烊");
        } else if (goodsStatus == 1) {

            // Single-spec goods skip the dialog and buy quantity 1 of the one SKU from
            // getGoods_sku().
            if (goodsInfoBean.getSku_type() == 1) {  // 单一规格
                String imgUrl = "";
                // Guards against a null or empty gallery so get(0) is never called on it; the
                // image URL stays "" in that case.
                if (goodsInfoBean.getGoods_gallery_urls() != null && goodsInfoBean.getGoods_gallery_urls().size() > 0) {
                    imgUrl = goodsInfoBean.getGoods_gallery_urls().get(0);
                }
                ArrayList<AddCartRequestBean> carList = new ArrayList<>();
                carList.add(new AddCartRequestBean(goodsInfoBean.getGoods_title(), goodsInfoBean.getGoods_id(), goodsInfoBean.getGoods_sku().getGoods_sku_id(), imgUrl, 1));
                buyNow(activity, goodsInfoBean.getGoods_id(), goodsInfoBean.getGoods_sku().getGoods_sku_id(), 1);
            } else if (goodsInfoBean.getSku_type() == 2) {  // 多规格  弹框
                SpecSelectDialog specSelectDialog = new SpecSelectDialog(activity, goodsInfoBean, SpecSelectDialog.MODE_SINGLE);
                specSelectDialog.show();
                // Runs when the user confirms in the dialog; only MODE_SINGLE leads to the order
                // page, using the quantity chosen there, and the price and title arguments are not
                // used.
                specSelectDialog.setConfirmListener((goodsId, skuId, goodsNum, type, skuPrice, skuAmount, skuTitle, skuName) -> {
                    if (type == SpecSelectDialog.MODE_SINGLE) {
                        SkuBean skuBean = new SkuBean();
                        skuBean.setSpuId(goodsId);
                        skuBean.setSkuId(skuId);
                        skuBean.setSkuAmount(goodsNum);

                        Bundle bundle = new Bundle();
                        ArrayList<SkuBean> skuBeanList = new ArrayList<>();
                        skuBeanList.add(skuBean);
                        bundle.putSerializable("extras.skuList", skuBeanList);
                        UiHelper.startActivityWithAnim(activity, ObligationOrderActivity.class, bundle);
                    }
                });
            }
        }
    }

    public static void shareGoods(Activity activity, String goodsId) {
        // The dialog is dismissed on every path: network failure, any reply, and a JSON error
        // while building the body.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.showWithMessage("请求中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", goodsId);
            RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getGoodsSharePoster(HttpUtils.requestJson(jsonObject.toString())), new RequestCallback() {
                @Override
                public void httpFail(String msg, int code) {
                    loadingDialog.dismiss();
                }

                @Override
                public void httpSuccess(String msg, int code) {
                    loadingDialog.dismiss();
                    GoodsShareBean goodsShareBean = JsonUtils.parseString(msg, GoodsShareBean.class);
                    // Needs status "ok" and a non-null res; the poster URL from res is handed to
                    // the share dialog.
                    if (goodsShareBean != null && "ok".equals(goodsShareBean.getStatus()) && goodsShareBean.getRes() != null) {
                        GoodsShareBean.ResBean res = goodsShareBean.getRes();
                        ShareHelper.showShareDialog(activity, res.getUrl());
                    } else {
                        ToastUtils.showShort("分享失败，请重试");
                    }
                }
            }, 0);
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }
}
