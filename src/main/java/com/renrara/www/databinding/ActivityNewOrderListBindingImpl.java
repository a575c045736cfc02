/*
 * Implements the activity_new_order_list binding, which has no variables. The static table gives
 * each of sixteen ids a slot from 1 to 16, and slot 0 is the root LinearLayout. Construction maps
 * the views once, passes the slots to the parent in its own argument order, tags the root and
 * schedules a first rebind. mDirtyFlags is shared between threads and always read or written under
 * the object's lock.
 */
package com.renrara.www.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrara.www.R;
import com.renrara.www.common.StateBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityNewOrderListBindingImpl extends ActivityNewOrderListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers follow layout order, from the status bar at 1 down to not_network at 16; slot 0
    // is kept for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appStatusBar, 1);
    // This id is declared in com.renrara.logic's R class. A change there moves this lookup.
    sViewsWithIds.put(com.renrara.logic.R.id.button_back, 2);
    sViewsWithIds.put(R.id.button_search, 3);
    sViewsWithIds.put(R.id.selected_area, 4);
    sViewsWithIds.put(R.id.area_select, 5);
    sViewsWithIds.put(R.id.selected_industry, 6);
    sViewsWithIds.put(R.id.industry_select, 7);
    sViewsWithIds.put(R.id.selected_size, 8);
    sViewsWithIds.put(R.id.size_select, 9);
    sViewsWithIds.put(R.id.selected_rent, 10);
    sViewsWithIds.put(R.id.rent_select, 11);
    sViewsWithIds.put(R.id.button_sort, 12);
    sViewsWithIds.put(R.id.refreshlayout, 13);
    sViewsWithIds.put(R.id.orderList, 14);
    sViewsWithIds.put(R.id.bg_null, 15);
    sViewsWithIds.put(R.id.not_network, 16);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1 sets every bit, so hasPendingBindings is true from the moment the object exists.
   */
  private long mDirtyFlags = -1L;

  public ActivityNewOrderListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 slots are needed: sixteen ids plus the root at 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ActivityNewOrderListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts reorder slots into the parent's alphabetical argument list: areaSelect takes slot 5,
    // bgNull slot 15 and buttonBack slot 2; a mismatch here would throw ClassCastException or wire
    // the wrong view.
    super(bindingComponent, root, 0
        , (StateBarView) bindings[1]
        , (ImageView) bindings[5]
        , (TextView) bindings[15]
        , (ImageView) bindings[2]
        , (EditText) bindings[3]
        , (ImageView) bindings[12]
        , (ImageView) bindings[7]
        , (TextView) bindings[16]
        , (RecyclerView) bindings[14]
        , (SmartRefreshLayout) bindings[13]
        , (ImageView) bindings[11]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[10]
        , (TextView) bindings[8]
        , (ImageView) bindings[9]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the tag before setRootTag leaves the root carrying only this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough because there are no variables to track separately.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from invalidateAll until the scheduled executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable ids exist for this layout, so the value is ignored and success is still
    // reported.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // No bound variables; only the dirty flags are cleared.
    long dirtyFlags = 0;
    synchronized(this) {
      // Swapping the flags to 0 under the lock makes the cleared state visible to
      // hasPendingBindings on other threads.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
