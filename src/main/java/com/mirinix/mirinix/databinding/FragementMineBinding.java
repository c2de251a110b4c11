/*
 * Exposes the views of the fragement_mine layout as typed final fields and offers static factories
 * that either inflate the layout or bind an existing view tree. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragement_mine, and both bind overloads end in
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil's default. A subclass
 * such as FragementMineBindingImpl locates each view and passes it through the protected
 * constructor in field-name order, and the fields then stay fixed for the binding's life.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.views.PlayButton;

/**
 * Binding for R.layout.fragement_mine. Each final field is a view from that layout, assigned once
 * in the constructor.
 */
public abstract class FragementMineBinding extends ViewDataBinding {
  /**
   * Filled from slot 9 of FragementMineBindingImpl's bindings array, the view with id
   * alarm_layout.
   */
  @NonNull
  public final LinearLayout alarmLayout;

  @NonNull
  public final TextView curAlarmName;

  @NonNull
  public final TextView curDefaultRingName;

  @NonNull
  public final TextView curSmsName;

  @NonNull
  public final LinearLayout defaultRingLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  /**
   * FrameLayout from slot 13, id fl_mineAd.
   */
  @NonNull
  public final FrameLayout flMineAd;

  @NonNull
  public final PlayButton playAlarm;

  @NonNull
  public final PlayButton playDefaultRing;

  @NonNull
  public final PlayButton playSms;

  @NonNull
  public final TextView setAlarm;

  @NonNull
  public final TextView setDefaultRing;

  @NonNull
  public final TextView setSms;

  @NonNull
  public final LinearLayout shareFriendLayout;

  @NonNull
  public final LinearLayout smsLayout;

  /**
   * Parameters arrive sorted by field name, so a subclass must pass each view in exactly this
   * order. Several share a type (six TextViews, five LinearLayouts, three PlayButtons), so a
   * swapped pair would still compile.
   */
  protected FragementMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alarmLayout,
      TextView curAlarmName,
      TextView curDefaultRingName,
      TextView curSmsName,
      LinearLayout defaultRingLayout,
      LinearLayout feedbackLayout,
      FrameLayout flMineAd,
      PlayButton playAlarm,
      PlayButton playDefaultRing,
      PlayButton playSms,
      TextView setAlarm,
      TextView setDefaultRing,
      TextView setSms,
      LinearLayout shareFriendLayout,
      LinearLayout smsLayout) {
    // FragementMineBindingImpl passes 0 here, so the base tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmLayout = alarmLayout;
    this.curAlarmName = curAlarmName;
    this.curDefaultRingName = curDefaultRingName;
    this.curSmsName = curSmsName;
    this.defaultRingLayout = defaultRingLayout;
    this.feedbackLayout = feedbackLayout;
    this.flMineAd = flMineAd;
    this.playAlarm = playAlarm;
    this.playDefaultRing = playDefaultRing;
    this.playSms = playSms;
    this.setAlarm = setAlarm;
    this.setDefaultRing = setDefaultRing;
    this.setSms = setSms;
    this.shareFriendLayout = shareFriendLayout;
    this.smsLayout = smsLayout;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static FragementMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, which is the one that reaches inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static FragementMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragement_mine and returns its binding typed as
    // FragementMineBinding.
    return ViewDataBinding.<FragementMineBinding>inflateInternal(inflater, R.layout.fragement_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragementMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static FragementMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with attachToRoot false: the new view has no parent and gets no layout params from
    // one.
    return ViewDataBinding.<FragementMineBinding>inflateInternal(inflater, R.layout.fragement_mine, null, false, component);
  }

  /**
   * view must be the root inflated from fragement_mine. The result is cast to this type.
   */
  public static FragementMineBinding bind(@NonNull View view) {
    // Delegates to the deprecated two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static FragementMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build, and the cast narrows the
    // returned ViewDataBinding.
    return (FragementMineBinding)bind(component, view, R.layout.fragement_mine);
  }
}
