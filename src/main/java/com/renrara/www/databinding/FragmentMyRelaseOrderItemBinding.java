/*
 * Exposes eleven typed view references from one item layout: TextViews, ImageViews and two views
 * typed as plain View. It also offers the same inflate and bind factories as the other bindings,
 * each forwarding the default component to a component-taking overload that fixes the item layout
 * id. The implementation subclass fills these fields from its bindings array.
 */
package com.renrara.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrara.www.R;

public abstract class FragmentMyRelaseOrderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView btDelete;

  @NonNull
  public final TextView btEdit;

  @NonNull
  public final TextView btRefresh;

  @NonNull
  public final ImageView icLabel;

  /**
   * Declared as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineWhite;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final TextView rent;

  @NonNull
  public final TextView size;

  @NonNull
  public final ImageView transferType;

  /**
   * Parameters are in alphabetical order by field name, not layout order; the implementation
   * passes array slots in this order, so adding or reordering a view here must be matched there.
   */
  protected FragmentMyRelaseOrderItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView address, ImageView btDelete, TextView btEdit,
      TextView btRefresh, ImageView icLabel, View line, View lineWhite, TextView orderTitle,
      TextView rent, TextView size, ImageView transferType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.btDelete = btDelete;
    this.btEdit = btEdit;
    this.btRefresh = btRefresh;
    this.icLabel = icLabel;
    this.line = line;
    this.lineWhite = lineWhite;
    this.orderTitle = orderTitle;
    this.rent = rent;
    this.size = size;
    this.transferType = transferType;
  }

  @NonNull
  public static FragmentMyRelaseOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentMyRelaseOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the root's XML layout parameters are not applied; the overload that takes a
    // parent avoids that.
    return ViewDataBinding.<FragmentMyRelaseOrderItemBinding>inflateInternal(inflater, R.layout.fragment_my_relase_order_item, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentMyRelaseOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentMyRelaseOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing the parent with attachToRoot false keeps the root's layout parameters without adding
    // it to the parent.
    return ViewDataBinding.<FragmentMyRelaseOrderItemBinding>inflateInternal(inflater, R.layout.fragment_my_relase_order_item, root, attachToRoot, bindingComponent);
  }

  public static FragmentMyRelaseOrderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyRelaseOrderItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of this item layout; the result is cast to this class.
    return (FragmentMyRelaseOrderItemBinding)bind(bindingComponent, view, R.layout.fragment_my_relase_order_item);
  }
}
