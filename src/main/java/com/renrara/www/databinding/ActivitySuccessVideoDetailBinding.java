/*
 * Binds the activity_success_video_detail layout to thirteen views. They include an IjkPlayerViews
 * player, a NestedScrollView for the detail area, a recommendations RecyclerView, author and shop
 * texts, a publish button and a bottom bar. The static inflate and bind methods are the public
 * entry points. The component-free overloads add DataBindingUtil's default component and forward
 * to the deprecated ones, which pass this layout's id to ViewDataBinding. A subclass constructor
 * supplies every view; after that the final fields never change.
 */
package com.renrara.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrara.www.R;
import com.renrara.www.common.StateBarView;
import com.zhiniao.player.media.IjkPlayerViews;

public abstract class ActivitySuccessVideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final StateBarView appStatusBar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView btPublish;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView iconAuthor;

  @NonNull
  public final NestedScrollView layoutDetail;

  @NonNull
  public final TextView nameAuthor;

  @NonNull
  public final IjkPlayerViews playerView;

  @NonNull
  public final RecyclerView recommendVideo;

  @NonNull
  public final TextView shopInfo;

  @NonNull
  public final TextView shopTitle;

  @NonNull
  public final LinearLayout topContent;

  @NonNull
  public final TextView videoTitle;

  /**
   * Parameter order is alphabetical by field name, from appStatusBar to videoTitle; a subclass
   * must pass views in this order, not in layout order.
   */
  protected ActivitySuccessVideoDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StateBarView appStatusBar, LinearLayout bottomLayout,
      ImageView btPublish, ImageView buttonBack, ImageView iconAuthor,
      NestedScrollView layoutDetail, TextView nameAuthor, IjkPlayerViews playerView,
      RecyclerView recommendVideo, TextView shopInfo, TextView shopTitle, LinearLayout topContent,
      TextView videoTitle) {
    // The root view and observable-field count go to the base class first, before the view fields
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appStatusBar = appStatusBar;
    this.bottomLayout = bottomLayout;
    this.btPublish = btPublish;
    this.buttonBack = buttonBack;
    this.iconAuthor = iconAuthor;
    this.layoutDetail = layoutDetail;
    this.nameAuthor = nameAuthor;
    this.playerView = playerView;
    this.recommendVideo = recommendVideo;
    this.shopInfo = shopInfo;
    this.shopTitle = shopTitle;
    this.topContent = topContent;
    this.videoTitle = videoTitle;
  }

  @NonNull
  public static ActivitySuccessVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on each call, not cached by this class.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySuccessVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when not null, gives the inflated tree its layout params; attachToRoot decides whether
    // the tree is added to it.
    return ViewDataBinding.<ActivitySuccessVideoDetailBinding>inflateInternal(inflater, R.layout.activity_success_video_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuccessVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which suits a root passed afterwards to setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySuccessVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached here, so the caller owns placing the returned root view.
    return ViewDataBinding.<ActivitySuccessVideoDetailBinding>inflateInternal(inflater, R.layout.activity_success_video_detail, null, false, component);
  }

  public static ActivitySuccessVideoDetailBinding bind(@NonNull View view) {
    // Wraps a view tree inflated elsewhere instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuccessVideoDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only a view inflated from activity_success_video_detail gives a valid result, because the
    // layout id decides which binding the base bind builds.
    return (ActivitySuccessVideoDetailBinding)bind(component, view, R.layout.activity_success_video_detail);
  }
}
