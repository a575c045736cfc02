/*
 * Holds typed references to the four named views of fragment_order_simple_transfer_out: a bottom
 * bar, a back icon, a phone-number TextInputEditText and a submit button. These are the same view
 * types and ids as the transfer-in binding, but the layout resource differs. Overloads without a
 * component fall through to DataBindingUtil's default component and then to the deprecated
 * Object-taking versions. Those call ViewDataBinding with fragment_order_simple_transfer_out, and
 * a concrete subclass such as FragmentOrderSimpleTransferOutBindingImpl fills the fields through
 * the protected constructor.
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

public abstract class FragmentOrderSimpleTransferOutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextInputEditText inputPhoneNumber;

  @NonNull
  public final Button submit;

  /**
   * Stores each view once in a final field and forwards _localFieldCount to ViewDataBinding.
   */
  protected FragmentOrderSimpleTransferOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomBar, ImageView buttonBack,
      TextInputEditText inputPhoneNumber, Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.buttonBack = buttonBack;
    this.inputPhoneNumber = inputPhoneNumber;
    this.submit = submit;
  }

  @NonNull
  public static FragmentOrderSimpleTransferOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderSimpleTransferOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<FragmentOrderSimpleTransferOutBinding>inflateInternal(inflater, R.layout.fragment_order_simple_transfer_out, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderSimpleTransferOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderSimpleTransferOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // container.
    return ViewDataBinding.<FragmentOrderSimpleTransferOutBinding>inflateInternal(inflater, R.layout.fragment_order_simple_transfer_out, null, false, component);
  }

  public static FragmentOrderSimpleTransferOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentOrderSimpleTransferOutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from fragment_order_simple_transfer_out, because bind
    // resolves the binding by that layout id.
    return (FragmentOrderSimpleTransferOutBinding)bind(component, view, R.layout.fragment_order_simple_transfer_out);
  }
}
