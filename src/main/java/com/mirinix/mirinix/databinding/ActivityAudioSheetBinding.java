/*
 * Gives callers typed access to the list, refresh layout and error view of activity_audio_sheet.
 * Short inflate and bind overloads add DataBindingUtil's default component and forward to
 * deprecated ones, which pass R.layout.activity_audio_sheet to ViewDataBinding.
 * ActivityAudioSheetBindingImpl finds the three views and passes them to the protected
 * constructor, which fixes them in final fields.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mirinix.mirinix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_audio_sheet. Each final field is a view from that layout, assigned
 * once in the constructor.
 */
public abstract class ActivityAudioSheetBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the Impl's bindings array, id rv_viewAudioSheet.
   */
  @NonNull
  public final RecyclerView rvViewAudioSheet;

  /**
   * Filled from slot 1, id srl_refreshLayoutAudioSheet.
   */
  @NonNull
  public final SmartRefreshLayout srlRefreshLayoutAudioSheet;

  /**
   * Typed as plain View, so callers must cast to reach any widget-specific method. Filled from
   * slot 3, id viewError.
   */
  @NonNull
  public final View viewError;

  /**
   * Arguments must come in the declared order. The Impl passes slots 2, 1 and 3 to match it, not
   * slots in ascending order.
   */
  protected ActivityAudioSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvViewAudioSheet,
      SmartRefreshLayout srlRefreshLayoutAudioSheet,
      View viewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvViewAudioSheet = rvViewAudioSheet;
    this.srlRefreshLayoutAudioSheet = srlRefreshLayoutAudioSheet;
    this.viewError = viewError;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivityAudioSheetBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityAudioSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioSheetBinding>inflateInternal(inflater, R.layout.activity_audio_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityAudioSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityAudioSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioSheetBinding>inflateInternal(inflater, R.layout.activity_audio_sheet, null, false, component);
  }

  /**
   * view must be the root inflated from activity_audio_sheet. The result is cast to this type.
   */
  public static ActivityAudioSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityAudioSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view. The cast narrows the
    // returned ViewDataBinding to this type.
    return (ActivityAudioSheetBinding)bind(component, view, R.layout.activity_audio_sheet);
  }
}
