/*
 * Declares the typed binding for the teenager model layout, which exposes one button, and the
 * static methods that create it. The inflate overloads all end in inflateInternal with
 * R.layout.activity_teenager_model fixed, and the bind overloads end in ViewDataBinding.bind;
 * those without a component argument fill in DataBindingUtil's default.
 * ActivityTeenagerModelBindingImpl finds the button and hands it to the protected constructor.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;

/**
 * Binding for R.layout.activity_teenager_model. Each final field is a view from that layout,
 * assigned once in the constructor.
 */
public abstract class ActivityTeenagerModelBinding extends ViewDataBinding {
  /**
   * Non-null by annotation only: the constructor stores whatever argument it receives without
   * checking it.
   */
  @NonNull
  public final Button btnOperate;

  /**
   * _localFieldCount sizes the base class's table of observed fields;
   * ActivityTeenagerModelBindingImpl passes 0.
   */
  protected ActivityTeenagerModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOperate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOperate = btnOperate;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivityTeenagerModelBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityTeenagerModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call, so the returned binding already holds the new
    // tree's button.
    return ViewDataBinding.<ActivityTeenagerModelBinding>inflateInternal(inflater, R.layout.activity_teenager_model, root, attachToRoot, component);
  }

  /**
   * Trace: this calls inflate(inflater, defaultComponent), which reaches inflateInternal with root
   * null and attachToRoot false.
   */
  @NonNull
  public static ActivityTeenagerModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityTeenagerModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated root comes back detached; the caller adds it to a hierarchy, for
    // example through setContentView.
    return ViewDataBinding.<ActivityTeenagerModelBinding>inflateInternal(inflater, R.layout.activity_teenager_model, null, false, component);
  }

  /**
   * view must be the root inflated from activity_teenager_model. The result is cast to this type.
   */
  public static ActivityTeenagerModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityTeenagerModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick this layout's binding for the view; the result is then
    // cast down from ViewDataBinding.
    return (ActivityTeenagerModelBinding)bind(component, view, R.layout.activity_teenager_model);
  }
}
