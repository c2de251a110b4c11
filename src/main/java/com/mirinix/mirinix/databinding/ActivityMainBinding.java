/*
 * Gives callers typed access to the bottom navigation bar and the ViewPager2 of activity_main.
 * Short inflate and bind overloads add DataBindingUtil's default component and forward to
 * deprecated ones, which pass R.layout.activity_main to ViewDataBinding. ActivityMainBindingImpl
 * finds both views and passes them to the protected constructor, which sets the final fields once.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirinix.mirinix.R;

/**
 * Binding for R.layout.activity_main. Each final field is a view from that layout, assigned once
 * in the constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the Impl's bindings array, id bn_bottomNav.
   */
  @NonNull
  public final BottomNavigationView bnBottomNav;

  /**
   * A ViewPager2, not the older ViewPager used by the audio ring class layout. Filled from slot 1,
   * id vp_mainViewPager.
   */
  @NonNull
  public final ViewPager2 vpMainViewPager;

  /**
   * The parameter order is bnBottomNav then vpMainViewPager, the reverse of their slot order, so
   * the Impl passes bindings[2] before bindings[1].
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bnBottomNav,
      ViewPager2 vpMainViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bnBottomNav = bnBottomNav;
    this.vpMainViewPager = vpMainViewPager;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * view must be the root inflated from activity_main. The result is cast to this type.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view. The cast narrows the
    // returned ViewDataBinding to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
