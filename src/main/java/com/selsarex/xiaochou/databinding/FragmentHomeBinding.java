/*
 * Holds typed references to the views of the fragment_home layout and offers static factories that
 * produce them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_home, and each bind overload ends in ViewDataBinding.bind with the same layout
 * id. The one- and three-argument inflate forms and the one-argument bind fetch
 * DataBindingUtil.getDefaultComponent() and forward it to the deprecated overloads that take the
 * component as a plain Object. The concrete subclass finds the views and fills the fields through
 * the protected constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xin.marquee.text.view.MarqueeTextView;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.view.FocusTextView;
import com.selsarex.xiaochou.app.view.ProgressWheel;

/**
 * Abstract because FragmentHomeBindingImpl does the view lookup and runs the binding passes, while
 * callers hold this type and read its public view fields.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout connectLayout;

  @NonNull
  public final TextView connectTimeTxt;

  @NonNull
  public final ImageView homeAnnounceTopClose;

  @NonNull
  public final LinearLayout homeAnnounceTopLayout;

  @NonNull
  public final FocusTextView homeAnnounceTopText;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final ImageView imgConnectStatus;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final LinearLayout layoutChangeVpn;

  @NonNull
  public final LinearLayout layoutNetRxBytes;

  @NonNull
  public final LinearLayout layoutNetTxBytes;

  @NonNull
  public final LinearLayout layoutSelectApps;

  @NonNull
  public final LinearLayout layoutSelectServer;

  @NonNull
  public final FrameLayout layoutSrvGroupIcon;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RelativeLayout rlCenter;

  @NonNull
  public final ImageView selectAppIcon;

  @NonNull
  public final TextView textCurrentServerTitle;

  @NonNull
  public final TextView textMessageContent;

  @NonNull
  public final TextView textNetRxBytes;

  @NonNull
  public final TextView textNetTxBytes;

  @NonNull
  public final TextView textSelectedServer;

  @NonNull
  public final TextView textSelectedServerBriefResult;

  @NonNull
  public final TextView textSelectedServerFull;

  @NonNull
  public final TextView textStatusContent;

  @NonNull
  public final TextView textVpnMode;

  @NonNull
  public final MarqueeTextView tvMessage;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View vRect;

  /**
   * This is the field for the view with id view; it is unrelated to the View parameter that bind
   * takes.
   */
  @NonNull
  public final View view;

  /**
   * Views are passed by position and many share a type (fourteen TextView parameters alone), so a
   * subclass must pass them in exactly this order; swapping two same-typed arguments still
   * compiles but sends each field to the wrong view. _localFieldCount goes to ViewDataBinding,
   * which sizes its observable-field listeners from it.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout connectLayout, TextView connectTimeTxt, ImageView homeAnnounceTopClose,
      LinearLayout homeAnnounceTopLayout, FocusTextView homeAnnounceTopText, ImageView imageFlag,
      ImageView imgConnectStatus, AppCompatImageView ivTop, LinearLayout layoutChangeVpn,
      LinearLayout layoutNetRxBytes, LinearLayout layoutNetTxBytes, LinearLayout layoutSelectApps,
      LinearLayout layoutSelectServer, FrameLayout layoutSrvGroupIcon, LinearLayout llNotice,
      LinearLayout otherLayout, ProgressWheel progressWheel, RelativeLayout rlCenter,
      ImageView selectAppIcon, TextView textCurrentServerTitle, TextView textMessageContent,
      TextView textNetRxBytes, TextView textNetTxBytes, TextView textSelectedServer,
      TextView textSelectedServerBriefResult, TextView textSelectedServerFull,
      TextView textStatusContent, TextView textVpnMode, MarqueeTextView tvMessage, TextView tvStatus,
      TextView tvTimeEnd, TextView tvTips, View vRect, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectLayout = connectLayout;
    this.connectTimeTxt = connectTimeTxt;
    this.homeAnnounceTopClose = homeAnnounceTopClose;
    this.homeAnnounceTopLayout = homeAnnounceTopLayout;
    this.homeAnnounceTopText = homeAnnounceTopText;
    this.imageFlag = imageFlag;
    this.imgConnectStatus = imgConnectStatus;
    this.ivTop = ivTop;
    this.layoutChangeVpn = layoutChangeVpn;
    this.layoutNetRxBytes = layoutNetRxBytes;
    this.layoutNetTxBytes = layoutNetTxBytes;
    this.layoutSelectApps = layoutSelectApps;
    this.layoutSelectServer = layoutSelectServer;
    this.layoutSrvGroupIcon = layoutSrvGroupIcon;
    this.llNotice = llNotice;
    this.otherLayout = otherLayout;
    this.progressWheel = progressWheel;
    this.rlCenter = rlCenter;
    this.selectAppIcon = selectAppIcon;
    this.textCurrentServerTitle = textCurrentServerTitle;
    this.textMessageContent = textMessageContent;
    this.textNetRxBytes = textNetRxBytes;
    this.textNetTxBytes = textNetTxBytes;
    this.textSelectedServer = textSelectedServer;
    this.textSelectedServerBriefResult = textSelectedServerBriefResult;
    this.textSelectedServerFull = textSelectedServerFull;
    this.textStatusContent = textStatusContent;
    this.textVpnMode = textVpnMode;
    this.tvMessage = tvMessage;
    this.tvStatus = tvStatus;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTips = tvTips;
    this.vRect = vRect;
    this.view = view;
  }

  /**
   * Uses the default component; with attachToRoot true the new hierarchy is added to root, with
   * false root only supplies layout parameters for the inflated root view, and root may be null.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_home and returns the binding the library creates
    // for that layout; component is expected to be a DataBindingComponent or null.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag are what make this overload produce a detached
    // hierarchy.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_home, such as one a fragment inflated itself,
   * instead of inflating a new one.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding for the same layout id it is given.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
