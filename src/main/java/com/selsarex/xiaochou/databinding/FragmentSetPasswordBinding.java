/*
 * Gives typed access to six views of fragment_set_password: two TextViews, a FrameLayout, an
 * ImageView, a LinearLayout and a PasswordEditText. Static factories either inflate that layout or
 * bind an already inflated view. Every path without an explicit component uses DataBindingUtil's
 * default. FragmentSetPasswordBindingImpl is the subclass that locates the views and calls the
 * protected constructor.
 */
package com.selsarex.xiaochou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.view.PasswordEditText;

public abstract class FragmentSetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout keyboardRegister;

  @NonNull
  public final PasswordEditText textPassword;

  @NonNull
  public final TextView textTitleRegister;

  /**
   * Parameters follow field order, not the order of the views in the layout. The subclass must
   * pass each view in the matching position, or a field will hold the wrong view.
   */
  protected FragmentSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonRegister, FrameLayout flTop, ImageView imageBack,
      LinearLayout keyboardRegister, PasswordEditText textPassword, TextView textTitleRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRegister = buttonRegister;
    this.flTop = flTop;
    this.imageBack = imageBack;
    this.keyboardRegister = keyboardRegister;
    this.textPassword = textPassword;
    this.textTitleRegister = textTitleRegister;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A true attachToRoot adds the inflated tree to root. Otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here. The result is whichever binding ViewDataBinding builds for that
    // layout.
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the inflated tree unattached, so the caller must add it to a
    // parent.
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, null, false, component);
  }

  public static FragmentSetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_set_password. Otherwise it throws
    // ClassCastException.
    return (FragmentSetPasswordBinding)bind(component, view, R.layout.fragment_set_password);
  }
}
