/*
 * getRoot overrides ViewBinding's View-returning method with the narrower ConstraintLayout type,
 * handing back the rootView field exactly as stored.
 */
package com.renrara.www.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CityListHeaderBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
