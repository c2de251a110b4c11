/*
 * Gives callers typed access to the seven views of activity_search: the search input, its button,
 * the history label and clear icon, the history tag layout, the hot-search list and a frame. Short
 * inflate and bind overloads add DataBindingUtil's default component and forward to deprecated
 * ones, which pass R.layout.activity_search to ViewDataBinding. ActivitySearchBindingImpl finds
 * the views and passes them to the protected constructor, and the final fields stay fixed after
 * that.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.views.SearchHistoryTagLayout;
import com.mirinix.mirinix.views.SearchTextView;

/**
 * Binding for R.layout.activity_search. Each final field is a view from that layout, assigned once
 * in the constructor.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  /**
   * A TextView despite the btn prefix. Filled from slot 2 of the Impl's bindings array, id
   * btn_search.
   */
  @NonNull
  public final TextView btnSearch;

  /**
   * Filled from slot 7, id fl_searchRingAd, the highest slot, which is why the Impl sizes its
   * array at 8.
   */
  @NonNull
  public final FrameLayout flSearchRingAd;

  /**
   * Filled from slot 4, id iv_rubbishHistoryBtn.
   */
  @NonNull
  public final ImageView ivRubbishHistoryBtn;

  @NonNull
  public final RecyclerView rvHotsearch;

  /**
   * Filled from slot 3, id search_history. It shares the TextView type with btnSearch, so only
   * argument position keeps the two apart.
   */
  @NonNull
  public final TextView searchHistory;

  /**
   * Filled from slot 1, id set_searchTextView.
   */
  @NonNull
  public final SearchTextView setSearchTextView;

  /**
   * Filled from slot 5, id tl_searchhistory.
   */
  @NonNull
  public final SearchHistoryTagLayout tlSearchhistory;

  /**
   * Parameters follow the field names in sorted order, so the Impl passes slots 2, 7, 4, 6, 3, 1,
   * 5. Two of them are TextView, and swapping those would compile but bind the wrong views.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSearch,
      FrameLayout flSearchRingAd,
      ImageView ivRubbishHistoryBtn,
      RecyclerView rvHotsearch,
      TextView searchHistory,
      SearchTextView setSearchTextView,
      SearchHistoryTagLayout tlSearchhistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.flSearchRingAd = flSearchRingAd;
    this.ivRubbishHistoryBtn = ivRubbishHistoryBtn;
    this.rvHotsearch = rvHotsearch;
    this.searchHistory = searchHistory;
    this.setSearchTextView = setSearchTextView;
    this.tlSearchhistory = tlSearchhistory;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  /**
   * view must be the root inflated from activity_search. The result is cast to this type.
   */
  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view. The cast narrows the
    // returned ViewDataBinding to this type.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
