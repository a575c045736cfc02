/*
 * Binds the activity_my_pulished layout to six typed view references: a status bar, a title, a
 * back button, a list, an empty-state text and a top container. The static methods are the only
 * public way to get an instance. They either inflate the layout or attach to a view that was
 * already inflated from it. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind with this layout's id.
 */
package com.renrara.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrara.www.R;
import com.renrara.www.common.StateBarView;

public abstract class ActivityMyPulishedBinding extends ViewDataBinding {
  @NonNull
  public final StateBarView appStatusBar;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final TextView showNull;

  @NonNull
  public final LinearLayout topContent;

  /**
   * The constructor is protected, so only a subclass can build an instance, passing views it has
   * already found in the layout; each final field is set once here.
   */
  protected ActivityMyPulishedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateBarView appStatusBar, TextView barTitle, ImageView buttonBack, RecyclerView orderList,
      TextView showNull, LinearLayout topContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appStatusBar = appStatusBar;
    this.barTitle = barTitle;
    this.buttonBack = buttonBack;
    this.orderList = orderList;
    this.showNull = showNull;
    this.topContent = topContent;
  }

  @NonNull
  public static ActivityMyPulishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers that never chose one get whatever DataBindingUtil
    // holds at the time of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyPulishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root supplies layout params, and the new root view is added to
    // it only when attachToRoot is true.
    return ViewDataBinding.<ActivityMyPulishedBinding>inflateInternal(inflater, R.layout.activity_my_pulished, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyPulishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyPulishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the caller must add the returned binding's root view to a
    // parent itself.
    return ViewDataBinding.<ActivityMyPulishedBinding>inflateInternal(inflater, R.layout.activity_my_pulished, null, false, component);
  }

  public static ActivityMyPulishedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyPulishedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_my_pulished, because the base bind
    // picks the binding by that layout id.
    return (ActivityMyPulishedBinding)bind(component, view, R.layout.activity_my_pulished);
  }
}
