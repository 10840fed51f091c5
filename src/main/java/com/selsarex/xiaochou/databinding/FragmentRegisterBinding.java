/*
 * Holds final references to eleven views of a registration layout: three TextViews named as
 * buttons, a CustomCheckBox (dealR), the FrameLayout flTop, three PasswordEditText inputs, two
 * further TextViews and a CountDownTextView. The protected constructor passes the binding
 * component, root and observed-field count to ViewDataBinding, then assigns each view argument to
 * its matching field.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import cn.leo.countdowntextview.CountDownTextView;
import com.selsarex.xiaochou.app.view.PasswordEditText;
import com.selsarex.xiaochou.app.weight.CustomCheckBox;

public abstract class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull public final TextView buttonCannotReceiveVerificationCode;
  @NonNull public final TextView buttonHaveAccount;
  @NonNull public final TextView buttonRegister;
  @NonNull public final CustomCheckBox dealR;
  @NonNull public final FrameLayout flTop;
  @NonNull public final PasswordEditText textAccount;
  @NonNull public final PasswordEditText textPassword;
  @NonNull public final TextView textPrivacyUrlAndTerms;
  @NonNull public final TextView textTitleRegister;
  @NonNull public final PasswordEditText textVerificationCode;
  @NonNull public final CountDownTextView tvCountGetCode;

  /**
   * textAccount, textPassword and textVerificationCode are all PasswordEditText, so mixing up
   * their positions compiles yet binds the wrong input. The same holds for the five TextView
   * parameters.
   */
  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView buttonCannotReceiveVerificationCode, TextView buttonHaveAccount, TextView buttonRegister, CustomCheckBox dealR, FrameLayout flTop, PasswordEditText textAccount, PasswordEditText textPassword, TextView textPrivacyUrlAndTerms, TextView textTitleRegister, PasswordEditText textVerificationCode, CountDownTextView tvCountGetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCannotReceiveVerificationCode = buttonCannotReceiveVerificationCode;
    this.buttonHaveAccount = buttonHaveAccount;
    this.buttonRegister = buttonRegister;
    this.dealR = dealR;
    this.flTop = flTop;
    this.textAccount = textAccount;
    this.textPassword = textPassword;
    this.textPrivacyUrlAndTerms = textPrivacyUrlAndTerms;
    this.textTitleRegister = textTitleRegister;
    this.textVerificationCode = textVerificationCode;
    this.tvCountGetCode = tvCountGetCode;
  }

}
