/*
 * Fills the item binding's eleven fields from a twelve-slot array built by mapBindings, keeps the
 * root FrameLayout privately, and runs an empty rebind cycle driven by one dirty flag. Ids from
 * two different R classes key the table, so both must match the ids that the item layout's views
 * carry.
 */
package com.renrara.www.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMyRelaseOrderItemBindingImpl extends FragmentMyRelaseOrderItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are view ids and values are slots: order_title takes 1 and transfer_type takes 11,
        // while slot 0 is the root.
        sViewsWithIds.put(com.renrara.www.R.id.order_title, 1);
        sViewsWithIds.put(com.renrara.www.R.id.ic_label, 2);
        // The size id is taken from com.renrara.logic.R; the key must equal the id the layout
        // gives that view.
        sViewsWithIds.put(com.renrara.logic.R.id.size, 3);
        sViewsWithIds.put(com.renrara.www.R.id.rent, 4);
        sViewsWithIds.put(com.renrara.www.R.id.address, 5);
        sViewsWithIds.put(com.renrara.www.R.id.line_white, 6);
        sViewsWithIds.put(com.renrara.www.R.id.line, 7);
        sViewsWithIds.put(com.renrara.www.R.id.bt_delete, 8);
        sViewsWithIds.put(com.renrara.www.R.id.bt_refresh, 9);
        sViewsWithIds.put(com.renrara.www.R.id.bt_edit, 10);
        sViewsWithIds.put(com.renrara.www.R.id.transfer_type, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentMyRelaseOrderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest slot, 11, plus one; a size of 11 would leave no room for
        // transfer_type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMyRelaseOrderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot lands in the parameter of the matching field: slot 5 becomes address, slot 8
        // becomes btDelete and slot 3 becomes size. A cast that disagrees with the view class in
        // the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            );
        // Slot 0 is the root, kept only in this class because the abstract binding has no field
        // for it.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
