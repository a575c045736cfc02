/*
 * Exposes the ConstraintLayout held in rootView as the root view of this item layout, through the
 * ViewBinding getRoot contract it implements.
 */
package com.renrara.www.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class V2ItemSuccessBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
