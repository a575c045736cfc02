/*
 * Implements the activity_my_pulished binding, which has no bound variables. A static table gives
 * each of six view ids a slot in the array that mapBindings fills, and slot 0 holds the root
 * LinearLayout. The public constructor maps the views and passes the slots to the parent's final
 * fields. It then clears the root tag, stores this binding on the root and asks for a first
 * rebind. mDirtyFlags is the only state that changes; invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under the object's lock.
 */
package com.renrara.www.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class ActivityMyPulishedBindingImpl extends ActivityMyPulishedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to a unique slot from 1 to 6; slot 0 is left for the root, which has no entry
    // here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topContent, 1);
    sViewsWithIds.put(R.id.appStatusBar, 2);
    // This id comes from the com.renrara.logic R class, not from this module's R.
    sViewsWithIds.put(com.renrara.logic.R.id.button_back, 3);
    sViewsWithIds.put(R.id.bar_title, 4);
    sViewsWithIds.put(R.id.orderList, 5);
    sViewsWithIds.put(R.id.show_null, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starting at -1, with every bit set, means the binding reports pending work even before
   * invalidateAll narrows the flags to 1.
   */
  private long mDirtyFlags = -1L;

  public ActivityMyPulishedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 7 is the root plus the six ids; it must stay above the largest slot in
    // sViewsWithIds, or mapBindings would index past the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityMyPulishedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are cast in the parent constructor's argument order, not slot order: slot 2
    // (appStatusBar) goes first and slot 1 (topContent) last; 0 means no observable local fields.
    super(bindingComponent, root, 0
        , (StateBarView) bindings[2]
        , (TextView) bindings[4]
        , (ImageView) bindings[3]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared once mapping is done; setRootTag then stores this binding on the
    // root so a later bind on that view finds it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind only schedules executeBindings, so setting the flag first is what makes the
    // scheduled pass see work to do.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id without storing anything, since the layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, no change event ever marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    // No bound variables; only the dirty flags are cleared.
    long dirtyFlags = 0;
    // Reading and zeroing under the lock means an invalidateAll that runs during this pass leaves
    // its flag set for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
