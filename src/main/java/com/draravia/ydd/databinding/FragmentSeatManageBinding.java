/*
 * Gives typed access to the view tree of the fragment_seat_manage layout, whose one named child is
 * a RecyclerView. Every inflate overload ends in inflateInternal with that layout id, and bind
 * wraps a view already inflated from that layout. Overloads without a component argument pass
 * DataBindingUtil's default component on to their deprecated counterpart. A subclass maps the
 * views and passes them to the constructor.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.ydd.R;

public abstract class FragmentSeatManageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView seatList;

  public FragmentSeatManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView seatList) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once from the views the subclass mapped, so it refers to the same RecyclerView for
    // the binding's lifetime.
    this.seatList = seatList;
  }

  @NonNull
  public static FragmentSeatManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentSeatManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSeatManageBinding>inflateInternal(inflater, R.layout.fragment_seat_manage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSeatManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentSeatManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means no parent layout parameters are applied to the
    // inflated root.
    return ViewDataBinding.<FragmentSeatManageBinding>inflateInternal(inflater, R.layout.fragment_seat_manage, null, false, component);
  }

  public static FragmentSeatManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentSeatManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup being keyed by this layout's id.
    return (FragmentSeatManageBinding)bind(component, view, R.layout.fragment_seat_manage);
  }
}
