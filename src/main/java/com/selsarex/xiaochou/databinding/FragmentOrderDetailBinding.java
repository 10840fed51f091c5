/*
 * Collects eighteen views of an order detail layout as final fields: four LinearLayout rows, a
 * Toolbar, twelve TextViews and a plain View (vOrderLine). The protected constructor forwards the
 * first three arguments to ViewDataBinding and assigns the rest one to one. A subclass must
 * therefore have resolved every view before calling it.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOrderDetailBinding extends ViewDataBinding {
  @NonNull public final LinearLayout llOrderNo;
  @NonNull public final LinearLayout llOrderNoWay;
  @NonNull public final LinearLayout llProductNum;
  @NonNull public final LinearLayout llProductPay;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvOrderName;
  @NonNull public final TextView tvOrderNo;
  @NonNull public final TextView tvOrderNoCopy;
  @NonNull public final TextView tvOrderNoWay;
  @NonNull public final TextView tvOrderNoWayCopy;
  @NonNull public final TextView tvOrderNum;
  @NonNull public final TextView tvOrderPrice;
  @NonNull public final TextView tvOrderTime;
  @NonNull public final TextView tvOrderType;
  @NonNull public final TextView tvProductPay;
  @NonNull public final TextView tvProductSum;
  @NonNull public final TextView tvRechargeTime;
  /**
   * Typed as a plain View, so it accepts any view class that the layout places under this id.
   */
  @NonNull public final View vOrderLine;

  /**
   * Parameters follow the alphabetical field order, and twelve share the TextView type. Passing
   * tvOrderNo where tvOrderNoCopy belongs, for example, compiles but wires the wrong view.
   */
  protected FragmentOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llOrderNo, LinearLayout llOrderNoWay, LinearLayout llProductNum, LinearLayout llProductPay, Toolbar toolbar, TextView tvOrderName, TextView tvOrderNo, TextView tvOrderNoCopy, TextView tvOrderNoWay, TextView tvOrderNoWayCopy, TextView tvOrderNum, TextView tvOrderPrice, TextView tvOrderTime, TextView tvOrderType, TextView tvProductPay, TextView tvProductSum, TextView tvRechargeTime, View vOrderLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOrderNo = llOrderNo;
    this.llOrderNoWay = llOrderNoWay;
    this.llProductNum = llProductNum;
    this.llProductPay = llProductPay;
    this.toolbar = toolbar;
    this.tvOrderName = tvOrderName;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNoCopy = tvOrderNoCopy;
    this.tvOrderNoWay = tvOrderNoWay;
    this.tvOrderNoWayCopy = tvOrderNoWayCopy;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderType = tvOrderType;
    this.tvProductPay = tvProductPay;
    this.tvProductSum = tvProductSum;
    this.tvRechargeTime = tvRechargeTime;
    this.vOrderLine = vOrderLine;
  }

}
