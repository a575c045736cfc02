/*
 * Exposes the CardView held in rootView as the root view of this item, through the ViewBinding
 * getRoot contract.
 */
package com.renrara.www.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class V2ItemTransferShopBinding implements ViewBinding {
    @NonNull
    private CardView rootView;

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
