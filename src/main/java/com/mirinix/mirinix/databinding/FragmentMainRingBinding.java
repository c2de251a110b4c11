/*
 * Exposes six views of fragment_main_ring as final fields: a TabLayout, a ViewPager2, a
 * SmartRefreshLayout, a LinearLayout and two TextViews. Static inflate overloads create the tree
 * through ViewDataBinding.inflateInternal with R.layout.fragment_main_ring, and bind overloads
 * wrap an existing tree through ViewDataBinding.bind. Overloads without a component fall back to
 * DataBindingUtil's default. FragmentMainRingBindingImpl finds the views and passes them to the
 * protected constructor, which sets each field exactly once.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mirinix.mirinix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_main_ring. Each final field is a view from that layout, assigned
 * once in the constructor.
 */
public abstract class FragmentMainRingBinding extends ViewDataBinding {
  /**
   * From slot 4 of FragmentMainRingBindingImpl's array, id ll_errorView.
   */
  @NonNull
  public final LinearLayout llErrorView;

  /**
   * Slot 2, id srl_refreshLayoutMainRingFgt.
   */
  @NonNull
  public final SmartRefreshLayout srlRefreshLayoutMainRingFgt;

  @NonNull
  public final TabLayout tlMainRingTablayout;

  /**
   * Slot 6, while tvErrorMessage is slot 5; both are TextViews, so only constructor order keeps
   * them apart.
   */
  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final ViewPager2 vpMainRingViewPager;

  /**
   * Parameter order is field-name order, which the subclass follows. tvEmptyMessage and
   * tvErrorMessage share a type, so swapping them still compiles.
   */
  protected FragmentMainRingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llErrorView,
      SmartRefreshLayout srlRefreshLayoutMainRingFgt,
      TabLayout tlMainRingTablayout,
      TextView tvEmptyMessage,
      TextView tvErrorMessage,
      ViewPager2 vpMainRingViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llErrorView = llErrorView;
    this.srlRefreshLayoutMainRingFgt = srlRefreshLayoutMainRingFgt;
    this.tlMainRingTablayout = tlMainRingTablayout;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvErrorMessage = tvErrorMessage;
    this.vpMainRingViewPager = vpMainRingViewPager;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static FragmentMainRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reaches inflateInternal through the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static FragmentMainRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_main_ring into root as attachToRoot directs and returns the
    // binding typed as FragmentMainRingBinding.
    return ViewDataBinding.<FragmentMainRingBinding>inflateInternal(inflater, R.layout.fragment_main_ring, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainRingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static FragmentMainRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate with null root and attachToRoot false, so no parent layout params are
    // applied.
    return ViewDataBinding.<FragmentMainRingBinding>inflateInternal(inflater, R.layout.fragment_main_ring, null, false, component);
  }

  /**
   * view must be the root inflated from fragment_main_ring. The result is cast to this type.
   */
  public static FragmentMainRingBinding bind(@NonNull View view) {
    // Uses the default component, then the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static FragmentMainRingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding that ViewDataBinding.bind builds, and the cast narrows it.
    return (FragmentMainRingBinding)bind(component, view, R.layout.fragment_main_ring);
  }
}
