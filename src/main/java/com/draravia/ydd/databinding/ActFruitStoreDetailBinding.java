/*
 * Binding base for the act_fruit_store_detail goods page. It holds final references to the
 * toolbar, scroll area, video frame, price, sold, tag and comment views, the two recycler views
 * and the included bottom bar binding, plus two bindable variables: a position and a goods info
 * bean. The concrete subclass supplies the views through the constructor and implements both
 * setters, which decide what triggers a refresh; the getters here only return the stored fields.
 * The static inflate and bind methods resolve the layout and hand creation to ViewDataBinding.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.widget.TagTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;

public abstract class ActFruitStoreDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barShare;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @NonNull
  public final Toolbar detailToolbar;

  @NonNull
  public final TextView eatMemoText;

  /**
   * The included bottom bar layout is kept as its own binding, not as a plain view, and is linked
   * to this binding in the constructor.
   */
  @NonNull
  public final IncludeFruitStoreBottomBarBinding icBottom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutHead;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final RelativeLayout lyCommentRecyclerView;

  @NonNull
  public final RelativeLayout lyRecyclerView;

  @NonNull
  public final FrameLayout lyVideo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvBuyVip;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCommentView;

  @NonNull
  public final TextView tvEat;

  @NonNull
  public final TextView tvNameText;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSold;

  @NonNull
  public final TagTextView tvTagsText;

  @NonNull
  public final TextView tvTagsTextLabel;

  @NonNull
  public final TextView tvTitleComment;

  @NonNull
  public final TextView tvTitleDetail;

  @NonNull
  public final TextView tvTitleGoods;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView vipMemberPrice;

  /**
   * Written only through the abstract setPosition; getPosition returns whatever the subclass
   * stored.
   */
  @Bindable
  public int mPosition;

  /**
   * May be null: setGoodsInfo accepts null, and getGoodsInfo returns null until a bean is set.
   */
  @Bindable
  public YddGoodsInfoBean mGoodsInfo;

  /**
   * Views arrive by position in a fixed order that differs from field order (eatMemoText, for
   * example, follows tvEat rather than coming third), so any change here must be mirrored in the
   * subclass that supplies them.
   */
  public ActFruitStoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barShare, RecyclerView commentRecyclerView, Toolbar detailToolbar,
      IncludeFruitStoreBottomBarBinding icBottom, ImageView ivBack, ConstraintLayout layoutHead,
      View line1, View line2, View lineBottom, View lineTop, RelativeLayout lyCommentRecyclerView,
      RelativeLayout lyRecyclerView, FrameLayout lyVideo, RecyclerView recyclerView,
      NestedScrollView scrollView, TextView tv3, TextView tvBuyVip, TextView tvCommentCount,
      TextView tvCommentView, TextView tvEat, TextView eatMemoText, TextView tvNameText,
      TextView tvPrice, TextView tvSold, TagTextView tvTagsText, TextView tvTagsTextLabel,
      TextView tvTitleComment, TextView tvTitleDetail, TextView tvTitleGoods, TextView tvVip,
      TextView vipMemberPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barShare = barShare;
    this.commentRecyclerView = commentRecyclerView;
    this.detailToolbar = detailToolbar;
    this.eatMemoText = eatMemoText;
    this.icBottom = icBottom;
    // Registers the included binding as a child of this one, so its rebind requests go through
    // this binding.
    setContainedBinding(this.icBottom);
    this.ivBack = ivBack;
    this.layoutHead = layoutHead;
    this.line1 = line1;
    this.line2 = line2;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.lyCommentRecyclerView = lyCommentRecyclerView;
    this.lyRecyclerView = lyRecyclerView;
    this.lyVideo = lyVideo;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.tv3 = tv3;
    this.tvBuyVip = tvBuyVip;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentView = tvCommentView;
    this.tvEat = tvEat;
    this.tvNameText = tvNameText;
    this.tvPrice = tvPrice;
    this.tvSold = tvSold;
    this.tvTagsText = tvTagsText;
    this.tvTagsTextLabel = tvTagsTextLabel;
    this.tvTitleComment = tvTitleComment;
    this.tvTitleDetail = tvTitleDetail;
    this.tvTitleGoods = tvTitleGoods;
    this.tvVip = tvVip;
    this.vipMemberPrice = vipMemberPrice;
  }

  /**
   * Abstract so that the concrete binding decides whether a new position marks anything dirty or
   * requests a rebind.
   */
  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  /**
   * Implementations store the bean and may schedule a refresh of the texts computed from it.
   */
  public abstract void setGoodsInfo(@Nullable YddGoodsInfoBean goodsInfo);

  @Nullable
  public YddGoodsInfoBean getGoodsInfo() {
    return mGoodsInfo;
  }

  @NonNull
  public static ActFruitStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true the inflated tree is added to root at
    // once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActFruitStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActFruitStoreDetailBinding>inflateInternal(inflater, R.layout.act_fruit_store_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActFruitStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActFruitStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<ActFruitStoreDetailBinding>inflateInternal(inflater, R.layout.act_fruit_store_detail, null, false, component);
  }

  public static ActFruitStoreDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActFruitStoreDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from act_fruit_store_detail; the cast assumes that layout.
    return (ActFruitStoreDetailBinding)bind(component, view, R.layout.act_fruit_store_detail);
  }
}
