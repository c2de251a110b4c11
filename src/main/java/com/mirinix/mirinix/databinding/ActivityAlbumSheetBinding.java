package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mirinix.mirinix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_album_sheet. Each final field is a view from that layout, assigned
 * once in the constructor.
 */
public abstract class ActivityAlbumSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvAlbumSheetList;

  @NonNull
  public final SmartRefreshLayout srlAlbumSheetRefresh;

  @NonNull
  public final TextView tvLeftTitle;

  protected ActivityAlbumSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView rvAlbumSheetList, SmartRefreshLayout srlAlbumSheetRefresh,
      TextView tvLeftTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvAlbumSheetList = rvAlbumSheetList;
    this.srlAlbumSheetRefresh = srlAlbumSheetRefresh;
    this.tvLeftTitle = tvLeftTitle;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivityAlbumSheetBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityAlbumSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the inflated XML must be activity_album_sheet.
    return ViewDataBinding.<ActivityAlbumSheetBinding>inflateInternal(inflater, R.layout.activity_album_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so layout params on the root element get no parent to
   * apply them.
   */
  @NonNull
  public static ActivityAlbumSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityAlbumSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumSheetBinding>inflateInternal(inflater, R.layout.activity_album_sheet, null, false, component);
  }

  /**
   * view must be the root inflated from activity_album_sheet. The result is cast to this type.
   */
  public static ActivityAlbumSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityAlbumSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlbumSheetBinding)bind(component, view, R.layout.activity_album_sheet);
  }
}
