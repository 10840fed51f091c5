/*
 * Exposes three views of fragment_select_servers: a search FrameLayout, a SwipeRecyclerView list
 * and a SmartRefreshLayout. It builds that access by inflating the layout or by binding an
 * existing view. Overloads without a component pass DataBindingUtil's default to the overloads
 * that take one. Those deprecated-marked overloads hold the only references to the layout id.
 */
package com.selsarex.xiaochou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.selsarex.xiaochou.R;

public abstract class FragmentSelectServersBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final SwipeRecyclerView listViewAll;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The views arrive already found and cast. The fields are final, so a binding never points at a
   * different list or refresh layout later.
   */
  protected FragmentSelectServersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout layoutSearch, SwipeRecyclerView listViewAll,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSearch = layoutSearch;
    this.listViewAll = listViewAll;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentSelectServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Works like LayoutInflater.inflate: root gives layout params, and attachToRoot decides
    // whether the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here. Changing it would make the typed fields describe views of
    // another layout.
    return ViewDataBinding.<FragmentSelectServersBinding>inflateInternal(inflater, R.layout.fragment_select_servers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and false for attaching, so the caller must add the
    // returned root to a hierarchy itself.
    return ViewDataBinding.<FragmentSelectServersBinding>inflateInternal(inflater, R.layout.fragment_select_servers, null, false, component);
  }

  public static FragmentSelectServersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectServersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view came from fragment_select_servers. Otherwise it throws
    // ClassCastException.
    return (FragmentSelectServersBinding)bind(component, view, R.layout.fragment_select_servers);
  }
}
