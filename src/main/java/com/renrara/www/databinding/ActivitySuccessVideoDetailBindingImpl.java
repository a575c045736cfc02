/*
 * Implements the activity_success_video_detail binding, which has no variables. Its root is a
 * ConstraintLayout in slot 0, and thirteen ids fill slots 1 to 13. The constructor maps the views,
 * passes the slots to the parent's thirteen fields, moves the root tag to this binding and asks
 * for a first rebind. The dirty flag is the only changing state, and every method that touches it
 * holds the object's lock.
 */
package com.renrara.www.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrara.www.R;
import com.renrara.www.common.StateBarView;
import com.zhiniao.player.media.IjkPlayerViews;

public class ActivitySuccessVideoDetailBindingImpl extends ActivitySuccessVideoDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots run in layout order from topContent at 1 to btPublish at 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topContent, 1);
    sViewsWithIds.put(R.id.appStatusBar, 2);
    // The button_back id is taken from com.renrara.logic's R class.
    sViewsWithIds.put(com.renrara.logic.R.id.button_back, 3);
    sViewsWithIds.put(R.id.videoTitle, 4);
    sViewsWithIds.put(R.id.layout_detail, 5);
    sViewsWithIds.put(R.id.playerView, 6);
    sViewsWithIds.put(R.id.bottom_layout, 7);
    sViewsWithIds.put(R.id.iconAuthor, 8);
    sViewsWithIds.put(R.id.name_author, 9);
    sViewsWithIds.put(R.id.shopTitle, 10);
    sViewsWithIds.put(R.id.shopInfo, 11);
    sViewsWithIds.put(R.id.recommendVideo, 12);
    sViewsWithIds.put(R.id.btPublish, 13);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Every bit starts set, so the binding counts as pending before invalidateAll first runs.
   */
  private long mDirtyFlags = -1L;

  public ActivitySuccessVideoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 14 is one slot for the root plus the thirteen ids; it must exceed the largest slot in the
    // table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivitySuccessVideoDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to fit the parent's alphabetical arguments: bottomLayout takes slot 7,
    // btPublish slot 13 and playerView slot 6.
    super(bindingComponent, root, 0
        , (StateBarView) bindings[2]
        , (LinearLayout) bindings[7]
        , (ImageView) bindings[13]
        , (ImageView) bindings[3]
        , (ImageView) bindings[8]
        , (NestedScrollView) bindings[5]
        , (TextView) bindings[9]
        , (IjkPlayerViews) bindings[6]
        , (RecyclerView) bindings[12]
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[4]
        );
    // The root is a ConstraintLayout, unlike the LinearLayout roots of the other layouts, so this
    // cast depends on the layout's top element.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets the flags to the one bit that means a full rebind is needed.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Reads the flags under the same lock that executeBindings uses to clear them.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Every id is accepted and nothing is stored, since no variables are declared.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // No bound variables; only the dirty flags are cleared.
    long dirtyFlags = 0;
    synchronized(this) {
      // The swap happens under the lock so that a concurrent invalidateAll is never lost; it sets
      // the flag again after this point.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
