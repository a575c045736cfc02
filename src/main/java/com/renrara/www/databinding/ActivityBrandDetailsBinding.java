/*
 * Binding for a layout rooted in a FrameLayout; getRoot returns the rootView field as FrameLayout,
 * so callers need no cast.
 */
package com.renrara.www.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityBrandDetailsBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
