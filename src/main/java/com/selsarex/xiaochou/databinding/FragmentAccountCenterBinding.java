/*
 * Exposes final references to a Toolbar, two LinearLayout rows and five TextViews of one layout,
 * each handed in once through the protected constructor by a subclass that has already located
 * them.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAccountCenterBinding extends ViewDataBinding {
  @NonNull public final LinearLayout llPassword;
  @NonNull public final LinearLayout llVerified;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvMobile;
  @NonNull public final TextView tvOnlineNum;
  @NonNull public final TextView tvTime;
  @NonNull public final TextView tvVerifyStatus;
  @NonNull public final TextView tvVipStatus;

  /**
   * Views arrive in alphabetical field order, not layout order. Because five parameters share the
   * TextView type, a caller that swaps two of them still compiles but wires the wrong view.
   */
  protected FragmentAccountCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llPassword, LinearLayout llVerified, Toolbar toolbar, TextView tvMobile, TextView tvOnlineNum, TextView tvTime, TextView tvVerifyStatus, TextView tvVipStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPassword = llPassword;
    this.llVerified = llVerified;
    this.toolbar = toolbar;
    this.tvMobile = tvMobile;
    this.tvOnlineNum = tvOnlineNum;
    this.tvTime = tvTime;
    this.tvVerifyStatus = tvVerifyStatus;
    this.tvVipStatus = tvVipStatus;
  }

}
