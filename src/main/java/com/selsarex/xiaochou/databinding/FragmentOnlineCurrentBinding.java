/*
 * Holds final references to seven views: llRecyclerView, recyclerView, toolbar and four TextViews
 * (tvAccount, tvMaxOnline, tvNoData, tvOnlineNum). The protected constructor passes the binding
 * component, root and observed-field count to ViewDataBinding, then stores each view.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentOnlineCurrentBinding extends ViewDataBinding {
  @NonNull public final LinearLayout llRecyclerView;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvAccount;
  @NonNull public final TextView tvMaxOnline;
  @NonNull public final TextView tvNoData;
  @NonNull public final TextView tvOnlineNum;

  /**
   * Views must be supplied in field order. The four TextViews share one type, so a swap compiles
   * but puts text in the wrong view.
   */
  protected FragmentOnlineCurrentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llRecyclerView, RecyclerView recyclerView, Toolbar toolbar, TextView tvAccount, TextView tvMaxOnline, TextView tvNoData, TextView tvOnlineNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRecyclerView = llRecyclerView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvAccount = tvAccount;
    this.tvMaxOnline = tvMaxOnline;
    this.tvNoData = tvNoData;
    this.tvOnlineNum = tvOnlineNum;
  }

}
