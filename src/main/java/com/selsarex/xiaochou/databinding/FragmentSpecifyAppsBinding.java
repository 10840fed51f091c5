/*
 * Gives typed access to four views of fragment_specify_apps: a SwipeRecyclerView of specified
 * apps, a ConfigItemView, a ProgressBar and a hint TextView. Static factories inflate the layout
 * or bind an existing view. Each overload without a component uses DataBindingUtil's default and
 * forwards to the one that takes it. FragmentSpecifyAppsBindingImpl finds the views and calls the
 * protected constructor.
 */
package com.selsarex.xiaochou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.view.ConfigItemView;

public abstract class FragmentSpecifyAppsBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRecyclerView listSpecifiedApps;

  @NonNull
  public final ConfigItemView menuSpecifyApps;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView tvSelectAppHint;

  /**
   * Parameters follow field order. FragmentSpecifyAppsBindingImpl passes slots 3, 1, 4 and 2 in
   * this order to match it.
   */
  protected FragmentSpecifyAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRecyclerView listSpecifiedApps, ConfigItemView menuSpecifyApps,
      ProgressBar progressIndicator, TextView tvSelectAppHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listSpecifiedApps = listSpecifiedApps;
    this.menuSpecifyApps = menuSpecifyApps;
    this.progressIndicator = progressIndicator;
    this.tvSelectAppHint = tvSelectAppHint;
  }

  @NonNull
  public static FragmentSpecifyAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the inflated tree is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpecifyAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload and the two-argument one below are the only paths that inflate
    // fragment_specify_apps.
    return ViewDataBinding.<FragmentSpecifyAppsBinding>inflateInternal(inflater, R.layout.fragment_specify_apps, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpecifyAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpecifyAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached and the caller must place it.
    return ViewDataBinding.<FragmentSpecifyAppsBinding>inflateInternal(inflater, R.layout.fragment_specify_apps, null, false, component);
  }

  public static FragmentSpecifyAppsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpecifyAppsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from fragment_specify_apps. Otherwise it throws
    // ClassCastException.
    return (FragmentSpecifyAppsBinding)bind(component, view, R.layout.fragment_specify_apps);
  }
}
