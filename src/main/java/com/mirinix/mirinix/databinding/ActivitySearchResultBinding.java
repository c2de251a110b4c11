/*
 * Gives callers typed access to the seven views of activity_search_result: a search input and
 * button, a result list inside a refresh layout, an empty-state layout with a button, and an error
 * view. Short inflate and bind overloads add DataBindingUtil's default component and forward to
 * deprecated ones, which pass R.layout.activity_search_result to ViewDataBinding.inflateInternal
 * or bind. A subclass supplies the views through the protected constructor, and the final fields
 * never change afterwards.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.views.SearchTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_search_result. Each final field is a view from that layout,
 * assigned once in the constructor.
 */
public abstract class ActivitySearchResultBinding extends ViewDataBinding {
  /**
   * A TextView despite the btn prefix, as in ActivitySearchBinding. The two bindings hold separate
   * view instances from different layouts.
   */
  @NonNull
  public final TextView btnSearch;

  /**
   * A Button, unlike btnSearch, so it can be told apart from the TextView fields by type.
   */
  @NonNull
  public final Button buttonEmpty;

  /**
   * A LinearLayout, so layout-specific methods are available without a cast.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView rvViewSearchResult;

  @NonNull
  public final SearchTextView setSearchTextView;

  @NonNull
  public final SmartRefreshLayout srlRefreshLayoutSearchResult;

  /**
   * Typed as plain View, so callers must cast to reach any widget-specific method.
   */
  @NonNull
  public final View viewError;

  /**
   * Parameters follow the field names in sorted order, and callers must keep it. A swap between
   * same-typed or View-compatible arguments would compile but bind the wrong view.
   */
  protected ActivitySearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSearch,
      Button buttonEmpty,
      LinearLayout emptyView,
      RecyclerView rvViewSearchResult,
      SearchTextView setSearchTextView,
      SmartRefreshLayout srlRefreshLayoutSearchResult,
      View viewError) {
    // _localFieldCount is the number of observed fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.buttonEmpty = buttonEmpty;
    this.emptyView = emptyView;
    this.rvViewSearchResult = rvViewSearchResult;
    this.setSearchTextView = setSearchTextView;
    this.srlRefreshLayoutSearchResult = srlRefreshLayoutSearchResult;
    this.viewError = viewError;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchResultBinding>inflateInternal(inflater, R.layout.activity_search_result, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchResultBinding>inflateInternal(inflater, R.layout.activity_search_result, null, false, component);
  }

  /**
   * view must be the root inflated from activity_search_result. The result is cast to this type.
   */
  public static ActivitySearchResultBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component. view must be the root of an inflated
    // activity_search_result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivitySearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view. The cast narrows the
    // returned ViewDataBinding to this type.
    return (ActivitySearchResultBinding)bind(component, view, R.layout.activity_search_result);
  }
}
