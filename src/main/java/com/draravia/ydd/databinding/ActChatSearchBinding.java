/*
 * Binding base for the act_chat_search layout, exposing its back area, search box, search
 * container and conversation list as final view references. The static inflate and bind methods
 * resolve that layout resource and hand creation to ViewDataBinding, which produces the concrete
 * binding; this class only stores the views it is given.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.draravia.commlib.widget.ClearEditText;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public abstract class ActChatSearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final ConversationListLayout conversationList;

  @NonNull
  public final ClearEditText searchEdit;

  @NonNull
  public final RadiusLinearLayout searchLayout;

  /**
   * Parameters come in a different order from the field declarations, conversation list first; the
   * concrete binding passes views by position, so this order must match what it supplies.
   */
  public ActChatSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConversationListLayout conversationList, ClearEditText searchEdit, LinearLayout backLayout,
      RadiusLinearLayout searchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.conversationList = conversationList;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
  }

  @NonNull
  public static ActChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is true the inflated tree is added to
    // root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActChatSearchBinding>inflateInternal(inflater, R.layout.act_chat_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached and the caller must place
    // it.
    return ViewDataBinding.<ActChatSearchBinding>inflateInternal(inflater, R.layout.act_chat_search, null, false, component);
  }

  public static ActChatSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActChatSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding made for an already inflated view; the view must come from
    // act_chat_search.
    return (ActChatSearchBinding)bind(component, view, R.layout.act_chat_search);
  }
}
