/*
 * Declares three views of the fragment_main_home layout as public fields and offers static
 * factories that create a binding for it. The inflate overloads inflate
 * R.layout.fragment_main_home through ViewDataBinding.inflateInternal. The bind overloads wrap a
 * view already inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take one.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;
import com.youth.banner.Banner;

public abstract class FragmentMainHomeBinding extends ViewDataBinding {
    @NonNull
    public final Banner bFmhBanner;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mainHomeRecommendRingList;
    /**
     * A SmartRefreshLayout from the com.scwang.smartrefresh library.
     */
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout srFmhRefreshLayout;

    /**
     * A subclass supplies the located views in this order, and _localFieldCount sets how many
     * observable fields the base class tracks.
     */
    protected FragmentMainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Banner bFmhBanner
        , androidx.recyclerview.widget.RecyclerView mainHomeRecommendRingList
        , com.scwang.smartrefresh.layout.SmartRefreshLayout srFmhRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bFmhBanner = bFmhBanner;
        this.mainHomeRecommendRingList = mainHomeRecommendRingList;
        this.srFmhRefreshLayout = srFmhRefreshLayout;
    }

    /**
     * Uses the default component. Passing a parent with attachToRoot false gives the root its
     * layout params without adding it to that parent.
     */
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentMainHomeBinding>inflateInternal(inflater, R.layout.fragment_main_home, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so layout params set on the root in XML are not applied at this
     * point.
     */
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentMainHomeBinding>inflateInternal(inflater, R.layout.fragment_main_home, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from fragment_main_home, using the default component.
     */
    public static FragmentMainHomeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainHomeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only when the view came from fragment_main_home.
        return (FragmentMainHomeBinding)bind(component, view, R.layout.fragment_main_home);
    }
}
