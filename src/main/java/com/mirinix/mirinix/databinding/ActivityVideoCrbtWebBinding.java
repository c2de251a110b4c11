/*
 * Declares the binding for the video crbt web layout, which exposes no views besides its root, and
 * the static methods that produce it. Inflate overloads end in inflateInternal with
 * R.layout.activity_video_crbt_web fixed; bind overloads end in ViewDataBinding.bind and cast the
 * result. Overloads without a component argument pass DataBindingUtil's default.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;

/**
 * Binding for R.layout.activity_video_crbt_web. Each final field is a view from that layout,
 * assigned once in the constructor.
 */
public abstract class ActivityVideoCrbtWebBinding extends ViewDataBinding {
  /**
   * With no view fields, the constructor only forwards to ViewDataBinding;
   * ActivityVideoCrbtWebBindingImpl passes 0 for _localFieldCount.
   */
  protected ActivityVideoCrbtWebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivityVideoCrbtWebBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityVideoCrbtWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, LayoutInflater ignores attachToRoot and returns the view detached.
    return ViewDataBinding.<ActivityVideoCrbtWebBinding>inflateInternal(inflater, R.layout.activity_video_crbt_web, root, attachToRoot, component);
  }

  /**
   * Trace: goes through inflate(inflater, defaultComponent) to inflateInternal with root null and
   * attachToRoot false.
   */
  @NonNull
  public static ActivityVideoCrbtWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityVideoCrbtWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent; the caller must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityVideoCrbtWebBinding>inflateInternal(inflater, R.layout.activity_video_crbt_web, null, false, component);
  }

  /**
   * view must be the root inflated from activity_video_crbt_web. The result is cast to this type.
   */
  public static ActivityVideoCrbtWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityVideoCrbtWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding reaches its views only through getRoot, since this type declares none of its
    // own.
    return (ActivityVideoCrbtWebBinding)bind(component, view, R.layout.activity_video_crbt_web);
  }
}
