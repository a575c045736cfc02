/*
 * Exposes the FrameLayout held in rootView as the root view of this dialog layout, through the
 * ViewBinding getRoot contract.
 */
package com.renrara.www.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLoadingDialogBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
