/*
 * Gives callers typed access to the six views of activity_audio_ring_class, so they need no
 * findViewById lookups. A caller gets an instance from a static inflate or bind method. Each short
 * overload supplies DataBindingUtil's default component and forwards to a deprecated overload,
 * which passes this layout's resource id to ViewDataBinding.inflateInternal or bind.
 * ActivityAudioRingClassBindingImpl finds the views and hands them to the protected constructor,
 * and the final fields never change after that.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirinix.mirinix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_audio_ring_class. Each final field is a view from that layout,
 * assigned once in the constructor.
 */
public abstract class ActivityAudioRingClassBinding extends ViewDataBinding {
  /**
   * Filled from slot 4 of the Impl's bindings array, the slot sViewsWithIds gives to id
   * ll_errorView.
   */
  @NonNull
  public final LinearLayout llErrorView;

  /**
   * Filled from slot 2, id srl_audioRingClassRefreshLayout. Slot numbers and field order differ,
   * so match fields to views by id, not by position.
   */
  @NonNull
  public final SmartRefreshLayout srlAudioRingClassRefreshLayout;

  @NonNull
  public final TabLayout tlAudioRingClassTablayout;

  /**
   * tvEmptyMessage and tvErrorMessage are both TextView, so only argument position tells them
   * apart. The Impl passes slot 6 (tv_emptyMessage) before slot 5 (tv_errorMessage).
   */
  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final ViewPager vpAudioRingClassViewPager;

  /**
   * Parameters follow the field names in sorted order. Two of them share a type, so a swapped
   * argument would still compile and bind the wrong view. _localFieldCount is the number of
   * observed fields; the Impl passes 0.
   */
  protected ActivityAudioRingClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llErrorView,
      SmartRefreshLayout srlAudioRingClassRefreshLayout,
      TabLayout tlAudioRingClassTablayout,
      TextView tvEmptyMessage,
      TextView tvErrorMessage,
      ViewPager vpAudioRingClassViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llErrorView = llErrorView;
    this.srlAudioRingClassRefreshLayout = srlAudioRingClassRefreshLayout;
    this.tlAudioRingClassTablayout = tlAudioRingClassTablayout;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvErrorMessage = tvErrorMessage;
    this.vpAudioRingClassViewPager = vpAudioRingClassViewPager;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivityAudioRingClassBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityAudioRingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioRingClassBinding>inflateInternal(inflater, R.layout.activity_audio_ring_class, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityAudioRingClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityAudioRingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioRingClassBinding>inflateInternal(inflater, R.layout.activity_audio_ring_class, null, false, component);
  }

  /**
   * view must be the root inflated from activity_audio_ring_class. The result is cast to this type.
   */
  public static ActivityAudioRingClassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityAudioRingClassBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view. The cast narrows the
    // ViewDataBinding it returns to this type.
    return (ActivityAudioRingClassBinding)bind(component, view, R.layout.activity_audio_ring_class);
  }
}
