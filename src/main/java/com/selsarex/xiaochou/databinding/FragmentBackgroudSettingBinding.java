/*
 * Exposes eleven final view references for one settings layout: an ImageView, two LinearLayout
 * rows, a Toolbar, five TextViews and two plain Views. They are handed in once by a subclass
 * constructor and never reassigned.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBackgroudSettingBinding extends ViewDataBinding {
  @NonNull public final ImageView ivMiui;
  @NonNull public final LinearLayout llBattery;
  @NonNull public final LinearLayout llMiui;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvBackgroundRun;
  @NonNull public final TextView tvBattery;
  @NonNull public final TextView tvBatteryTip;
  @NonNull public final TextView tvMiuiSet;
  @NonNull public final TextView tvMiuiTip;
  /**
   * vBattery and vMiui are typed as plain View, so only View members are available on them.
   */
  @NonNull public final View vBattery;
  @NonNull public final View vMiui;

  /**
   * Parameters follow alphabetical field order. The five TextView and two View parameters can be
   * swapped without a compile error, so the caller must keep this order exactly.
   */
  protected FragmentBackgroudSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivMiui, LinearLayout llBattery, LinearLayout llMiui, Toolbar toolbar, TextView tvBackgroundRun, TextView tvBattery, TextView tvBatteryTip, TextView tvMiuiSet, TextView tvMiuiTip, View vBattery, View vMiui) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMiui = ivMiui;
    this.llBattery = llBattery;
    this.llMiui = llMiui;
    this.toolbar = toolbar;
    this.tvBackgroundRun = tvBackgroundRun;
    this.tvBattery = tvBattery;
    this.tvBatteryTip = tvBatteryTip;
    this.tvMiuiSet = tvMiuiSet;
    this.tvMiuiTip = tvMiuiTip;
    this.vBattery = vBattery;
    this.vMiui = vMiui;
  }

}
