/*
 * Exposes the TextView held in rootView as the root view of this layout, through the ViewBinding
 * getRoot contract.
 */
package com.renrara.www.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPulldownSelectBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
}
