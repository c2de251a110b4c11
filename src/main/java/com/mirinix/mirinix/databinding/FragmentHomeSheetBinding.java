/*
 * Declares the views of the fragment_home_sheet layout as public fields and offers static
 * factories that create a binding for it. Each inflate overload inflates
 * R.layout.fragment_home_sheet through ViewDataBinding.inflateInternal. Each bind overload wraps a
 * view already inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 * FragmentHomeSheetBindingImpl finds the views in the tree and passes them to the protected
 * constructor, which stores them in the fields.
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

/**
 * Abstract: a subclass such as FragmentHomeSheetBindingImpl locates the views and supplies them to
 * the constructor.
 */
public abstract class FragmentHomeSheetBinding extends ViewDataBinding {
    @NonNull
    public final Banner bHomeBanner;
    @NonNull
    public final android.widget.FrameLayout flNewRingAd;
    @NonNull
    public final android.widget.FrameLayout flRecommendRingAd;
    /**
     * FragmentHomeSheetBindingImpl fills the four tab LinearLayouts from slots 2 to 5, in the
     * order rank, call, clock, sms.
     */
    @NonNull
    public final android.widget.LinearLayout llHomeCallTabBtn;
    @NonNull
    public final android.widget.LinearLayout llHomeClockTabBtn;
    @NonNull
    public final android.widget.LinearLayout llHomeRankTabBtn;
    @NonNull
    public final android.widget.LinearLayout llHomeSmsTabBtn;
    /**
     * FragmentHomeSheetBindingImpl fills the four RecyclerViews from slots 18, 13, 9 and 7, in
     * field order.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHomeFunnyAudioRingList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHomeNewAudioRingList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHomeRecommendAudioRingList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHomeRecommendVideoRingList;
    /**
     * The layout's root. FragmentHomeSheetBindingImpl passes bindings[0] here and then clears the
     * root's tag.
     */
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout srHomeSheetRefreshLayout;
    /**
     * FragmentHomeSheetBindingImpl fills the four TextViews from slots 16, 12, 8 and 6, in field
     * order.
     */
    @NonNull
    public final android.widget.TextView tvHomeFunnyAudioMore;
    @NonNull
    public final android.widget.TextView tvHomeNewAudioMore;
    @NonNull
    public final android.widget.TextView tvRecommendAudioMore;
    @NonNull
    public final android.widget.TextView tvRecommendVideoMore;
    /**
     * FragmentHomeSheetBindingImpl fills these three plain Views from slots 17, 14 and 10. The two
     * FrameLayouts above come from slots 15 and 11.
     */
    @NonNull
    public final android.view.View vFunnyLineAd;
    @NonNull
    public final android.view.View vNewLineAd;
    @NonNull
    public final android.view.View vRecommedlinead;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track, and
     * FragmentHomeSheetBindingImpl passes 0. The parameter order is the contract that the
     * subclass's super call has to match.
     */
    protected FragmentHomeSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Banner bHomeBanner
        , android.widget.FrameLayout flNewRingAd
        , android.widget.FrameLayout flRecommendRingAd
        , android.widget.LinearLayout llHomeCallTabBtn
        , android.widget.LinearLayout llHomeClockTabBtn
        , android.widget.LinearLayout llHomeRankTabBtn
        , android.widget.LinearLayout llHomeSmsTabBtn
        , androidx.recyclerview.widget.RecyclerView rvHomeFunnyAudioRingList
        , androidx.recyclerview.widget.RecyclerView rvHomeNewAudioRingList
        , androidx.recyclerview.widget.RecyclerView rvHomeRecommendAudioRingList
        , androidx.recyclerview.widget.RecyclerView rvHomeRecommendVideoRingList
        , com.scwang.smartrefresh.layout.SmartRefreshLayout srHomeSheetRefreshLayout
        , android.widget.TextView tvHomeFunnyAudioMore
        , android.widget.TextView tvHomeNewAudioMore
        , android.widget.TextView tvRecommendAudioMore
        , android.widget.TextView tvRecommendVideoMore
        , android.view.View vFunnyLineAd
        , android.view.View vNewLineAd
        , android.view.View vRecommedlinead
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bHomeBanner = bHomeBanner;
        this.flNewRingAd = flNewRingAd;
        this.flRecommendRingAd = flRecommendRingAd;
        this.llHomeCallTabBtn = llHomeCallTabBtn;
        this.llHomeClockTabBtn = llHomeClockTabBtn;
        this.llHomeRankTabBtn = llHomeRankTabBtn;
        this.llHomeSmsTabBtn = llHomeSmsTabBtn;
        this.rvHomeFunnyAudioRingList = rvHomeFunnyAudioRingList;
        this.rvHomeNewAudioRingList = rvHomeNewAudioRingList;
        this.rvHomeRecommendAudioRingList = rvHomeRecommendAudioRingList;
        this.rvHomeRecommendVideoRingList = rvHomeRecommendVideoRingList;
        this.srHomeSheetRefreshLayout = srHomeSheetRefreshLayout;
        this.tvHomeFunnyAudioMore = tvHomeFunnyAudioMore;
        this.tvHomeNewAudioMore = tvHomeNewAudioMore;
        this.tvRecommendAudioMore = tvRecommendAudioMore;
        this.tvRecommendVideoMore = tvRecommendVideoMore;
        this.vFunnyLineAd = vFunnyLineAd;
        this.vNewLineAd = vNewLineAd;
        this.vRecommedlinead = vRecommedlinead;
    }

    /**
     * Uses the default component. Passing a parent with attachToRoot false gives the root its
     * layout params without adding it to that parent.
     */
    public static FragmentHomeSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentHomeSheetBinding>inflateInternal(inflater, R.layout.fragment_home_sheet, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so layout params set on the root in XML are not applied at this
     * point.
     */
    public static FragmentHomeSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentHomeSheetBinding>inflateInternal(inflater, R.layout.fragment_home_sheet, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from fragment_home_sheet, using the default
     * component.
     */
    public static FragmentHomeSheetBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeSheetBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only when the view came from fragment_home_sheet, so that the lookup
        // yields this binding type.
        return (FragmentHomeSheetBinding)bind(component, view, R.layout.fragment_home_sheet);
    }
}
