/*
 * Holds references to the views of the share goods layout: a RecyclerView, two TextViews and four
 * RadiusTextViews. Instances come from the inflate overloads on R.layout.activity_share_goods, or
 * from bindView on a view that already exists, all through ViewDataBinding. The constructor stores
 * the views it is given, and the type declares no bindable variables.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;

/**
 * Declares no variables, so this type only exposes views.
 */
public abstract class ActivityShareGoodsBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentContent;

  @NonNull
  public final RadiusTextView commentCopy;

  @NonNull
  public final RadiusTextView downloadButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadiusTextView generateButton;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final RadiusTextView textCopy;

  /**
   * Parameter order differs from the field order: recyclerView comes first, then commentContent,
   * commentCopy, downloadButton, generateButton, textContent and textCopy, and callers must pass
   * views in exactly this order.
   */
  public ActivityShareGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RecyclerView recyclerView,
      TextView commentContent, RadiusTextView commentCopy, RadiusTextView downloadButton,
      RadiusTextView generateButton, TextView textContent, RadiusTextView textCopy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.commentContent = commentContent;
    this.commentCopy = commentCopy;
    this.downloadButton = downloadButton;
    this.generateButton = generateButton;
    this.textContent = textContent;
    this.textCopy = textCopy;
  }

  /**
   * Passes DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityShareGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareGoodsBinding>inflateInternal(inflater, R.layout.activity_share_goods, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is returned unattached.
   */
  @NonNull
  public static ActivityShareGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShareGoodsBinding>inflateInternal(inflater, R.layout.activity_share_goods, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated.
   */
  public static ActivityShareGoodsBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareGoodsBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (ActivityShareGoodsBinding)bind(component, view, R.layout.activity_share_goods);
  }
}
