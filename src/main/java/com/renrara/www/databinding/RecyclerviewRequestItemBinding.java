/*
 * Exposes the RelativeLayout held in rootView as the root view of this item, through the
 * ViewBinding getRoot contract it implements.
 */
package com.renrara.www.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerviewRequestItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
