/*
 * Holds typed references to the views of the order evaluation layout, plus one bindable comment
 * record that feeds them. Callers get an instance in one of two ways: the inflate overloads
 * inflate R.layout.activity_order_evaluation, and bindView binds a view of that layout that
 * already exists. Both routes go through ViewDataBinding and return the concrete subclass
 * registered for that layout. The constructor only stores the view references it is given, so each
 * public field refers to whatever view was passed in. The record is written through the abstract
 * setCommentInfo and read back through getCommentInfo.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.commlib.widget.ClearEditText;
import com.draravia.commlib.widget.StarBar;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.CommentInfoBean;
import com.draravia.ydd.widget.ImageUploadView;

/**
 * Abstract base that callers program against; the concrete subclass supplies setCommentInfo and
 * the code that pushes record values into views.
 */
public abstract class ActivityOrderEvaluationBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox businessAnonymousCheckBox;

  @NonNull
  public final RadiusTextView dissatisfiedTv;

  @NonNull
  public final ClearEditText evaluationEd;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CheckBox riderAnonymousCheckBox;

  @NonNull
  public final RadiusTextView satisfiedTv;

  @NonNull
  public final StarBar starBar;

  @NonNull
  public final StarBar starBarSecond;

  @NonNull
  public final StarBar starBarThird;

  @NonNull
  public final TextView starBarTitleTv;

  @NonNull
  public final TextView starBarTitleTvSecond;

  @NonNull
  public final TextView starBarTitleTvThird;

  @NonNull
  public final TextView submitEvaluationTv;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final ImageUploadView uploadView;

  /**
   * Current comment record, null until set; the subclass writes it and getCommentInfo returns it
   * unchanged.
   */
  @Bindable
  public CommentInfoBean.ResBean mCommentInfo;

  /**
   * After ViewDataBinding setup, each view argument is stored in its field; the caller decides
   * which view goes where, so arguments must follow this parameter order exactly.
   */
  public ActivityOrderEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           CheckBox businessAnonymousCheckBox, RadiusTextView dissatisfiedTv,
      ClearEditText evaluationEd, LinearLayout layout, CheckBox riderAnonymousCheckBox,
      RadiusTextView satisfiedTv, StarBar starBar, StarBar starBarSecond, StarBar starBarThird,
      TextView starBarTitleTv, TextView starBarTitleTvSecond, TextView starBarTitleTvThird,
      TextView submitEvaluationTv, RecyclerView tagRecyclerView, ImageUploadView uploadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.businessAnonymousCheckBox = businessAnonymousCheckBox;
    this.dissatisfiedTv = dissatisfiedTv;
    this.evaluationEd = evaluationEd;
    this.layout = layout;
    this.riderAnonymousCheckBox = riderAnonymousCheckBox;
    this.satisfiedTv = satisfiedTv;
    this.starBar = starBar;
    this.starBarSecond = starBarSecond;
    this.starBarThird = starBarThird;
    this.starBarTitleTv = starBarTitleTv;
    this.starBarTitleTvSecond = starBarTitleTvSecond;
    this.starBarTitleTvThird = starBarTitleTvThird;
    this.submitEvaluationTv = submitEvaluationTv;
    this.tagRecyclerView = tagRecyclerView;
    this.uploadView = uploadView;
  }

  /**
   * Implementations store the record and schedule a rebind; the annotation allows null.
   */
  public abstract void setCommentInfo(@Nullable CommentInfoBean.ResBean commentInfo);

  @Nullable
  public CommentInfoBean.ResBean getCommentInfo() {
    return mCommentInfo;
  }

  /**
   * Convenience overload that passes DataBindingUtil's default component, which may be null.
   */
  @NonNull
  public static ActivityOrderEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * LayoutInflater adds the inflated view to root only when attachToRoot is true; otherwise root
   * only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderEvaluationBinding>inflateInternal(inflater, R.layout.activity_order_evaluation, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned view is not attached anywhere.
   */
  @NonNull
  public static ActivityOrderEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderEvaluationBinding>inflateInternal(inflater, R.layout.activity_order_evaluation, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static ActivityOrderEvaluationBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderEvaluationBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (ActivityOrderEvaluationBinding)bind(component, view, R.layout.activity_order_evaluation);
  }
}
