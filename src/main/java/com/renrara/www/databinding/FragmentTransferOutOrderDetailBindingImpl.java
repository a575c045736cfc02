/*
 * Binds the transfer-out order detail screen, a ConstraintLayout root with 29 named child views,
 * to the fields of its superclass. The static table maps each view id to a slot in a 30-entry
 * array, and mapBindings fills that array from the inflated tree. The private constructor casts
 * each slot to its declared type and passes them in the superclass's parameter order, which
 * differs from slot order. It has no variables or observed fields, so executeBindings only resets
 * the dirty flag.
 */
package com.renrara.www.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTransferOutOrderDetailBindingImpl extends FragmentTransferOutOrderDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // view id -> index in the bindings array
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Keys mix R.id constants from two packages with numeric literals. Either way, each key
        // must match a view id in the inflated layout, or that slot stays null. Slots 1 through 29
        // each appear once, and slot 0 is left for the root.
        sparseIntArray.put(2131297094, 1);
        sparseIntArray.put(com.renrara.www.R.id.appStatusBar, 2);
        sparseIntArray.put(com.renrara.logic.R.id.button_back, 3);
        sparseIntArray.put(2131296397, 4);
        sparseIntArray.put(com.renrara.logic.R.id.image_switcher, 5);
        sparseIntArray.put(2131296612, 6);
        sparseIntArray.put(2131297000, 7);
        sparseIntArray.put(2131296999, 8);
        sparseIntArray.put(2131296913, 9);
        sparseIntArray.put(2131296884, 10);
        sparseIntArray.put(2131296949, 11);
        sparseIntArray.put(com.renrara.logic.R.id.size, 12);
        sparseIntArray.put(2131296532, 13);
        sparseIntArray.put(com.renrara.www.R.id.text_rent, 14);
        sparseIntArray.put(com.renrara.www.R.id.text_size, 15);
        sparseIntArray.put(com.renrara.www.R.id.text_fee, 16);
        sparseIntArray.put(2131296370, 17);
        sparseIntArray.put(com.renrara.logic.R.id.address, 18);
        sparseIntArray.put(com.renrara.www.R.id.layout_industry, 19);
        sparseIntArray.put(com.renrara.logic.R.id.category, 20);
        sparseIntArray.put(com.renrara.www.R.id.layout_state, 21);
        sparseIntArray.put(2131297026, 22);
        sparseIntArray.put(com.renrara.www.R.id.layout_tranfer_type, 23);
        sparseIntArray.put(com.renrara.logic.R.id.can_empty, 24);
        sparseIntArray.put(com.renrara.logic.R.id.img_success, 25);
        sparseIntArray.put(2131296529, 26);
        sparseIntArray.put(2131296527, 27);
        sparseIntArray.put(com.renrara.logic.R.id.recommend_orders, 28);
        sparseIntArray.put(2131296384, 29);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTransferOutOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 30 is one more than the highest slot, 29, in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentTransferOutOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. For example, address
        // comes first and reads bindings[18], the slot its id maps to, while btConnectKf reads
        // bindings[29]. Adding a view means adding a table entry, a superclass parameter, and a
        // cast at the matching position here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (com.renrara.www.common.StateBarView) bindings[2]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (com.renrara.www.common.ExpandTextView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[13]
            , (com.renrara.www.common.ImageSwitcher) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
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
            // Stays true from construction or invalidateAll until executeBindings zeroes the flag.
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
            // Reading and clearing under one lock makes the pair atomic, so an invalidateAll from
            // another thread lands either before the read or after the reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
