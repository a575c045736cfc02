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
 * Abstract binding for fragment_transfer_order_img_selector_item. It exposes the delete icon and
 * the image view, which a subclass casts and supplies.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentTransferOrderImgSelectorItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView delete;

    /**
     * The views arrive by position: delete first, then image. Both are ImageViews, so passing them
     * in swapped order still compiles but wires the wrong views.
     */
    protected FragmentTransferOrderImgSelectorItemBinding(Object _bindingComponent, View _root,
                                                          int _localFieldCount,
                                                          android.widget.ImageView delete,
                                                          com.renrara.www.common.FoursquareImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delete = delete;
        this.image = image;
    }

    /**
     * This field data binding is used to access the {@code image} View.
     */
    @NonNull
    public final com.renrara.www.common.FoursquareImageView image;

    /**
     * Inflates the layout with the specified {@link LayoutInflater} and binds its views.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The newly-created binding.
     */
    @NonNull
    public static FragmentTransferOrderImgSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FragmentTransferOrderImgSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                      @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the root gets no parent LayoutParams and is
        // left detached. The caller must add it to a container.
        return (FragmentTransferOrderImgSelectorItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_transfer_order_img_selector_item, null, false, bindingComponent);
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
    public static FragmentTransferOrderImgSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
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
    public static FragmentTransferOrderImgSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies LayoutParams for the inflated view. When attachToRoot is true, the view is
        // also added to root.
        return (FragmentTransferOrderImgSelectorItemBinding) ViewDataBinding.inflateInternal(inflater,
                com.renrara.www.R.layout.fragment_transfer_order_img_selector_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds the set of views included in the layout from which this binding class is generated.
     *
     * @param root The root view of the view hierarchy.
     * @return The {@link FragmentTransferOrderImgSelectorItemBinding} for this root {@link View}.
     */
    public static FragmentTransferOrderImgSelectorItemBinding bind(@NonNull View root) {
        // Passes on the app-wide default component held by DataBindingUtil.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the set of views included in the layout from which this binding class is generated.
     *
     * @param root The root view of the view hierarchy.
     * @param bindingComponent The DataBindingComponent to use with the constructed binding.
     * @return The {@link FragmentTransferOrderImgSelectorItemBinding} for this root {@link View}.
     */
    @Deprecated
    public static FragmentTransferOrderImgSelectorItemBinding bind(@NonNull View root,
            @Nullable Object bindingComponent) {
        // The cast holds only when root was inflated from
        // fragment_transfer_order_img_selector_item.
        return (FragmentTransferOrderImgSelectorItemBinding) bind(bindingComponent, root,
                R.layout.fragment_transfer_order_img_selector_item);
    }
}
