/*
 * Abstract binding for R.layout.fragment_video that holds a TabLayout, a ViewPager2, a
 * SmartRefreshLayout, a LinearLayout and two TextViews. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Every bind overload ends in
 * ViewDataBinding.bind. Both paths use DataBindingUtil's default component when the caller gives
 * none. FragmentVideoBindingImpl supplies the concrete views through the protected constructor.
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
 * Binding for R.layout.fragment_video. Each final field is a view from that layout, assigned once
 * in the constructor.
 */
public abstract class FragmentVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llErrorView;

  @NonNull
  public final SmartRefreshLayout srlRefreshLayoutMainVideoFgt;

  @NonNull
  public final TabLayout tlFvideoTablayoutReal;

  /**
   * tvEmptyMessage is slot 6 and tvErrorMessage is slot 5, so their order as fields is the reverse
   * of their slot order.
   */
  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final ViewPager2 vpFvideoViewPager;

  /**
   * Arguments arrive in field-name order, and FragmentVideoBindingImpl indexes its bindings array
   * to match. _localFieldCount is the number of observed fields, which is 0 there.
   */
  protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llErrorView,
      SmartRefreshLayout srlRefreshLayoutMainVideoFgt,
      TabLayout tlFvideoTablayoutReal,
      TextView tvEmptyMessage,
      TextView tvErrorMessage,
      ViewPager2 vpFvideoViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llErrorView = llErrorView;
    this.srlRefreshLayoutMainVideoFgt = srlRefreshLayoutMainVideoFgt;
    this.tlFvideoTablayoutReal = tlFvideoTablayoutReal;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvErrorMessage = tvErrorMessage;
    this.vpFvideoViewPager = vpFvideoViewPager;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding created
    // for it, typed as FragmentVideoBinding.
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is inflated unattached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the caller must add the returned root view to
    // a parent itself.
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, null, false, component);
  }

  /**
   * view must be the root inflated from fragment_video. The result is cast to this type.
   */
  public static FragmentVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static FragmentVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind hands the view and layout id to DataBindingUtil, which chooses the
    // binding class from that id.
    return (FragmentVideoBinding)bind(component, view, R.layout.fragment_video);
  }
}
