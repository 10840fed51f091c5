/*
 * Exposes sixteen final view references for one form layout: two EditText inputs, ten TextViews, a
 * ConstraintLayout group, a LinearLayout row, a Toolbar and a plain View. A subclass passes every
 * view once through the protected constructor after finding it in the inflated tree. The fields
 * never change afterwards.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAlipayVerifyBinding extends ViewDataBinding {
  /**
   * Typed as a TextView rather than a Button, so only TextView members are reachable without a
   * cast.
   */
  @NonNull public final TextView btnVerify;
  @NonNull public final ConstraintLayout clGuide;
  @NonNull public final EditText edCardNo;
  @NonNull public final EditText edUserName;
  @NonNull public final LinearLayout llBottomCopyright;
  @NonNull public final TextView tipContent;
  @NonNull public final TextView tipTitle;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvCopyRight;
  @NonNull public final TextView tvNum1Tip;
  @NonNull public final TextView tvNum2;
  @NonNull public final TextView tvNum2Tip;
  @NonNull public final TextView tvPrivacy;
  @NonNull public final TextView tvTerm;
  @NonNull public final TextView tvVerifiedSuccess;
  @NonNull public final View vLine;

  /**
   * Parameter order is alphabetical by field, not by position in the layout. With ten TextView
   * parameters, a swapped pair still compiles but binds the wrong views.
   */
  protected FragmentAlipayVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnVerify, ConstraintLayout clGuide, EditText edCardNo, EditText edUserName, LinearLayout llBottomCopyright, TextView tipContent, TextView tipTitle, Toolbar toolbar, TextView tvCopyRight, TextView tvNum1Tip, TextView tvNum2, TextView tvNum2Tip, TextView tvPrivacy, TextView tvTerm, TextView tvVerifiedSuccess, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerify = btnVerify;
    this.clGuide = clGuide;
    this.edCardNo = edCardNo;
    this.edUserName = edUserName;
    this.llBottomCopyright = llBottomCopyright;
    this.tipContent = tipContent;
    this.tipTitle = tipTitle;
    this.toolbar = toolbar;
    this.tvCopyRight = tvCopyRight;
    this.tvNum1Tip = tvNum1Tip;
    this.tvNum2 = tvNum2;
    this.tvNum2Tip = tvNum2Tip;
    this.tvPrivacy = tvPrivacy;
    this.tvTerm = tvTerm;
    this.tvVerifiedSuccess = tvVerifiedSuccess;
    this.vLine = vLine;
  }

}
