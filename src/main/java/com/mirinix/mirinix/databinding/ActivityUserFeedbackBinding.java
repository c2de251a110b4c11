/*
 * Defines the binding type for the user feedback screen, exposing its back icon, left title,
 * content and contact inputs and submit button as public final views. Callers get an instance by
 * inflating the layout or by binding a root that was inflated from it. Every overload without a
 * component adds DataBindingUtil's default and delegates to a deprecated overload, which calls
 * ViewDataBinding with the layout id fixed. The concrete subclass supplies the five views through
 * the protected constructor.
 */
package com.mirinix.mirinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;

/**
 * Binding for R.layout.activity_user_feedback: the title bar's back button and title, the two
 * input fields and the submit button, as final fields.
 */
public abstract class ActivityUserFeedbackBinding extends ViewDataBinding {
  /**
   * Like the other view fields, non-null by annotation only; the constructor assigns what it is
   * given without a check.
   */
  @NonNull
  public final Button btnFeedbackSubmit;

  @NonNull
  public final EditText etFeedbackContact;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvLeftTitle;

  /**
   * Parameters run alphabetically by field name, and ActivityUserFeedbackBindingImpl passes slots
   * 5, 4, 3, 1, 2 to match. Contact and content are both EditText, so swapping them still compiles
   * but binds the wrong field.
   */
  protected ActivityUserFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFeedbackSubmit, EditText etFeedbackContact, EditText etFeedbackContent,
      ImageView ivBack, TextView tvLeftTitle) {
    // _localFieldCount goes only to the base class, which sizes its table of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFeedbackSubmit = btnFeedbackSubmit;
    this.etFeedbackContact = etFeedbackContact;
    this.etFeedbackContent = etFeedbackContent;
    this.ivBack = ivBack;
    this.tvLeftTitle = tvLeftTitle;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot true adds the inflated view to
   * root. With false, root only supplies layout params.
   */
  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the inflated XML must be activity_user_feedback.
    return ViewDataBinding.<ActivityUserFeedbackBinding>inflateInternal(inflater, R.layout.activity_user_feedback, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so layout params on the root element get no parent to
   * apply them.
   */
  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: this reaches inflateInternal through inflate(inflater, defaultComponent), with root
    // null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is returned detached; the caller must add it to a view hierarchy itself.
    return ViewDataBinding.<ActivityUserFeedbackBinding>inflateInternal(inflater, R.layout.activity_user_feedback, null, false, component);
  }

  /**
   * view must be the root inflated from activity_user_feedback. The result is cast to this type.
   */
  public static ActivityUserFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityUserFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view belongs to activity_user_feedback.
    return (ActivityUserFeedbackBinding)bind(component, view, R.layout.activity_user_feedback);
  }
}
