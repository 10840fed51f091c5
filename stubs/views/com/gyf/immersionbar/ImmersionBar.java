// Stand-in for com.gyf.immersionbar.ImmersionBar: status/navigation bar styling of the host window, title-bar offset and keyboard watching.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.Fragment;

public final class ImmersionBar {
    private final Activity activity;
    private boolean transparentStatusBar, darkFont, navDarkIcon, keyboardEnable;
    private Integer navigationBarColorRes;
    private View titleBar;
    private OnKeyboardListener keyboardListener;

    private ImmersionBar(Activity activity) { this.activity = activity; }

    /**
     * Each call builds a fresh instance here, so settings from an earlier with() chain are not
     * kept, whereas ImmersionBar reuses one instance per activity.
     */
    public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity); }

    public static ImmersionBar with(Fragment fragment) { return new ImmersionBar(fragment.requireActivity()); }

    public ImmersionBar transparentStatusBar() { transparentStatusBar = true; return this; }

    public ImmersionBar statusBarDarkFont(boolean dark) { darkFont = dark; return this; }

    public ImmersionBar navigationBarColor(int colorRes) { navigationBarColorRes = colorRes; return this; }

    public ImmersionBar navigationBarDarkIcon(boolean dark) { navDarkIcon = dark; return this; }

    public ImmersionBar titleBar(View view) { titleBar = view; return this; }

    public ImmersionBar keyboardEnable(boolean enable) { keyboardEnable = enable; return this; }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) { keyboardListener = listener; return this; }

    public void init() {
        Window w = activity.getWindow();
        View decor = w.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        if (transparentStatusBar) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (navDarkIcon) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
        if (navigationBarColorRes != null) w.setNavigationBarColor(activity.getColor(navigationBarColorRes));
        if (keyboardEnable) w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (titleBar != null && titleBar.getTag(R_TAG) == null) {
            int top = statusBarHeight();
            titleBar.setTag(R_TAG, top);
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) lp.height += top;
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + top, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        if (keyboardListener != null) {
            OnKeyboardListener l = keyboardListener;
            boolean[] shown = {false};
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int height = decor.getRootView().getHeight() - r.bottom;
                boolean popup = height > decor.getRootView().getHeight() / 5;
                if (popup != shown[0]) { shown[0] = popup; l.onKeyboardChange(popup, popup ? height : 0); }
            });
        }
    }

    private static final int R_TAG = 0x7f7f0001;

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
