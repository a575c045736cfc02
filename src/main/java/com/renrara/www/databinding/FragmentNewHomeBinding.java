/*
 * Declares typed references to the twenty-four bound views of the fragment_new_home layout,
 * together with the usual inflate and bind factories. Several fields use view classes from the
 * app's own common package and from third-party libraries rather than framework widgets. The class
 * each view has in the layout must therefore match the field type exactly, or the implementation's
 * casts fail during construction. All factories use DataBindingUtil's default component unless one
 * is given, and they fix the layout id to fragment_new_home.
 */
package com.renrara.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renrara.www.R;
import com.renrara.www.common.ImageSwitcher;
import com.renrara.www.common.StateBarView;
import com.renrara.www.common.TextSwitchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentNewHomeBinding extends ViewDataBinding {
  /**
   * A class from the app's common package; the implementation casts slot 2 to it.
   */
  @NonNull
  public final StateBarView appStatusBar;

  @NonNull
  public final RadioGroup bannerIndex;

  @NonNull
  public final ImageView btKf;

  @NonNull
  public final TextView btSearch;

  @NonNull
  public final TextView buttonSelectLocation;

  /**
   * One of several scrolling containers here: a ViewPager, four RecyclerViews and a
   * NestedScrollView. Each needs its adapter or content set by the caller, since the binding's
   * rebind sets nothing.
   */
  @NonNull
  public final ViewPager cardPager;

  @NonNull
  public final ImageView icLaba;

  @NonNull
  public final ImageView icPtt;

  @NonNull
  public final RecyclerView inList;

  @NonNull
  public final TextView khMore;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutTransferCard;

  @NonNull
  public final RecyclerView menus;

  @NonNull
  public final RecyclerView outList;

  @NonNull
  public final TextView pttMore;

  @NonNull
  public final TextSwitchView pxsHeadline;

  @NonNull
  public final TextView pxsTitle;

  /**
   * A SmartRefreshLayout rather than the SwipeRefreshLayout used by the list bindings, so refresh
   * callbacks follow that library's API.
   */
  @NonNull
  public final SmartRefreshLayout refreshlayout;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final RecyclerView successList;

  /**
   * There are two TabLayout fields; tabs and transferTabs come from separate slots, so swapping
   * the arguments would hand callers the wrong strip.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ImageSwitcher topBannerView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TabLayout transferTabs;

  /**
   * Parameters follow alphabetical field order, as does the implementation's argument list; a new
   * view must be inserted at the same position in both.
   */
  protected FragmentNewHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateBarView appStatusBar, RadioGroup bannerIndex, ImageView btKf, TextView btSearch,
      TextView buttonSelectLocation, ViewPager cardPager, ImageView icLaba, ImageView icPtt,
      RecyclerView inList, TextView khMore, LinearLayout layoutTop,
      LinearLayout layoutTransferCard, RecyclerView menus, RecyclerView outList, TextView pttMore,
      TextSwitchView pxsHeadline, TextView pxsTitle, SmartRefreshLayout refreshlayout,
      NestedScrollView scroll, RecyclerView successList, TabLayout tabs,
      ImageSwitcher topBannerView, RelativeLayout topBar, TabLayout transferTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appStatusBar = appStatusBar;
    this.bannerIndex = bannerIndex;
    this.btKf = btKf;
    this.btSearch = btSearch;
    this.buttonSelectLocation = buttonSelectLocation;
    this.cardPager = cardPager;
    this.icLaba = icLaba;
    this.icPtt = icPtt;
    this.inList = inList;
    this.khMore = khMore;
    this.layoutTop = layoutTop;
    this.layoutTransferCard = layoutTransferCard;
    this.menus = menus;
    this.outList = outList;
    this.pttMore = pttMore;
    this.pxsHeadline = pxsHeadline;
    this.pxsTitle = pxsTitle;
    this.refreshlayout = refreshlayout;
    this.scroll = scroll;
    this.successList = successList;
    this.tabs = tabs;
    this.topBannerView = topBannerView;
    this.topBar = topBar;
    this.transferTabs = transferTabs;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The shortest form: no parent, no attach, and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentNewHomeBinding>inflateInternal(inflater, R.layout.fragment_new_home, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing the parent lets the root keep the layout parameters from its XML; attachToRoot true
    // also adds it to root.
    return ViewDataBinding.<FragmentNewHomeBinding>inflateInternal(inflater, R.layout.fragment_new_home, root, attachToRoot, bindingComponent);
  }

  public static FragmentNewHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view is the root of fragment_new_home.
    return (FragmentNewHomeBinding)bind(bindingComponent, view, R.layout.fragment_new_home);
  }
}
