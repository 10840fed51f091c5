/*
 * Abstract binding for the web view screen. It exposes its Toolbar and the webcontent LinearLayout
 * as final fields set by the subclass constructor.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull public final Toolbar toolbar;
  @NonNull public final LinearLayout webcontent;

  /**
   * The views arrive in the order toolbar, webcontent, which the subclass must keep.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, LinearLayout webcontent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webcontent = webcontent;
  }

}
