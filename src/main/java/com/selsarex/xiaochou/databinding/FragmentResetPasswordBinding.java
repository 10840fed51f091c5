/*
 * Exposes eight views of a password reset layout as final fields: a TextView named as the reset
 * button, the FrameLayout flTop, an ImageView imageBack, three PasswordEditText inputs, a title
 * TextView and a CountDownTextView. A subclass resolves the views and passes them to the protected
 * constructor, which forwards the first three arguments to ViewDataBinding.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import cn.leo.countdowntextview.CountDownTextView;
import com.selsarex.xiaochou.app.view.PasswordEditText;

public abstract class FragmentResetPasswordBinding extends ViewDataBinding {
  @NonNull public final TextView buttonResetPassword;
  @NonNull public final FrameLayout flTop;
  @NonNull public final ImageView imageBack;
  @NonNull public final PasswordEditText textAccount;
  @NonNull public final PasswordEditText textPassword;
  @NonNull public final TextView textTitle;
  @NonNull public final PasswordEditText textVerificationCode;
  @NonNull public final CountDownTextView tvCountGetCode;

  /**
   * The three PasswordEditText parameters sit apart in field order: textAccount, textPassword,
   * then textVerificationCode after textTitle. Swapping them still compiles.
   */
  protected FragmentResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView buttonResetPassword, FrameLayout flTop, ImageView imageBack, PasswordEditText textAccount, PasswordEditText textPassword, TextView textTitle, PasswordEditText textVerificationCode, CountDownTextView tvCountGetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonResetPassword = buttonResetPassword;
    this.flTop = flTop;
    this.imageBack = imageBack;
    this.textAccount = textAccount;
    this.textPassword = textPassword;
    this.textTitle = textTitle;
    this.textVerificationCode = textVerificationCode;
    this.tvCountGetCode = tvCountGetCode;
  }

}
