/*
 * Gives ViewBinding callers a ConstraintLayout as this binding's root.
 */
package com.renrara.www.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTinkerSub3Binding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * Narrows ViewBinding's View return type, so callers get a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
