/*
 * Defines the binding type for the web back screen, exposing its back icon, title bar, title text,
 * progress bar and WebView as public final views. Instances come from inflating
 * R.layout.activity_web_back or from binding a root already inflated from it. Each overload
 * without a component argument adds DataBindingUtil's default and delegates to a deprecated
 * overload that calls into ViewDataBinding. A concrete subclass supplies the five views through
 * the protected constructor.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;

/**
 * Binding for R.layout.activity_web_back. It holds the back button, title bar, progress bar
 * and WebView as final fields.
 */
public abstract class ActivityWebBackBinding extends ViewDataBinding {
  /**
   * Non-null only by annotation; like the four fields below, it is assigned once, unchecked, in
   * the constructor.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlWebBackTitle;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final ProgressBar webBackProgressbar;

  /**
   * The reference is final, but the WebView it points to stays mutable.
   */
  @NonNull
  public final WebView webBackWebview;

  /**
   * Parameters follow the field names in alphabetical order, so a subclass must pass the views in
   * exactly this sequence; all five parameter types differ, so arguments given in the wrong type
   * order do not compile.
   */
  protected ActivityWebBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RelativeLayout rlWebBackTitle, TextView tvLeftTitle,
      ProgressBar webBackProgressbar, WebView webBackWebview) {
    // _localFieldCount is only passed on; the base class sizes its table of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rlWebBackTitle = rlWebBackTitle;
    this.tvLeftTitle = tvLeftTitle;
    this.webBackProgressbar = webBackProgressbar;
    this.webBackWebview = webBackWebview;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivityWebBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Trace: this becomes inflate(inflater, root, attachToRoot, defaultComponent) and then
    // inflateInternal with the same root and flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityWebBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the inflated XML must be activity_web_back.
    return ViewDataBinding.<ActivityWebBackBinding>inflateInternal(inflater, R.layout.activity_web_back, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so layout params on the root element get no parent to
   * apply them.
   */
  @NonNull
  public static ActivityWebBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityWebBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller attaches the root to a hierarchy itself.
    return ViewDataBinding.<ActivityWebBackBinding>inflateInternal(inflater, R.layout.activity_web_back, null, false, component);
  }

  /**
   * view must be the root inflated from activity_web_back. The result is cast to this type.
   */
  public static ActivityWebBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityWebBackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view belongs to activity_web_back.
    return (ActivityWebBackBinding)bind(component, view, R.layout.activity_web_back);
  }
}
