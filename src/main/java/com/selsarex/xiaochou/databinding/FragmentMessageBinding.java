/*
 * Gives the RecyclerView, Toolbar and tvNoData TextView of a message layout as final fields. They
 * are set once in a constructor whose extra parameters follow the fields' order, after the three
 * values handed to ViewDataBinding.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvNoData;

  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, Toolbar toolbar, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
  }

}
