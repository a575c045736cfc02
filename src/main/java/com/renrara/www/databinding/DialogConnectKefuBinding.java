/*
 * Binds the dialog_connect_kefu layout to three TextViews: cancel, online and phone. An instance
 * comes only from the static inflate or bind methods. The overloads without a component add
 * DataBindingUtil's default one, and the others pass this layout's id to ViewDataBinding.
 */
package com.renrara.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrara.www.R;

public abstract class DialogConnectKefuBinding extends ViewDataBinding {
  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btOnline;

  @NonNull
  public final TextView btPhone;

  /**
   * A subclass passes the three text views in the order cancel, online, phone, and each is stored
   * once.
   */
  protected DialogConnectKefuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btCancel, TextView btOnline, TextView btPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btOnline = btOnline;
    this.btPhone = btPhone;
  }

  @NonNull
  public static DialogConnectKefuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so a dialog built without one behaves like the rest of the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConnectKefuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params to the inflated tree, and it is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<DialogConnectKefuBinding>inflateInternal(inflater, R.layout.dialog_connect_kefu, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConnectKefuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConnectKefuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Suits a dialog that sets the returned root as its content, since nothing is attached here.
    return ViewDataBinding.<DialogConnectKefuBinding>inflateInternal(inflater, R.layout.dialog_connect_kefu, null, false, component);
  }

  public static DialogConnectKefuBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConnectKefuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from dialog_connect_kefu, because the base bind
    // chooses the binding by that layout id.
    return (DialogConnectKefuBinding)bind(component, view, R.layout.dialog_connect_kefu);
  }
}
