/*
 * Concrete binding for the goods detail page, turning a YddGoodsInfoBean into the title, price,
 * member price, sold and comment count texts. Construction maps 34 view slots, two of them
 * included layouts, hands them to the base class and calls invalidateAll. Setting goods info or
 * invalidating sets bits in mDirtyFlags and requests a rebind; executeBindings then snapshots
 * those bits, computes the strings when the goods or full-refresh bit is set, writes them and runs
 * both included bindings. Position is stored but never sets a bit, so it drives no view here.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;

import app.util.CommonUtils;
import app.floating.BindingAdapters;

public class ActFruitStoreDetailBindingImpl extends ActFruitStoreDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, includes loading_layout into slot 8, and slot 1, the inner
        // LinearLayout, includes the bottom bar into slot 7; a size of 34 covers indices 0 to 33.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(0, new String[]{"loading_layout"}, new int[]{8}, new int[]{R.layout.loading_layout});
        sIncludes.setIncludes(1, new String[]{"include_fruit_store_bottom_bar"}, new int[]{7}, new int[]{R.layout.include_fruit_store_bottom_bar});
        // Views with ids take slots 9 to 33. Slots 2 to 6 are absent from this table and belong to
        // the data-bound text views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.ly_video, 10);
        sViewsWithIds.put(R.id.layout_head, 11);
        sViewsWithIds.put(R.id.tv_vip, 12);
        sViewsWithIds.put(R.id.tvBuyVip, 13);
        sViewsWithIds.put(R.id.line_top, 14);
        sViewsWithIds.put(R.id.tv_tags_label, 15);
        sViewsWithIds.put(R.id.tv_tags, 16);
        sViewsWithIds.put(R.id.line_bottom, 17);
        sViewsWithIds.put(R.id.tv_eat, 18);
        sViewsWithIds.put(R.id.tv_eat_memo, 19);
        sViewsWithIds.put(R.id.line1, 20);
        sViewsWithIds.put(R.id.ly_comment_recyclerView, 21);
        sViewsWithIds.put(R.id.comment_recyclerView, 22);
        sViewsWithIds.put(R.id.tv_comment_view, 23);
        sViewsWithIds.put(R.id.line2, 24);
        sViewsWithIds.put(R.id.tv3, 25);
        sViewsWithIds.put(R.id.ly_recyclerView, 26);
        sViewsWithIds.put(com.mengyuan.android.R.id.recyclerView, 27);
        sViewsWithIds.put(R.id.detail_toolbar, 28);
        sViewsWithIds.put(R.id.iv_back, 29);
        sViewsWithIds.put(R.id.tv_title_goods, 30);
        sViewsWithIds.put(R.id.tv_title_comment, 31);
        sViewsWithIds.put(R.id.tv_title_detail, 32);
        sViewsWithIds.put(R.id.bar_share, 33);
    }
    // flags of bindings still to be executed
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    /**
     * Binding of the included loading layout at slot 8; it is invalidated, checked, given the
     * lifecycle owner and executed together with icBottom.
     */
    @Nullable
    public final com.draravia.commlib.databinding.LoadingLayoutBinding mboundView8;
    /**
     * Inner LinearLayout at slot 1 that hosts the bottom bar include.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public ActFruitStoreDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    public ActFruitStoreDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers icBottom, observed as local field 0 in onFieldChange.
        // Argument positions must follow the base constructor's parameter order, for example
        // bindings[18] then bindings[19] for tvEat and eatMemoText.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[33]
                , (androidx.recyclerview.widget.RecyclerView) bindings[22]
                , (androidx.appcompat.widget.Toolbar) bindings[28]
                , (com.draravia.ydd.databinding.IncludeFruitStoreBottomBarBinding) bindings[7]
                , (android.widget.ImageView) bindings[29]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[24]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[14]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[26]
                , (android.widget.FrameLayout) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (androidx.core.widget.NestedScrollView) bindings[9]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.draravia.commlib.widget.TagTextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[5]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView8 = (com.draravia.commlib.databinding.LoadingLayoutBinding) bindings[8];
        setContainedBinding(this.mboundView8);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // These five views receive text in executeBindings; their tags are reset to null now that
        // the fields hold them.
        this.tvCommentCount.setTag(null);
        this.tvNameText.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSold.setTag(null);
        this.vipMemberPrice.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every text even before a
        // goods bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit; plain assignment drops other pending bits, which loses
            // no work because 0x8 already recomputes every text.
            mDirtyFlags = 0x8L;
        }
        // Included bindings are invalidated too, so their views refresh in the same pass.
        icBottom.invalidateAll();
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, so this returns true if any of the
        // three bindings is dirty.
        if (icBottom.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 is position and id 8 is goods info. A null position throws NullPointerException
        // while unboxing to int; a null goods info is accepted.
        if (9 == variableId) {
            setPosition((int) variable);
        }
        else if (8 == variableId) {
            setGoodsInfo((com.draravia.ydd.bean.main.YddGoodsInfoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        // Only stores the value: no dirty bit, notification or rebind request follows, so the
        // views do not react to a position change.
        this.mPosition = Position;
    }
    @Override
    public void setGoodsInfo(@Nullable YddGoodsInfoBean GoodsInfo) {
        this.mGoodsInfo = GoodsInfo;
        synchronized(this) {
            // 0x4 marks a goods info change; together with 0x8 it forms the 0xc mask that
            // executeBindings tests.
            mDirtyFlags |= 0x4L;
        }
        // Id 8 is the same id that setVariable maps to goods info, so observers of that property
        // are told before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passed on so that both included bindings use the same lifecycle owner.
        icBottom.setLifecycleOwner(owner);
        mboundView8.setLifecycleOwner(owner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIcBottom((com.draravia.ydd.databinding.IncludeFruitStoreBottomBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcBottom(com.draravia.ydd.databinding.IncludeFruitStoreBottomBarBinding binding, int fieldId) {
        // Only a change to field 0 of the bottom bar is taken. It sets 0x1, which is outside the
        // 0xc mask, so it marks pending work but recomputes no text here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mApiGoodsInfoTatalCount = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMApiGoodsInfoGoodsTitle = null;
        long gdMGoodsPrice = 0;
        java.lang.String tvCommentCountJavaLangStringFormatDngMdngMApiGoodsInfoTatalCountObject0 = null;
        double gdMSoldQuantity = 0;
        com.draravia.ydd.bean.main.YddGoodsInfoBean mGoodsInfo = this.mGoodsInfo;
        java.lang.String androidxDatabindingViewDataBindingTvPricePJavaLangStringFormatDFenAsYuan2dApiGoodsInfoGoodsPrice2DouValueDouble02dng = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxGdMSoldQuantityDouValueDouble02d = null;
        java.lang.String androidxDatabindingViewDataBindingTvSoldPJavaLangStringFormatDngMdngGdMSoldQuantityDouValueDouble02dObject0 = null;
        boolean tvCommentCountApiGoodsInfoTatalCount0 = false;
        com.draravia.ydd.bean.main.YddGoodsInfoBean.CommentListBean mApiGoodsInfoCommentList = null;
        java.lang.String vipMemberPricePJavaLangStringFormatDFenAsYuan2dApiGoodsInfoMemberGoodsPrice2DouValueDouble02dng = null;
        long gdMMemberGoodsPrice = 0;

        // Recompute only when goods info changed (0x4) or a full refresh is pending (0x8).
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null bean every value keeps its default: prices and sold quantity stay 0,
                // and the title and comment list stay null.
                if (mGoodsInfo != null) {
                    // read GoodsInfo.sold_quantity
                    gdMSoldQuantity = mGoodsInfo.getSold_quantity();
                    // read GoodsInfo.goods_price
                    gdMGoodsPrice = mGoodsInfo.getGoods_price();
                    // read GoodsInfo.member_goods_price
                    gdMMemberGoodsPrice = mGoodsInfo.getMember_goods_price();
                    // read GoodsInfo.goods_title
                    androidxDatabindingViewDataBindingSafeUnboxMApiGoodsInfoGoodsTitle = mGoodsInfo.getGoods_title();
                    // read GoodsInfo.comment_list
                    mApiGoodsInfoCommentList = mGoodsInfo.getComment_list();
                }


                androidxDatabindingViewDataBindingSafeUnboxGdMSoldQuantityDouValueDouble02d = CommonUtils.formatNumber(gdMSoldQuantity, 0);
                // Both prices are widened to double and formatted with 2 as the second argument.
                // The member price gets only the fullwidth yuan sign, while the current price also
                // carries the Chinese label for current price and two spaces.
                vipMemberPricePJavaLangStringFormatDFenAsYuan2dApiGoodsInfoMemberGoodsPrice2DouValueDouble02dng = "\uffe5" + CommonUtils.formatFenAsYuan((double) gdMMemberGoodsPrice, 2);
                androidxDatabindingViewDataBindingTvPricePJavaLangStringFormatDFenAsYuan2dApiGoodsInfoGoodsPrice2DouValueDouble02dng = "现价  \uffe5" + CommonUtils.formatFenAsYuan((double) gdMGoodsPrice, 2);

            // A missing comment list leaves the count at 0, which the steps below show as no
            // reviews.
            if (mApiGoodsInfoCommentList != null) {
                // read GoodsInfo.comment_list.tatal_count
                mApiGoodsInfoTatalCount = mApiGoodsInfoCommentList.getTatal_count();
            }


            // The sold quantity, formatted with 0 as the second argument, is prefixed with the
            // Chinese label for sold and a space.
            androidxDatabindingViewDataBindingTvSoldPJavaLangStringFormatDngMdngGdMSoldQuantityDouValueDouble02dObject0 = "已售 " + androidxDatabindingViewDataBindingSafeUnboxGdMSoldQuantityDouValueDouble02d;
            // read GoodsInfo.comment_list.tatal_count == 0
            tvCommentCountApiGoodsInfoTatalCount0 = (mApiGoodsInfoTatalCount) == (0);
            if((dirtyFlags & 0xcL) != 0) {
                // Picks a branch bit, 0x20 for a zero count and 0x10 otherwise, so the formatted
                // string is built only when it will be shown.
                if(tvCommentCountApiGoodsInfoTatalCount0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // For a count of 5 this builds the reviews label with 5 inside full-width parentheses.
        if ((dirtyFlags & 0x10L) != 0) {
            // read String.format("评价（%s）", GoodsInfo.comment_list.tatal_count)
            tvCommentCountJavaLangStringFormatDngMdngMApiGoodsInfoTatalCountObject0 = java.lang.String.format("评价（%s）", mApiGoodsInfoTatalCount);
        }
        // A zero count becomes the Chinese label for no reviews yet; otherwise the string from the
        // 0x10 branch is kept.
        if ((dirtyFlags & 0xcL) != 0) {
            // read GoodsInfo.comment_list.tatal_count == 0 ? "暂无评价" : String.format("评价（%s）", GoodsInfo.comment_list.tatal_count)
            tvCommentCountJavaLangStringFormatDngMdngMApiGoodsInfoTatalCountObject0 = (tvCommentCountApiGoodsInfoTatalCount0) ? "暂无评价" : tvCommentCountJavaLangStringFormatDngMdngMApiGoodsInfoTatalCountObject0;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Texts are written only under the 0xc mask, so a pass started by bit 0x1 alone leaves
            // these views untouched.
            TextViewBindingAdapter.setText(this.tvCommentCount, tvCommentCountJavaLangStringFormatDngMdngMApiGoodsInfoTatalCountObject0);

            // The title is the only argument that varies; with a null bean it is passed as null.
            BindingAdapters.bindStrikeText(this.tvNameText, null
            , androidxDatabindingViewDataBindingSafeUnboxMApiGoodsInfoGoodsTitle, null
            , false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, androidxDatabindingViewDataBindingTvPricePJavaLangStringFormatDFenAsYuan2dApiGoodsInfoGoodsPrice2DouValueDouble02dng);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSold, androidxDatabindingViewDataBindingTvSoldPJavaLangStringFormatDngMdngGdMSoldQuantityDouValueDouble02dObject0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipMemberPrice, vipMemberPricePJavaLangStringFormatDFenAsYuan2dApiGoodsInfoMemberGoodsPrice2DouValueDouble02dng);
        }
        // Included bindings run on every pass, after this layout's own texts, whatever bits were
        // set.
        executeBindingsOn(icBottom);
        executeBindingsOn(mboundView8);
    }
}
