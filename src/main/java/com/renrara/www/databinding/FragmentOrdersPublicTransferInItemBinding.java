/*
 * Holds typed references to the sixteen named views of the fragment_orders_public_transfer_in_item
 * layout: text views for area, industry, rent, size, title and date and their txt counterparts;
 * delete, type and isVip icons; edit and refresh labels; and a plain View called line2. The
 * inflate and bind overloads without a component forward DataBindingUtil's default component to
 * the deprecated Object-taking overloads. Those pass the layout resource to ViewDataBinding, and a
 * concrete subclass fills the fields through the protected constructor.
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

public abstract class FragmentOrdersPublicTransferInItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView area;

  @NonNull
  public final ImageView btDelete;

  @NonNull
  public final TextView btEdit;

  @NonNull
  public final TextView btRefresh;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icType;

  @NonNull
  public final TextView industry;

  /**
   * isVip holds an ImageView, not a boolean, so any VIP state must be shown through this view.
   */
  @NonNull
  public final ImageView isVip;

  /**
   * line2 is typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final TextView rent;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtArea;

  @NonNull
  public final TextView txtIndustry;

  @NonNull
  public final TextView txtRent;

  @NonNull
  public final TextView txtSize;

  /**
   * Sixteen view arguments arrive in field order and are each stored once in a final field.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentOrdersPublicTransferInItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView area, ImageView btDelete, TextView btEdit, TextView btRefresh,
      TextView date, ImageView icType, TextView industry, ImageView isVip, View line2,
      TextView rent, TextView size, TextView title, TextView txtArea, TextView txtIndustry,
      TextView txtRent, TextView txtSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.area = area;
    this.btDelete = btDelete;
    this.btEdit = btEdit;
    this.btRefresh = btRefresh;
    this.date = date;
    this.icType = icType;
    this.industry = industry;
    this.isVip = isVip;
    this.line2 = line2;
    this.rent = rent;
    this.size = size;
    this.title = title;
    this.txtArea = txtArea;
    this.txtIndustry = txtIndustry;
    this.txtRent = txtRent;
    this.txtSize = txtSize;
  }

  @NonNull
  public static FragmentOrdersPublicTransferInItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentOrdersPublicTransferInItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the item is added to root; when false, root
    // only provides layout parameters.
    return ViewDataBinding.<FragmentOrdersPublicTransferInItemBinding>inflateInternal(inflater, R.layout.fragment_orders_public_transfer_in_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrdersPublicTransferInItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentOrdersPublicTransferInItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentOrdersPublicTransferInItemBinding>inflateInternal(inflater, R.layout.fragment_orders_public_transfer_in_item, null, false, component);
  }

  public static FragmentOrdersPublicTransferInItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentOrdersPublicTransferInItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from fragment_orders_public_transfer_in_item, because
    // bind looks up the binding by that layout id.
    return (FragmentOrdersPublicTransferInItemBinding)bind(component, view, R.layout.fragment_orders_public_transfer_in_item);
  }
}
