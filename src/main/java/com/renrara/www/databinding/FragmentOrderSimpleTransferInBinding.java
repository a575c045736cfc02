/*
 * Holds typed references to the four named views of fragment_order_simple_transfer_in: a bottom
 * bar, a back icon, a TextInputEditText for a phone number, and a submit button. The inflate and
 * bind overloads without a component pass DataBindingUtil's default component to the deprecated
 * Object-taking overloads. Those overloads hand the layout resource to ViewDataBinding, and a
 * concrete subclass such as FragmentOrderSimpleTransferInBindingImpl fills the fields through the
 * protected constructor.
 */
package com.renrara.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.renrara.www.R;

public abstract class FragmentOrderSimpleTransferInBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextInputEditText inputPhoneNumber;

  @NonNull
  public final Button submit;

  /**
   * Each view is assigned once to a final field. _localFieldCount is passed to ViewDataBinding
   * unchanged.
   */
  protected FragmentOrderSimpleTransferInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomBar, ImageView buttonBack,
      TextInputEditText inputPhoneNumber, Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.buttonBack = buttonBack;
    this.inputPhoneNumber = inputPhoneNumber;
    this.submit = submit;
  }

  @NonNull
  public static FragmentOrderSimpleTransferInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderSimpleTransferInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout becomes a child of root. When false, root only
    // provides layout parameters and may be null.
    return ViewDataBinding.<FragmentOrderSimpleTransferInBinding>inflateInternal(inflater, R.layout.fragment_order_simple_transfer_in, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderSimpleTransferInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderSimpleTransferInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the returned root is detached and the caller must
    // place it in a container.
    return ViewDataBinding.<FragmentOrderSimpleTransferInBinding>inflateInternal(inflater, R.layout.fragment_order_simple_transfer_in, null, false, component);
  }

  public static FragmentOrderSimpleTransferInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentOrderSimpleTransferInBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view holds the fragment_order_simple_transfer_in layout, because bind looks
    // up the binding by that layout id.
    return (FragmentOrderSimpleTransferInBinding)bind(component, view, R.layout.fragment_order_simple_transfer_in);
  }
}
