/*
 * Holds references to the four views of fragment_log_off and offers inflate and bind entry points
 * that end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_log_off, using the default component unless one is passed.
 */
package com.selsarex.xiaochou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selsarex.xiaochou.R;

/**
 * Abstract so that a subclass finds the views and calls the protected constructor, while callers
 * use only this type.
 */
public abstract class FragmentLogOffBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonLogOff2;

  @NonNull
  public final TextView level2;

  @NonNull
  public final TextView level3;

  @NonNull
  public final LinearLayout llDiscuss;

  /**
   * Three arguments share the TextView type, so a subclass must pass views in this order or
   * buttonLogOff2, level2 and level3 point at the wrong views.
   */
  protected FragmentLogOffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonLogOff2, TextView level2, TextView level3, LinearLayout llDiscuss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogOff2 = buttonLogOff2;
    this.level2 = level2;
    this.level3 = level3;
    this.llDiscuss = llDiscuss;
  }

  /**
   * Uses the default component; when attachToRoot is false a non-null root still supplies layout
   * parameters for the inflated root.
   */
  @NonNull
  public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLogOffBinding>inflateInternal(inflater, R.layout.fragment_log_off, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  @NonNull
  public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLogOffBinding>inflateInternal(inflater, R.layout.fragment_log_off, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_log_off rather than inflating a new hierarchy.
   */
  public static FragmentLogOffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentLogOffBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding for the layout id it is given.
    return (FragmentLogOffBinding)bind(component, view, R.layout.fragment_log_off);
  }
}
