/*
 * Gives typed, final references to the views of fragment_me and static ways to obtain them.
 * Inflating goes through ViewDataBinding.inflateInternal with R.layout.fragment_me, while wrapping
 * an existing view goes through ViewDataBinding.bind. The overloads without a component read
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take it as an
 * Object. A subclass supplies the views to the protected constructor, which only stores them.
 */
package com.selsarex.xiaochou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selsarex.xiaochou.R;

/**
 * Abstract so that a subclass performs the view lookup and binding passes, while callers only read
 * the view fields declared here.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * Each field refers to one view and is fixed for the life of the binding; pointing at a
   * different hierarchy needs a new binding.
   */
  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageMembershipGoPurchase;

  @NonNull
  public final ImageView imageMembershipVip;

  @NonNull
  public final ImageView ivVerifyRight;

  @NonNull
  public final LinearLayout layoutAccountInfo;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llContactCustomer;

  @NonNull
  public final LinearLayout llCurrentOnline;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llOrderRecord;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llUsingHelp;

  @NonNull
  public final LinearLayout llVerified;

  @NonNull
  public final RelativeLayout rlGoPurchase;

  @NonNull
  public final TextView textAccountName;

  @NonNull
  public final TextView textDeviceCount;

  @NonNull
  public final TextView textDeviceOnlineCount;

  @NonNull
  public final TextView textExpirationDate;

  @NonNull
  public final TextView textGoPurchase;

  @NonNull
  public final TextView textMemberShipStatus;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvVerifyStatus;

  @NonNull
  public final TextView tvVerifyTitle;

  /**
   * With 26 views, 11 of them TextView and 9 LinearLayout, argument order is the only thing tying
   * each view to its field; swapping two same-typed arguments still compiles but binds the wrong
   * view.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flTop, ImageView imageBanner, ImageView imageMembershipGoPurchase,
      ImageView imageMembershipVip, ImageView ivVerifyRight, LinearLayout layoutAccountInfo,
      LinearLayout llAboutUs, LinearLayout llContactCustomer, LinearLayout llCurrentOnline,
      LinearLayout llDeleteAccount, LinearLayout llOrderRecord, LinearLayout llSetting,
      LinearLayout llUsingHelp, LinearLayout llVerified, RelativeLayout rlGoPurchase,
      TextView textAccountName, TextView textDeviceCount, TextView textDeviceOnlineCount,
      TextView textExpirationDate, TextView textGoPurchase, TextView textMemberShipStatus,
      TextView tvAboutUs, TextView tvDeleteAccount, TextView tvSetting, TextView tvVerifyStatus,
      TextView tvVerifyTitle) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observable-field listeners from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.flTop = flTop;
    this.imageBanner = imageBanner;
    this.imageMembershipGoPurchase = imageMembershipGoPurchase;
    this.imageMembershipVip = imageMembershipVip;
    this.ivVerifyRight = ivVerifyRight;
    this.layoutAccountInfo = layoutAccountInfo;
    this.llAboutUs = llAboutUs;
    this.llContactCustomer = llContactCustomer;
    this.llCurrentOnline = llCurrentOnline;
    this.llDeleteAccount = llDeleteAccount;
    this.llOrderRecord = llOrderRecord;
    this.llSetting = llSetting;
    this.llUsingHelp = llUsingHelp;
    this.llVerified = llVerified;
    this.rlGoPurchase = rlGoPurchase;
    this.textAccountName = textAccountName;
    this.textDeviceCount = textDeviceCount;
    this.textDeviceOnlineCount = textDeviceOnlineCount;
    this.textExpirationDate = textExpirationDate;
    this.textGoPurchase = textGoPurchase;
    this.textMemberShipStatus = textMemberShipStatus;
    this.tvAboutUs = tvAboutUs;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvSetting = tvSetting;
    this.tvVerifyStatus = tvVerifyStatus;
    this.tvVerifyTitle = tvVerifyTitle;
  }

  /**
   * Uses the default component; with attachToRoot true the hierarchy is added to root, with false
   * root only supplies layout parameters, and root may be null.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_me and returns the binding the library creates
    // for that layout; component is expected to be a DataBindingComponent or null.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters until the caller adds
   * it.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag are what keep the new hierarchy detached.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_me instead of inflating a new one.
   */
  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding for the layout id it is given.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
