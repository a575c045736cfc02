/*
 * Exposes the plain View held in rootView as the root view of this layout, through the ViewBinding
 * getRoot contract.
 */
package com.renrara.www.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLoginByPasswordBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
