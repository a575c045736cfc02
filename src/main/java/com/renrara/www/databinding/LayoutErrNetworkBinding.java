/*
 * Exposes the LinearLayout held in rootView as the root view of this layout, through the
 * ViewBinding getRoot contract it implements.
 */
package com.renrara.www.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutErrNetworkBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
