/*
 * Typed view holder for the guide screen. It exposes the banner pager, the experienceNow container
 * and its label as final fields, which the subclass constructor fills in.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.zhpan.bannerview.BannerViewPager;

public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull public final BannerViewPager bannerView;
  @NonNull public final LinearLayout experienceNow;
  @NonNull public final TextView tvexperienceNow;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the three views arrive already looked
   * up.
   */
  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, BannerViewPager bannerView, LinearLayout experienceNow, TextView tvexperienceNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.experienceNow = experienceNow;
    this.tvexperienceNow = tvexperienceNow;
  }

}
