/*
 * Wraps a layout whose root is a LinearLayout, exposing that root through getRoot typed as
 * LinearLayout rather than View.
 */
package com.renrara.www.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityH5WebBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
