/*
 * getRoot overrides ViewBinding's View-returning method with the narrower RelativeLayout type,
 * handing back the rootView field as stored.
 */
package com.renrara.www.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDeleteOrderBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
