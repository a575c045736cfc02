/*
 * Exposes the LinearLayout held in rootView as the root view of this skeleton item, through the
 * ViewBinding getRoot contract.
 */
package com.renrara.www.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SkeletonItem3Binding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
