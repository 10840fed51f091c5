/*
 * Abstract binding for the splash layout, holding its FrameLayout flSplash as a final field set
 * once by the subclass constructor.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull public final FrameLayout flSplash;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flSplash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSplash = flSplash;
  }

}
