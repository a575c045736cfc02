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
 * Binding for home_new_menu_item. It exposes the icon, the menuItem label and the layout's
 * LinearLayout top view as root.
 */
@SuppressWarnings("unchecked")
public abstract class HomeNewMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;

    /**
     * Here root is the layout's own top view, not a parent container. The order icon, menuItem,
     * root must match the subclass call.
     */
    protected HomeNewMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     android.widget.ImageView icon,
                                     android.widget.TextView menuItem,
                                     android.widget.LinearLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.menuItem = menuItem;
        this.root = root;
    }

    /**
     * The subclass fills this from slot 0, the top view of the inflated layout.
     */
    @NonNull
    public final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.TextView menuItem;
    /**
     * Inflates the layout with the specified {@link LayoutInflater} and binds its views.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The newly-created binding.
     */
    @NonNull
    public static HomeNewMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static HomeNewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the view gets no parent LayoutParams and stays
        // detached.
        return (HomeNewMenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_new_menu_item, null,
                false, bindingComponent);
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
    public static HomeNewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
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
    public static HomeNewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root only provides LayoutParams unless attachToRoot is true. In that case the inflated
        // view is also added to it.
        return (HomeNewMenuItemBinding) ViewDataBinding.inflateInternal(inflater,
                com.renrara.www.R.layout.home_new_menu_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds the set of views included in the layout from which this binding class is generated.
     *
     * @param root The root view of the view hierarchy.
     * @return The {@link HomeNewMenuItemBinding} for this root {@link View}.
     */
    public static HomeNewMenuItemBinding bind(@NonNull View root) {
        // Passes on the app-wide default component held by DataBindingUtil.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the set of views included in the layout from which this binding class is generated.
     *
     * @param root The root view of the view hierarchy.
     * @param bindingComponent The DataBindingComponent to use with the constructed binding.
     * @return The {@link HomeNewMenuItemBinding} for this root {@link View}.
     */
    @Deprecated
    public static HomeNewMenuItemBinding bind(@NonNull View root,
            @Nullable Object bindingComponent) {
        // The cast holds only when root was inflated from home_new_menu_item.
        return (HomeNewMenuItemBinding) bind(bindingComponent, root, R.layout.home_new_menu_item);
    }
}
