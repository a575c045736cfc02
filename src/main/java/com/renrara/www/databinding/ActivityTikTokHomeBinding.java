/*
 * Gives ViewBinding callers a ScrollView as this binding's root.
 */
package com.renrara.www.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTikTokHomeBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  /**
   * Narrows ViewBinding's View return type, so callers get a ScrollView without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
