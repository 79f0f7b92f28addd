/*
 * Gives typed access to the views of the edit-address form: text inputs, an address label and
 * image, a default checkbox with its label, and a save button. Static inflate overloads create the
 * view tree from R.layout.activity_edit_address, and the bind overloads wrap a tree that already
 * exists. The overloads without a component fill in DataBindingUtil's default component and
 * forward to the deprecated ones. Those let ViewDataBinding build the concrete binding for the
 * layout.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;

public abstract class ActivityEditAddressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addressImage;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final CheckBox defaultCheckBox;

  @NonNull
  public final EditText detailedAddressEd;

  @NonNull
  public final EditText nameEd;

  @NonNull
  public final EditText phoneEd;

  @NonNull
  public final RadiusTextView saveButton;

  @NonNull
  public final TextView setDefaultText;

  /**
   * The subclass passes views by slot index in this argument order. Swapping two same-typed
   * arguments, such as the three EditTexts, would still compile but bind the wrong views to the
   * fields.
   */
  public ActivityEditAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addressImage, TextView addressText, CheckBox defaultCheckBox,
      EditText detailedAddressEd, EditText nameEd, EditText phoneEd, RadiusTextView saveButton,
      TextView setDefaultText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressImage = addressImage;
    this.addressText = addressText;
    this.defaultCheckBox = defaultCheckBox;
    this.detailedAddressEd = detailedAddressEd;
    this.nameEd = nameEd;
    this.phoneEd = phoneEd;
    this.saveButton = saveButton;
    this.setDefaultText = setDefaultText;
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return ViewDataBinding.<ActivityEditAddressBinding>inflateInternal(inflater, R.layout.activity_edit_address, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityEditAddressBinding>inflateInternal(inflater, R.layout.activity_edit_address, null, false, bindingComponent);
  }

  public static ActivityEditAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditAddressBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from activity_edit_address for the cast to this type to hold.
    return (ActivityEditAddressBinding)bind(bindingComponent, view, R.layout.activity_edit_address);
  }
}
