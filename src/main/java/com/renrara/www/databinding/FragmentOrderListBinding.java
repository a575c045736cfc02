/*
 * Holds typed references to the views of the fragment_order_list layout: a status bar, back and
 * reset icons, a search label, four selected-filter labels, a swipe-refresh container and a
 * RecyclerView. Static factories either inflate that layout or attach to a view that already holds
 * it. The overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take an Object, and those hand the layout resource to ViewDataBinding's
 * inflateInternal or bind. A concrete subclass such as FragmentOrderListBindingImpl supplies the
 * view references through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrara.www.R;
import com.renrara.www.common.StateBarView;

public abstract class FragmentOrderListBinding extends ViewDataBinding {
  @NonNull
  public final StateBarView appStatusBar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonReset;

  @NonNull
  public final TextView buttonSearch;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView selectedArea;

  @NonNull
  public final TextView selectedIndustry;

  @NonNull
  public final TextView selectedRent;

  @NonNull
  public final TextView selectedSize;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields from
   * it. Each view reference is final and assigned once, so it stays the same view object for the
   * life of this binding.
   */
  protected FragmentOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateBarView appStatusBar, ImageView buttonBack, ImageView buttonReset, TextView buttonSearch,
      RecyclerView orderList, SwipeRefreshLayout refresh, TextView selectedArea,
      TextView selectedIndustry, TextView selectedRent, TextView selectedSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appStatusBar = appStatusBar;
    this.buttonBack = buttonBack;
    this.buttonReset = buttonReset;
    this.buttonSearch = buttonSearch;
    this.orderList = orderList;
    this.refresh = refresh;
    this.selectedArea = selectedArea;
    this.selectedIndustry = selectedIndustry;
    this.selectedRent = selectedRent;
    this.selectedSize = selectedSize;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the inflated layout to root. With false, root
    // only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderListBinding>inflateInternal(inflater, R.layout.fragment_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentOrderListBinding>inflateInternal(inflater, R.layout.fragment_order_list, null, false, component);
  }

  public static FragmentOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view was inflated from fragment_order_list, because bind looks up the
    // binding by that layout id.
    return (FragmentOrderListBinding)bind(component, view, R.layout.fragment_order_list);
  }
}
