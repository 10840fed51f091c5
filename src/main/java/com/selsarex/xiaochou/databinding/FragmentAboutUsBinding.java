/*
 * Holds a final, non-null reference to the layout's Toolbar, set once by a subclass constructor so
 * callers can reach it without a view lookup.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAboutUsBinding extends ViewDataBinding {
  @NonNull public final Toolbar toolbar;

  protected FragmentAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

}
