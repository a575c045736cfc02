/*
 * Holds typed references to the RecyclerView and SwipeRefreshLayout of one layout resource. It
 * also offers static factories that either inflate that resource or attach to a view already
 * inflated from it. Each overload without a component argument supplies DataBindingUtil's default
 * component and forwards to the overload that takes one, which does the actual work with the
 * layout id fixed.
 */
package com.renrara.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrara.www.R;

public abstract class FragmentMineReleasedOutFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  protected FragmentMineReleasedOutFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, SwipeRefreshLayout refresh) {
    // The local field count goes straight to ViewDataBinding; the implementation passes 0 because
    // it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refresh = refresh;
  }

  @NonNull
  public static FragmentMineReleasedOutFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentMineReleasedOutFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<FragmentMineReleasedOutFragmentBinding>inflateInternal(inflater, R.layout.fragment_mine_released_out_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentMineReleasedOutFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentMineReleasedOutFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root, while
    // the binding still refers to the layout's own root view.
    return ViewDataBinding.<FragmentMineReleasedOutFragmentBinding>inflateInternal(inflater, R.layout.fragment_mine_released_out_fragment, root, attachToRoot, bindingComponent);
  }

  public static FragmentMineReleasedOutFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineReleasedOutFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentMineReleasedOutFragmentBinding)bind(bindingComponent, view, R.layout.fragment_mine_released_out_fragment);
  }
}
