package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.mirinix.mirinix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_album_detail. Each final field is a view from that layout, fixed
 * at construction. The layout must keep those views for the fields to be filled.
 */
public abstract class ActivityAlbumDetailBinding extends ViewDataBinding {
  @NonNull
  public final RoundCornerImageView ivAlbumImage;

  @NonNull
  public final RelativeLayout rlTitleAlbumDetail;

  @NonNull
  public final RecyclerView rvViewAlbumDetail;

  @NonNull
  public final SmartRefreshLayout srlRefreshLayoutAlbumDetail;

  @NonNull
  public final View title;

  @NonNull
  public final View viewError;

  protected ActivityAlbumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundCornerImageView ivAlbumImage, RelativeLayout rlTitleAlbumDetail,
      RecyclerView rvViewAlbumDetail, SmartRefreshLayout srlRefreshLayoutAlbumDetail, View title,
      View viewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbumImage = ivAlbumImage;
    this.rlTitleAlbumDetail = rlTitleAlbumDetail;
    this.rvViewAlbumDetail = rvViewAlbumDetail;
    this.srlRefreshLayoutAlbumDetail = srlRefreshLayoutAlbumDetail;
    this.title = title;
    this.viewError = viewError;
  }

  /**
   * Uses the default component from DataBindingUtil. As with LayoutInflater, attachToRoot true
   * adds the inflated view to root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the inflated XML must be activity_album_detail.
    return ViewDataBinding.<ActivityAlbumDetailBinding>inflateInternal(inflater, R.layout.activity_album_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so layout params on the root element get no parent to
   * apply them.
   */
  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumDetailBinding>inflateInternal(inflater, R.layout.activity_album_detail, null, false, component);
  }

  /**
   * view must be the root inflated from activity_album_detail. The result is cast to this type.
   */
  public static ActivityAlbumDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityAlbumDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlbumDetailBinding)bind(component, view, R.layout.activity_album_detail);
  }
}
