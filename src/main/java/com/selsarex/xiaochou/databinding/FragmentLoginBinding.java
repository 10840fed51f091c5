/*
 * Holds typed, non-null references to the views of a login layout so code can reach them directly.
 * A subclass resolves each view and passes it to the protected constructor. That constructor gives
 * the binding component, root view and observed-field count to ViewDataBinding, then stores the
 * views in final fields.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.selsarex.xiaochou.app.view.PasswordEditText;
import com.selsarex.xiaochou.app.weight.CustomCheckBox;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull public final TextView buttonLogin;
  @NonNull public final CustomCheckBox deal;
  @NonNull public final FrameLayout flTop;
  @NonNull public final LinearLayout keyboardLogin;
  @NonNull public final TextView privacyUrlAndTerms;
  @NonNull public final PasswordEditText textAccountName;
  @NonNull public final TextView textForgotPassword;
  @NonNull public final PasswordEditText textPassword;
  @NonNull public final TextView textRegister;
  @NonNull public final TextView textTitleLogin;
  @NonNull public final TextView tvKickOut;

  /**
   * Parameters after the first three follow the fields' alphabetical order, and a caller must pass
   * each view in its position. textAccountName and textPassword share the PasswordEditText type,
   * as do several TextViews, so a swap compiles but wires the wrong view.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView buttonLogin, CustomCheckBox deal, FrameLayout flTop, LinearLayout keyboardLogin, TextView privacyUrlAndTerms, PasswordEditText textAccountName, TextView textForgotPassword, PasswordEditText textPassword, TextView textRegister, TextView textTitleLogin, TextView tvKickOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogin = buttonLogin;
    this.deal = deal;
    this.flTop = flTop;
    this.keyboardLogin = keyboardLogin;
    this.privacyUrlAndTerms = privacyUrlAndTerms;
    this.textAccountName = textAccountName;
    this.textForgotPassword = textForgotPassword;
    this.textPassword = textPassword;
    this.textRegister = textRegister;
    this.textTitleLogin = textTitleLogin;
    this.tvKickOut = tvKickOut;
  }

}
