/*
 * Dialog that shows a goods item's name, two price lines and short link, lets the user pick one of
 * its images, and offers two copy actions. onCreateView fills the text views from the goods bean
 * and builds shareText, a plain-text block with the same lines plus the sales count.
 * setUiBeforShow wires up the image list and the two-entry action grid. Both actions copy
 * shareText to the clipboard. The first one also hands the selected image URL to the listener with
 * type index 2, so it does nothing unless setListener was called.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.R;
import com.draravia.ydd.adapter.ShareTypeAdapter;
import com.draravia.ydd.adapter.goods.ShareImageAdapter;
import com.draravia.ydd.bean.goods.ShareGoodsInfoBean;
import com.draravia.ydd.bean.goods.ShareTypeBean;

import app.toast.CustomToast;
import app.floating.UserSession;

import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareCouponDialog extends BaseDialog<ShareCouponDialog> {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public ImageView closeIv;
    public RecyclerView imageRecyclerView;
    public ImageView copyIv;
    public RecyclerView typeRecyclerView;
    public TextView goodsNameTv;
    public TextView priceTv;
    public TextView couponPriceTv;
    public TextView urlTv;
    /**
     * Built once in onCreateView from the goodsInfo passed to the constructor; the copy actions
     * read it.
     */
    public StringBuffer shareText;
    public OnShareTypeClickListener listener;
    /**
     * Position of the image chosen for sharing. It starts at 0, so the first image is used when
     * the user taps none.
     */
    public int selectedIndex = 0;
    public ShareGoodsInfoBean.ResBean goodsInfo;
    /**
     * Only the value 4 changes the price labels, and getData tests only for 2.
     */
    public int shareType;

    public ShareCouponDialog(Context context, ShareGoodsInfoBean.ResBean goodsInfo, int shareType) {
        super(context);
        this.goodsInfo = goodsInfo;
        this.shareType = shareType;
    }

    @Override
    public View onCreateView() {
        // Sets the dialog width to 0.85 of the screen width before the view is built.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_coupon_share_layout, null);
        closeIv = inflate.findViewById(com.mengyuan.android.R.id.iv_close);
        imageRecyclerView = inflate.findViewById(com.mengyuan.android.R.id.recyclerView);
        copyIv = inflate.findViewById(R.id.iv_copy);
        typeRecyclerView = inflate.findViewById(R.id.rv_type);
        goodsNameTv = inflate.findViewById(R.id.tvGoodsName);
        priceTv = inflate.findViewById(R.id.tvPrice);
        couponPriceTv = inflate.findViewById(R.id.tvCouponPrice);
        urlTv = inflate.findViewById(R.id.tvUrl);

        String goodsName = goodsInfo.getGoodsName();
        // Both labels default to the group-price text. shareType 4 switches them to original and
        // member price labels. The first line prints getMinNormalPrice, the coupon line
        // getPostPrice.
        String fanliPrice = "拼团活动价：";
        String price = "拼团活动价：";
        if (shareType == 4) {
            fanliPrice = "原价：";
            price = "会员价：";
        }
        String priceTips = fanliPrice + goodsInfo.getMinNormalPrice();
        String couTips = price + goodsInfo.getPostPrice() + "";
        String shortUrl = "优惠链接：" + goodsInfo.getShortUrl();
        String saleTips = "已售出：" + goodsInfo.getSalesTip();

        goodsNameTv.setText(goodsName);
        priceTv.setText(priceTips);
        couponPriceTv.setText(couTips);
        urlTv.setText(shortUrl);
        // Holds the same lines as the views plus saleTips, which appears only in the copied text,
        // with dashed separators and the short link at the end.
        shareText = new StringBuffer();
        shareText.append(goodsName);
        shareText.append("\n");
        shareText.append("---------------------------------------");
        shareText.append("\n");
        shareText.append(priceTips);
        shareText.append("\n");
        shareText.append(couTips);
        shareText.append("\n");
        shareText.append(saleTips);
        shareText.append("\n");
        shareText.append("---------------------------------------");
        shareText.append("\n");
        shareText.append("【购买方式】");
        shareText.append("\n");
        shareText.append(shortUrl);

        // White background with 5 dp rounded corners, converted to pixels by dp2px.
        inflate.setBackground(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
        return inflate;

    }

    @Override
    public void setUiBeforShow() {
        closeIv.setOnClickListener(v -> dismiss());
        ShareImageAdapter imageAdapter = new ShareImageAdapter();
        BaseQuickAdapter typeAdapter = new ShareTypeAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(linearLayoutManager);
        imageRecyclerView.setAdapter(imageAdapter);
        // Horizontal list of the bean's image URLs. A tap marks the image as selected in the
        // adapter and stores its position for the first share action.
        imageAdapter.addData(goodsInfo.getGoodsImageURL());
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            imageAdapter.setSelectedPosition(position);
            selectedIndex = position;
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        typeRecyclerView.setLayoutManager(gridLayoutManager);
        typeRecyclerView.setAdapter(typeAdapter);
        typeAdapter.addData(getData());
        // Positions follow the order in which getData adds entries: 0 copies the text and reports
        // the image, 1 copies the text only. copyIv becomes visible on any tap.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            copyIv.setVisibility(View.VISIBLE);
            if (position == 0) {
                // With no listener set, position 0 does nothing at all, not even the copy.
                if (listener != null) {
                    UserSession.copyToClipboard(shareText.toString());
                    CustomToast.showToast(BaseApplication.getAppContext(), "复制成功");
                    // getItem(selectedIndex) supplies the selected image's URL, passed with type
                    // index 2.
                    listener.onShareAction(2, imageAdapter.getItem(selectedIndex));
                }
                return;
            }
            if (position == 1) {
                //复制优惠文案
                UserSession.copyToClipboard(shareText.toString());
                CustomToast.showToast(BaseApplication.getAppContext(), "复制成功");
                return;
            }
        });
    }

    /**
     * Both branches add the same two entries in the same order, so the result does not depend on
     * shareType. Their order fixes what positions 0 and 1 do in the click handler.
     */
    private List<ShareTypeBean> getData() {
        List<ShareTypeBean> data = new ArrayList<>();
        if (shareType == 2) {
            data.add(new ShareTypeBean(R.drawable.ic_share_2, "复制文案并\n生成H5分享图", ""));
            data.add(new ShareTypeBean(R.drawable.ic_share_3, "复制\n文案推广内容", ""));
        } else {
            data.add(new ShareTypeBean(R.drawable.ic_share_2, "复制文案并\n生成H5分享图", ""));
            data.add(new ShareTypeBean(R.drawable.ic_share_3, "复制\n文案推广内容", ""));
        }
        return data;
    }

    public interface OnShareTypeClickListener {
        void onShareAction(int typeIndex, String imageUrl);
    }

    /**
     * Must be set before the user taps the first action, or that action is skipped.
     */
    public void setListener(OnShareTypeClickListener listener) {
        this.listener = listener;
    }
}
