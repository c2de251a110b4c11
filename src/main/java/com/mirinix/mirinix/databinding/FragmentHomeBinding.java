/*
 * Holds typed final references to the twenty-one views of fragment_home: a DrawerLayout, a
 * NavigationView, a TabLayout, a ViewPager2, two ImageViews, three LinearLayouts, three
 * RelativeLayouts, three CheckBoxes and six TextViews. Static inflate overloads create the view
 * tree through ViewDataBinding.inflateInternal with R.layout.fragment_home, and bind overloads
 * attach to an existing tree through ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil's default. A concrete subclass supplies the views through the protected
 * constructor, after which the fields never change.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mirinix.mirinix.R;

/**
 * Binding for R.layout.fragment_home. Each final field is a view from that layout, assigned once
 * in the constructor.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout dlHomeDrawerLayout;

  @NonNull
  public final ImageView ivHomeNavigation;

  @NonNull
  public final ImageView ivHomeSearchBtn;

  @NonNull
  public final LinearLayout llHomeLinearLayout;

  @NonNull
  public final LinearLayout llHomeTabBackground;

  /**
   * NavigationView field, held separately from dlHomeDrawerLayout; this class sets no listeners on
   * either.
   */
  @NonNull
  public final NavigationView nvNavigationViewDrawer;

  /**
   * Typed LinearLayout, so only LinearLayout's API is reachable through this field.
   */
  @NonNull
  public final LinearLayout rlHomeRelativeLayout;

  /**
   * First of three RelativeLayout fields; only the constructor's parameter order tells them apart.
   */
  @NonNull
  public final RelativeLayout setChildrenPermission;

  @NonNull
  public final RelativeLayout setStoragePermission;

  @NonNull
  public final RelativeLayout setSystemPermission;

  /**
   * One of three CheckBox fields, matched to its view purely by constructor position.
   */
  @NonNull
  public final CheckBox storagePermissionStatus;

  @NonNull
  public final CheckBox systemChildrenStatus;

  @NonNull
  public final CheckBox systemPermissionStatus;

  @NonNull
  public final TabLayout tlHomeTablayoutReal;

  @NonNull
  public final TextView tvAboutOur;

  @NonNull
  public final TextView tvChildrenNotice;

  @NonNull
  public final TextView tvCopyrightNotice;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvThirdpartyNotice;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * ViewPager2 held apart from tlHomeTablayoutReal; this class does nothing to connect the two.
   */
  @NonNull
  public final ViewPager2 vpHomeViewPager;

  /**
   * Parameters follow field-name order. Six TextViews, three RelativeLayouts, three CheckBoxes and
   * three LinearLayouts share types, so a subclass that swaps two arguments still compiles but
   * wires the wrong views.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout dlHomeDrawerLayout,
      ImageView ivHomeNavigation,
      ImageView ivHomeSearchBtn,
      LinearLayout llHomeLinearLayout,
      LinearLayout llHomeTabBackground,
      NavigationView nvNavigationViewDrawer,
      LinearLayout rlHomeRelativeLayout,
      RelativeLayout setChildrenPermission,
      RelativeLayout setStoragePermission,
      RelativeLayout setSystemPermission,
      CheckBox storagePermissionStatus,
      CheckBox systemChildrenStatus,
      CheckBox systemPermissionStatus,
      TabLayout tlHomeTablayoutReal,
      TextView tvAboutOur,
      TextView tvChildrenNotice,
      TextView tvCopyrightNotice,
      TextView tvPrivacyPolicy,
      TextView tvThirdpartyNotice,
      TextView tvUserAgreement,
      ViewPager2 vpHomeViewPager) {
    // The component, root and local field count pass to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.dlHomeDrawerLayout = dlHomeDrawerLayout;
    this.ivHomeNavigation = ivHomeNavigation;
    this.ivHomeSearchBtn = ivHomeSearchBtn;
    this.llHomeLinearLayout = llHomeLinearLayout;
    this.llHomeTabBackground = llHomeTabBackground;
    this.nvNavigationViewDrawer = nvNavigationViewDrawer;
    this.rlHomeRelativeLayout = rlHomeRelativeLayout;
    this.setChildrenPermission = setChildrenPermission;
    this.setStoragePermission = setStoragePermission;
    this.setSystemPermission = setSystemPermission;
    this.storagePermissionStatus = storagePermissionStatus;
    this.systemChildrenStatus = systemChildrenStatus;
    this.systemPermissionStatus = systemPermissionStatus;
    this.tlHomeTablayoutReal = tlHomeTablayoutReal;
    this.tvAboutOur = tvAboutOur;
    this.tvChildrenNotice = tvChildrenNotice;
    this.tvCopyrightNotice = tvCopyrightNotice;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvThirdpartyNotice = tvThirdpartyNotice;
    this.tvUserAgreement = tvUserAgreement;
    this.vpHomeViewPager = vpHomeViewPager;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_home into root as attachToRoot directs and
    // returns its binding typed as FragmentHomeBinding.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a root, the two-argument overload inflates detached, as if root were null and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view has no parent and takes no layout params from one, so the caller adds it where
    // needed.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * view must be the root inflated from fragment_home. The result is cast to this type.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    // Uses the default component; see the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for R.layout.fragment_home, and the cast narrows it
    // to this type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
