// Stand-in for com.gyf.immersionbar.components.ImmersionProxy: turns a fragment's lifecycle and visibility changes into ImmersionOwner calls.
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

public final class ImmersionProxy {
    private final Fragment fragment;
    private final ImmersionOwner owner;
    private boolean activityCreated, lazyBefore, lazyAfter;

    public ImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        this.owner = (ImmersionOwner) fragment;
    }

    private boolean visible() { return fragment.getUserVisibleHint() && !fragment.isHidden(); }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!activityCreated) return;
        if (isVisibleToUser) shown(); else owner.onInvisible();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (visible() && !lazyBefore) { lazyBefore = true; owner.onLazyBeforeView(); }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        if (visible()) prepare();
    }

    /** Before a first show: the lazy callbacks once, then the bar. onVisible comes with onResume. */
    private void prepare() {
        if (!lazyBefore) { lazyBefore = true; owner.onLazyBeforeView(); }
        if (!lazyAfter) { lazyAfter = true; owner.onLazyAfterView(); }
        if (owner.immersionBarEnabled()) owner.initImmersionBar();
    }

    private void shown() {
        prepare();
        owner.onVisible();
    }

    public void onResume() { if (activityCreated && visible()) owner.onVisible(); }

    public void onPause() { owner.onInvisible(); }

    public void onDestroy() { activityCreated = false; }

    public void onHiddenChanged(boolean hidden) {
        if (hidden) owner.onInvisible(); else if (activityCreated) shown();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (visible() && owner.immersionBarEnabled()) owner.initImmersionBar();
    }
}
