/*
 * Exposes the two views of fragment_son_servers, a SwipeRecyclerView named listServers and a
 * SmartRefreshLayout. Instances come from inflating that layout or from binding a view already
 * inflated from it. Overloads without a component supply DataBindingUtil's default and forward to
 * the overloads that take one. Those are the only ones that call ViewDataBinding with the layout
 * id.
 */
package com.selsarex.xiaochou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.selsarex.xiaochou.R;

public abstract class FragmentSonServersBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRecyclerView listServers;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A subclass passes both views already cast. They are stored once in final fields.
   */
  protected FragmentSonServersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRecyclerView listServers, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listServers = listServers;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentSonServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. Otherwise root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSonServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the typed fields always match fragment_son_servers.
    return ViewDataBinding.<FragmentSonServersBinding>inflateInternal(inflater, R.layout.fragment_son_servers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSonServersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSonServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated tree is left detached, so the caller must add it to a parent.
    return ViewDataBinding.<FragmentSonServersBinding>inflateInternal(inflater, R.layout.fragment_son_servers, null, false, component);
  }

  public static FragmentSonServersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSonServersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from fragment_son_servers. Otherwise it throws
    // ClassCastException.
    return (FragmentSonServersBinding)bind(component, view, R.layout.fragment_son_servers);
  }
}
