package com.renrara.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrara.www.R;

/**
 * Abstract binding for fragment_transfer_out_order_detail that holds 29 views looked up by id. The
 * subclass casts each view and passes it to the constructor.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentTransferOutOrderDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView address;
    @NonNull
    public final com.renrara.www.common.StateBarView appStatusBar;
    @NonNull
    public final android.widget.RelativeLayout bgMap;
    @NonNull
    public final android.widget.ImageView btConnectKf;
    @NonNull
    public final android.widget.ImageView btMore;
    @NonNull
    public final android.widget.ImageView buttonBack;
    @NonNull
    public final android.widget.TextView canEmpty;
    @NonNull
    public final android.widget.TextView category;
    @NonNull
    public final com.renrara.www.common.ExpandTextView expandDescription;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView facilities;
    @NonNull
    public final android.widget.TextView fee;
    @NonNull
    public final com.renrara.www.common.ImageSwitcher imageSwitcher;
    @NonNull
    public final android.widget.TextView imgIndex;
    @NonNull
    public final android.widget.ImageView imgSuccess;
    @NonNull
    public final android.widget.LinearLayout layoutIndustry;
    @NonNull
    public final android.widget.LinearLayout layoutState;
    @NonNull
    public final android.widget.LinearLayout layoutTranferType;
    @NonNull
    public final android.widget.TextView pageViews;
    @NonNull
    public final android.widget.TextView publishDate;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recommendOrders;
    @NonNull
    public final android.widget.TextView rent;
    @NonNull
    public final android.widget.TextView shopNumber;
    @NonNull
    public final android.widget.TextView shopTitle;
    @NonNull
    public final android.widget.TextView size;
    @NonNull
    public final android.widget.TextView state;
    @NonNull
    public final android.widget.TextView textFee;
    @NonNull
    public final android.widget.TextView textRent;
    @NonNull
    public final android.widget.TextView textSize;
    @NonNull
    public final android.widget.LinearLayout topContent;

    /**
     * Parameters follow the field names in alphabetical order, from address to topContent. Many
     * share a type such as TextView or ImageView. A caller that shifts one argument still compiles
     * but binds the wrong view to a field.
     */
    protected FragmentTransferOutOrderDetailBinding(Object _bindingComponent, View _root,
                                                    int _localFieldCount,
                                                    android.widget.TextView address,
                                                    com.renrara.www.common.StateBarView appStatusBar,
                                                    android.widget.RelativeLayout bgMap,
                                                    android.widget.ImageView btConnectKf,
                                                    android.widget.ImageView btMore,
                                                    android.widget.ImageView buttonBack,
                                                    android.widget.TextView canEmpty,
                                                    android.widget.TextView category,
                                                    com.renrara.www.common.ExpandTextView expandDescription,
                                                    androidx.recyclerview.widget.RecyclerView facilities,
                                                    android.widget.TextView fee,
                                                    com.renrara.www.common.ImageSwitcher imageSwitcher,
                                                    android.widget.TextView imgIndex,
                                                    android.widget.ImageView imgSuccess,
                                                    android.widget.LinearLayout layoutIndustry,
                                                    android.widget.LinearLayout layoutState,
                                                    android.widget.LinearLayout layoutTranferType,
                                                    android.widget.TextView pageViews,
                                                    android.widget.TextView publishDate,
                                                    androidx.recyclerview.widget.RecyclerView recommendOrders,
                                                    android.widget.TextView rent,
                                                    android.widget.TextView shopNumber,
                                                    android.widget.TextView shopTitle,
                                                    android.widget.TextView size,
                                                    android.widget.TextView state,
                                                    android.widget.TextView textFee,
                                                    android.widget.TextView textRent,
                                                    android.widget.TextView textSize,
                                                    android.widget.LinearLayout topContent) {
        // The local field count is passed through unchanged; the implementation passes 0 because
        // nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.appStatusBar = appStatusBar;
        this.bgMap = bgMap;
        this.btConnectKf = btConnectKf;
        this.btMore = btMore;
        this.buttonBack = buttonBack;
        this.canEmpty = canEmpty;
        this.category = category;
        this.expandDescription = expandDescription;
        this.facilities = facilities;
        this.fee = fee;
        this.imageSwitcher = imageSwitcher;
        this.imgIndex = imgIndex;
        this.imgSuccess = imgSuccess;
        this.layoutIndustry = layoutIndustry;
        this.layoutState = layoutState;
        this.layoutTranferType = layoutTranferType;
        this.pageViews = pageViews;
        this.publishDate = publishDate;
        this.recommendOrders = recommendOrders;
        this.rent = rent;
        this.shopNumber = shopNumber;
        this.shopTitle = shopTitle;
        this.size = size;
        this.state = state;
        this.textFee = textFee;
        this.textRent = textRent;
        this.textSize = textSize;
        this.topContent = topContent;
    }

    /**
     * Inflates the layout with the specified {@link LayoutInflater} and binds its views.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The newly-created binding.
     */
    @NonNull
    public static FragmentTransferOutOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes on the app-wide default component held by DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the specified {@link LayoutInflater} and binds its views.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param bindingComponent The DataBindingComponent to use with the constructed binding.
     * @return The newly-created binding.
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)} instead.
     */
    @Deprecated
    @NonNull
    public static FragmentTransferOutOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the root view gets no parent LayoutParams and
        // stays detached until the caller adds it.
        return (FragmentTransferOutOrderDetailBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_transfer_out_order_detail, null, false, bindingComponent);
    }

    /**
     * Inflates the layout with the specified {@link LayoutInflater} and binds its views.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The view group to use as the parent of this view when creating LayoutParams.
     * @param attachToRoot Whether to attach the inflated view to {@code root}.
     * @return The newly-created binding.
     */
    @NonNull
    public static FragmentTransferOutOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on the app-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the specified {@link LayoutInflater} and binds its views.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The view group to use as the parent of this view when creating LayoutParams.
     * @param attachToRoot Whether to attach the inflated view to {@code root}.
     * @param bindingComponent The DataBindingComponent to use with the constructed binding.
     * @return The newly-created binding.
     */
    @Deprecated
    @NonNull
    public static FragmentTransferOutOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root only provides LayoutParams unless attachToRoot is true. In that case the inflated
        // view is also added to it.
        return (FragmentTransferOutOrderDetailBinding) ViewDataBinding.inflateInternal(inflater,
                com.renrara.www.R.layout.fragment_transfer_out_order_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds the set of views included in the layout from which this binding class is generated.
     *
     * @param root The root view of the view hierarchy.
     * @return The {@link FragmentTransferOutOrderDetailBinding} for this root {@link View}.
     */
    public static FragmentTransferOutOrderDetailBinding bind(@NonNull View root) {
        // Passes on the app-wide default component held by DataBindingUtil.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the set of views included in the layout from which this binding class is generated.
     *
     * @param root The root view of the view hierarchy.
     * @param bindingComponent The DataBindingComponent to use with the constructed binding.
     * @return The {@link FragmentTransferOutOrderDetailBinding} for this root {@link View}.
     */
    @Deprecated
    public static FragmentTransferOutOrderDetailBinding bind(@NonNull View root,
            @Nullable Object bindingComponent) {
        // The cast holds only when root was inflated from fragment_transfer_out_order_detail.
        return (FragmentTransferOutOrderDetailBinding) bind(bindingComponent, root,
                R.layout.fragment_transfer_out_order_detail);
    }
}
