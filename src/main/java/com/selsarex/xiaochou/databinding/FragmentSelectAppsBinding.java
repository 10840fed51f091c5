/*
 * Holds final references to four views of the fragment_select_apps layout: a RecyclerView, a
 * FrameLayout, a LinearLayout and a ProgressBar. Instances come either from inflating that layout
 * or from wrapping a view already inflated from it. Each factory without a component argument
 * supplies DataBindingUtil's default component and forwards to its overload that takes one. Only
 * those component overloads call into ViewDataBinding with the layout id.
 */
package com.selsarex.xiaochou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarex.xiaochou.R;

public abstract class FragmentSelectAppsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appsRecyclerView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout layoutFavoriteServerEmptyTip;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * A concrete subclass finds the views and passes them in already cast. The base constructor runs
   * first, then each view is stored once.
   */
  protected FragmentSelectAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appsRecyclerView, FrameLayout flContent,
      LinearLayout layoutFavoriteServerEmptyTip, ProgressBar progressIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appsRecyclerView = appsRecyclerView;
    this.flContent = flContent;
    this.layoutFavoriteServerEmptyTip = layoutFavoriteServerEmptyTip;
    this.progressIndicator = progressIndicator;
  }

  @NonNull
  public static FragmentSelectAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated tree. With attachToRoot true, the tree is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload and the two-argument one below are the only inflating paths. Both hard-wire
    // R.layout.fragment_select_apps, so every instance describes that layout.
    return ViewDataBinding.<FragmentSelectAppsBinding>inflateInternal(inflater, R.layout.fragment_select_apps, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the new tree is not attached anywhere and takes no
    // layout params from a parent.
    return ViewDataBinding.<FragmentSelectAppsBinding>inflateInternal(inflater, R.layout.fragment_select_apps, null, false, component);
  }

  public static FragmentSelectAppsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectAppsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_select_apps. A binding of another type
    // makes it throw ClassCastException.
    return (FragmentSelectAppsBinding)bind(component, view, R.layout.fragment_select_apps);
  }
}
