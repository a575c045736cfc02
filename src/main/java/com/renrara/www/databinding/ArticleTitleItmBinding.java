/*
 * The whole layout is a single TextView; getRoot returns that rootView with its TextView type, not
 * plain View.
 */
package com.renrara.www.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ArticleTitleItmBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
