// Stand-in for com.gyf.immersionbar.components.ImmersionOwner: the callbacks ImmersionProxy drives.
package com.gyf.immersionbar.components;

public interface ImmersionOwner {
    void onLazyBeforeView();
    void onLazyAfterView();
    void onVisible();
    void onInvisible();
    void initImmersionBar();
    boolean immersionBarEnabled();
}
