/*
 * Gives typed access to sixteen views of the activity_new_order_list layout. Besides the status
 * bar, back button and list, these include a search EditText, a sort button, four pairs of a label
 * and a selector image, a SmartRefreshLayout, and two state texts. Callers get an instance only
 * through the static inflate and bind methods. The overloads that take no component use the
 * default one from DataBindingUtil, and the deprecated overloads pass this layout's id to
 * ViewDataBinding. A subclass constructor supplies every view, and the fields keep those
 * references for the binding's lifetime.
 */
package com.renrara.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrara.www.R;
import com.renrara.www.common.StateBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityNewOrderListBinding extends ViewDataBinding {
  @NonNull
  public final StateBarView appStatusBar;

  @NonNull
  public final ImageView areaSelect;

  @NonNull
  public final TextView bgNull;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final EditText buttonSearch;

  @NonNull
  public final ImageView buttonSort;

  @NonNull
  public final ImageView industrySelect;

  @NonNull
  public final TextView notNetwork;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final SmartRefreshLayout refreshlayout;

  @NonNull
  public final ImageView rentSelect;

  @NonNull
  public final TextView selectedArea;

  @NonNull
  public final TextView selectedIndustry;

  @NonNull
  public final TextView selectedRent;

  @NonNull
  public final TextView selectedSize;

  @NonNull
  public final ImageView sizeSelect;

  /**
   * Arguments arrive in alphabetical order of field name, not in layout order, so a subclass must
   * match this sequence exactly when it casts its mapped views.
   */
  protected ActivityNewOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateBarView appStatusBar, ImageView areaSelect, TextView bgNull, ImageView buttonBack,
      EditText buttonSearch, ImageView buttonSort, ImageView industrySelect, TextView notNetwork,
      RecyclerView orderList, SmartRefreshLayout refreshlayout, ImageView rentSelect,
      TextView selectedArea, TextView selectedIndustry, TextView selectedRent,
      TextView selectedSize, ImageView sizeSelect) {
    // The base constructor is called before any field is assigned, as Java requires, and it
    // receives the root view and the count of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appStatusBar = appStatusBar;
    this.areaSelect = areaSelect;
    this.bgNull = bgNull;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.buttonSort = buttonSort;
    this.industrySelect = industrySelect;
    this.notNetwork = notNetwork;
    this.orderList = orderList;
    this.refreshlayout = refreshlayout;
    this.rentSelect = rentSelect;
    this.selectedArea = selectedArea;
    this.selectedIndustry = selectedIndustry;
    this.selectedRent = selectedRent;
    this.selectedSize = selectedSize;
    this.sizeSelect = sizeSelect;
  }

  @NonNull
  public static ActivityNewOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil.getDefaultComponent(), so changing the default component
    // affects every later call made without one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated tree becomes a child of root; if false, root, when not
    // null, only supplies layout params.
    return ViewDataBinding.<ActivityNewOrderListBinding>inflateInternal(inflater, R.layout.activity_new_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to building the activity's content view, since no parent exists yet and nothing is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag mean the returned binding's root has no parent until the caller
    // adds it.
    return ViewDataBinding.<ActivityNewOrderListBinding>inflateInternal(inflater, R.layout.activity_new_order_list, null, false, component);
  }

  public static ActivityNewOrderListBinding bind(@NonNull View view) {
    // Used when the view tree was inflated by other means, such as setContentView with this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from activity_new_order_list, because the base bind chooses
    // the binding class by that layout id.
    return (ActivityNewOrderListBinding)bind(component, view, R.layout.activity_new_order_list);
  }
}
