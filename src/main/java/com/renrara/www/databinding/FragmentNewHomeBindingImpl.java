/*
 * Turns the inflated home layout into a binding by collecting twenty-four views plus the root
 * FrameLayout into a twenty-five-slot array. It then hands them to the abstract class in that
 * class's parameter order. The slot table mixes R constants with integer literals as keys, and
 * both are compared to view ids the same way. Rebinding does no view work, because the layout has
 * no variables or observed fields; it only toggles the dirty flag.
 */
package com.renrara.www.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNewHomeBindingImpl extends FragmentNewHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order of the puts, from layout_top at 1 to bt_kf at 24, with 0
        // for the root.
        sViewsWithIds.put(com.renrara.www.R.id.layout_top, 1);
        sViewsWithIds.put(com.renrara.www.R.id.appStatusBar, 2);
        sViewsWithIds.put(com.renrara.www.R.id.top_bar, 3);
        sViewsWithIds.put(com.renrara.www.R.id.button_select_location, 4);
        sViewsWithIds.put(com.renrara.www.R.id.bt_search, 5);
        // Like the constant keys, a literal key collects a view only when it equals that view's
        // id; a key that matches no view leaves its slot null.
        sViewsWithIds.put(2131296946, 6);
        sViewsWithIds.put(com.renrara.www.R.id.scroll, 7);
        sViewsWithIds.put(com.renrara.www.R.id.top_banner_view, 8);
        sViewsWithIds.put(2131296361, 9);
        sViewsWithIds.put(2131296797, 10);
        sViewsWithIds.put(com.renrara.www.R.id.ic_ptt, 11);
        sViewsWithIds.put(com.renrara.www.R.id.pxs_title, 12);
        sViewsWithIds.put(com.renrara.www.R.id.ic_laba, 13);
        sViewsWithIds.put(2131296931, 14);
        sViewsWithIds.put(com.renrara.www.R.id.ptt_more, 15);
        sViewsWithIds.put(com.renrara.www.R.id.layout_transfer_card, 16);
        sViewsWithIds.put(com.renrara.www.R.id.transferTabs, 17);
        sViewsWithIds.put(2131296458, 18);
        sViewsWithIds.put(com.renrara.www.R.id.kh_more, 19);
        sViewsWithIds.put(com.renrara.www.R.id.success_list, 20);
        sViewsWithIds.put(2131297047, 21);
        sViewsWithIds.put(com.renrara.www.R.id.out_list, 22);
        sViewsWithIds.put(com.renrara.www.R.id.in_list, 23);
        sViewsWithIds.put(com.renrara.www.R.id.bt_kf, 24);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentNewHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the top slot, 24, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentNewHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the abstract class's parameter order, not slot order: slot 2 feeds
        // appStatusBar, slot 24 feeds btKf and slot 1 feeds layoutTop. Each cast must match the
        // view's class in the layout.
        super(bindingComponent, root, 0
            , (com.renrara.www.common.StateBarView) bindings[2]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (com.renrara.www.common.TextSwitchView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.google.android.material.tabs.TabLayout) bindings[21]
            , (com.renrara.www.common.ImageSwitcher) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            );
        // Slot 0 holds the layout root, which only this class keeps; its layout tag is cleared so
        // the tag is free for other use.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks a full rebind as pending; requestRebind then schedules executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each
        // invalidateAll.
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
