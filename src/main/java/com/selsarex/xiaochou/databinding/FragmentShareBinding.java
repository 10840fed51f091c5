/*
 * Holds final references to ten views of fragment_share: an AppCompatButton, two LinearLayouts, a
 * ConstraintLayout and six TextViews. Instances come from inflating that layout or from binding a
 * view already inflated from it. Overloads without a component pass DataBindingUtil's default to
 * the overload that takes one. Only those overloads name R.layout.fragment_share. The protected
 * constructor receives every view already found and cast by a subclass.
 */
package com.selsarex.xiaochou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selsarex.xiaochou.R;

public abstract class FragmentShareBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llInviteMe;

  @NonNull
  public final ConstraintLayout shareBgAll;

  @NonNull
  public final TextView tvDayNum;

  @NonNull
  public final TextView tvInviteMe;

  @NonNull
  public final TextView tvInviteNum;

  @NonNull
  public final TextView tvShareCode;

  @NonNull
  public final TextView tvShareDes;

  @NonNull
  public final TextView tvSharePhone;

  /**
   * The ten view parameters must arrive in field order. Swapping two TextViews would compile but
   * leave, for example, tvShareCode pointing at the view meant for tvSharePhone.
   */
  protected FragmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnShare, LinearLayout linearLayout, LinearLayout llInviteMe,
      ConstraintLayout shareBgAll, TextView tvDayNum, TextView tvInviteMe, TextView tvInviteNum,
      TextView tvShareCode, TextView tvShareDes, TextView tvSharePhone) {
    // The base class is set up before any field is assigned. A field read during super() would
    // still be null.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.linearLayout = linearLayout;
    this.llInviteMe = llInviteMe;
    this.shareBgAll = shareBgAll;
    this.tvDayNum = tvDayNum;
    this.tvInviteMe = tvInviteMe;
    this.tvInviteNum = tvInviteNum;
    this.tvShareCode = tvShareCode;
    this.tvShareDes = tvShareDes;
    this.tvSharePhone = tvSharePhone;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout params for the inflated tree, and attachToRoot controls whether the
    // tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload and the two-argument one below are the only paths that inflate. Both use the
    // fragment_share id.
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated without a parent. The caller must add the returned root to a hierarchy.
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, null, false, component);
  }

  public static FragmentShareBinding bind(@NonNull View view) {
    // Binds a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from fragment_share. Any other binding type throws
    // ClassCastException.
    return (FragmentShareBinding)bind(component, view, R.layout.fragment_share);
  }
}
