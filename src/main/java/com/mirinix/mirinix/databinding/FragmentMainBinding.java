/*
 * Declares the views of the fragment_main layout as public fields and offers static factories that
 * create a binding for it. The inflate overloads inflate R.layout.fragment_main through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from that
 * layout. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads that take one. FragmentMainBindingImpl finds the views in the tree,
 * casts them, and passes them to the protected constructor, which stores them in the fields.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;

/**
 * Abstract: a subclass such as FragmentMainBindingImpl locates the views and supplies them to the
 * constructor.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout dlFmainDrawerLayout;
    @NonNull
    public final android.widget.ImageView ivFmainNavigation;
    @NonNull
    public final android.widget.ImageView ivFmainSearch;
    @NonNull
    public final android.widget.LinearLayout llFmainLinearLayout;
    @NonNull
    public final android.widget.LinearLayout llFmainTabBackground;
    /**
     * FragmentMainBindingImpl fills this NavigationView from slot 9.
     */
    @NonNull
    public final com.google.android.material.navigation.NavigationView nvNavigationViewDrawer;
    @NonNull
    public final android.widget.LinearLayout rlFmainRelativeLayout;
    /**
     * FragmentMainBindingImpl fills the two RelativeLayouts from slots 10 and 12, and the two
     * CheckBoxes below them from slots 11 and 13.
     */
    @NonNull
    public final android.widget.RelativeLayout setStoragePermission;
    @NonNull
    public final android.widget.RelativeLayout setSystemPermission;
    @NonNull
    public final android.widget.CheckBox storagePermissionStatus;
    @NonNull
    public final android.widget.CheckBox systemPermissionStatus;
    /**
     * FragmentMainBindingImpl fills this TabLayout from slot 6.
     */
    @NonNull
    public final com.google.android.material.tabs.TabLayout tlFmainTablayoutReal;
    /**
     * FragmentMainBindingImpl fills the five TextViews from slots 18, 16, 15, 17 and 14, in field
     * order.
     */
    @NonNull
    public final android.widget.TextView tvAboutOur;
    @NonNull
    public final android.widget.TextView tvCopyrightNotice;
    @NonNull
    public final android.widget.TextView tvPrivacyPolicy;
    @NonNull
    public final android.widget.TextView tvThirdpartyNotice;
    @NonNull
    public final android.widget.TextView tvUserAgreement;
    /**
     * This is androidx.viewpager's ViewPager, not ViewPager2. FragmentMainBindingImpl fills it
     * from slot 8.
     */
    @NonNull
    public final androidx.viewpager.widget.ViewPager vpFmainViewPager;

    /**
     * _localFieldCount sets how many observable fields the base class tracks, and
     * FragmentMainBindingImpl passes 0. The order of the view parameters is what the subclass's
     * super call has to match.
     */
    protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout dlFmainDrawerLayout
        , android.widget.ImageView ivFmainNavigation
        , android.widget.ImageView ivFmainSearch
        , android.widget.LinearLayout llFmainLinearLayout
        , android.widget.LinearLayout llFmainTabBackground
        , com.google.android.material.navigation.NavigationView nvNavigationViewDrawer
        , android.widget.LinearLayout rlFmainRelativeLayout
        , android.widget.RelativeLayout setStoragePermission
        , android.widget.RelativeLayout setSystemPermission
        , android.widget.CheckBox storagePermissionStatus
        , android.widget.CheckBox systemPermissionStatus
        , com.google.android.material.tabs.TabLayout tlFmainTablayoutReal
        , android.widget.TextView tvAboutOur
        , android.widget.TextView tvCopyrightNotice
        , android.widget.TextView tvPrivacyPolicy
        , android.widget.TextView tvThirdpartyNotice
        , android.widget.TextView tvUserAgreement
        , androidx.viewpager.widget.ViewPager vpFmainViewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dlFmainDrawerLayout = dlFmainDrawerLayout;
        this.ivFmainNavigation = ivFmainNavigation;
        this.ivFmainSearch = ivFmainSearch;
        this.llFmainLinearLayout = llFmainLinearLayout;
        this.llFmainTabBackground = llFmainTabBackground;
        this.nvNavigationViewDrawer = nvNavigationViewDrawer;
        this.rlFmainRelativeLayout = rlFmainRelativeLayout;
        this.setStoragePermission = setStoragePermission;
        this.setSystemPermission = setSystemPermission;
        this.storagePermissionStatus = storagePermissionStatus;
        this.systemPermissionStatus = systemPermissionStatus;
        this.tlFmainTablayoutReal = tlFmainTablayoutReal;
        this.tvAboutOur = tvAboutOur;
        this.tvCopyrightNotice = tvCopyrightNotice;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvThirdpartyNotice = tvThirdpartyNotice;
        this.tvUserAgreement = tvUserAgreement;
        this.vpFmainViewPager = vpFmainViewPager;
    }

    /**
     * Uses the default component. Passing a parent with attachToRoot false gives the root its
     * layout params without adding it to that parent.
     */
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so layout params set on the root in XML are not applied at this
     * point.
     */
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from fragment_main, using the default component.
     */
    public static FragmentMainBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only when the view came from fragment_main, so that the lookup yields
        // this binding type.
        return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
    }
}
