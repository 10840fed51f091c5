/*
 * Exposes fifteen final view references for one layout: six TextViews, an AddSubEditText, an
 * ImageView, two LinearLayout rows, two RadioButtons, a RecyclerView, a CheckBox and a Toolbar. It
 * uses the same field names and types as FragmentBuyBinding, minus imgCoinTip, llBuyContent,
 * llCoin, rbCoin, textCoin and tvExpireProbly. The two classes share no common binding type below
 * ViewDataBinding, so code written against one cannot take the other.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selsarex.xiaochou.app.view.AddSubEditText;

public abstract class FragmentChargeBinding extends ViewDataBinding {
  @NonNull public final TextView btnBuy;
  @NonNull public final TextView btnPrivacy;
  @NonNull public final TextView btnVipServers;
  @NonNull public final AddSubEditText edNumConnect;
  @NonNull public final ImageView imgBuyTip;
  @NonNull public final LinearLayout llAlipay;
  @NonNull public final LinearLayout llWechat;
  @NonNull public final RadioButton rbAlipay;
  @NonNull public final RadioButton rbWechat;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final CheckBox renew;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvExpire;
  @NonNull public final TextView tvMobile;
  @NonNull public final TextView tvSumMoney;

  /**
   * Parameters are in alphabetical field order. Six share the TextView type, so the caller must
   * keep this order, because a swap still compiles.
   */
  protected FragmentChargeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnBuy, TextView btnPrivacy, TextView btnVipServers, AddSubEditText edNumConnect, ImageView imgBuyTip, LinearLayout llAlipay, LinearLayout llWechat, RadioButton rbAlipay, RadioButton rbWechat, RecyclerView recyclerView, CheckBox renew, Toolbar toolbar, TextView tvExpire, TextView tvMobile, TextView tvSumMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuy = btnBuy;
    this.btnPrivacy = btnPrivacy;
    this.btnVipServers = btnVipServers;
    this.edNumConnect = edNumConnect;
    this.imgBuyTip = imgBuyTip;
    this.llAlipay = llAlipay;
    this.llWechat = llWechat;
    this.rbAlipay = rbAlipay;
    this.rbWechat = rbWechat;
    this.recyclerView = recyclerView;
    this.renew = renew;
    this.toolbar = toolbar;
    this.tvExpire = tvExpire;
    this.tvMobile = tvMobile;
    this.tvSumMoney = tvSumMoney;
  }

}
