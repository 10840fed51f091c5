/*
 * Exposes a BottomNavigationViewEx and a ViewPager2 from a main layout as final fields, set once
 * by the constructor after ViewDataBinding has received the component, root and observed-field
 * count.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull public final BottomNavigationViewEx mainBottom;
  @NonNull public final ViewPager2 mainViewpager;

  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomNavigationViewEx mainBottom, ViewPager2 mainViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBottom = mainBottom;
    this.mainViewpager = mainViewpager;
  }

}
