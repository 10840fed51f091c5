// Stand-in for razerdp.basepopup.BasePopupWindow (2.x API): the content from onCreateContentView, shown in a full-screen PopupWindow over the host activity.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;

public abstract class BasePopupWindow {
    private final Context context;
    private final View content;
    private final FrameLayout root;
    private PopupWindow window;
    private int gravity = Gravity.CENTER;
    private boolean outSideDismiss = true, backPressEnable = true, outSideTouchable, allowDismissOutside = true, closing;
    private Animation showAnimation, dismissAnimation;
    private OnDismissListener dismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        root.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        root.setOnClickListener(v -> { if (outSideDismiss && allowDismissOutside) dismiss(); });
        content = onCreateContentView();
        content.setClickable(true);
        root.addView(content);
    }

    public BasePopupWindow(Fragment fragment) { this(fragment.requireActivity()); }

    public BasePopupWindow(Dialog dialog) { this(dialog.getContext()); }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() { return null; }

    protected Animation onCreateDismissAnimation() { return null; }

    public View createPopupById(int layoutId) { return LayoutInflater.from(context).inflate(layoutId, root, false); }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) { return (T) content.findViewById(id); }

    /** As in the library, the activity the popup shows on. */
    public Activity getContext() { return activityOf(context); }

    public View getContentView() { return content; }

    public Animation getShowAnimation() { return showAnimation; }

    public Animation getDismissAnimation() { return dismissAnimation; }

    public BasePopupWindow setPopupGravity(int gravity) { this.gravity = gravity; return this; }
    public int getPopupGravity() { return gravity; }

    public BasePopupWindow setOutSideDismiss(boolean b) { outSideDismiss = b; return this; }
    public boolean isOutSideDismiss() { return outSideDismiss; }

    public BasePopupWindow setBackPressEnable(boolean b) { backPressEnable = b; return this; }
    public boolean isBackPressEnable() { return backPressEnable; }

    public BasePopupWindow setOutSideTouchable(boolean b) { outSideTouchable = b; return this; }
    public boolean isOutSideTouchable() { return outSideTouchable; }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean b) { allowDismissOutside = b; return this; }
    public boolean isAllowDismissWhenTouchOutside() { return allowDismissOutside; }

    public BasePopupWindow setOnDismissListener(OnDismissListener l) { dismissListener = l; return this; }

    public boolean isShowing() { return window != null && window.isShowing(); }

    public void showPopupWindow() {
        if (isShowing()) return;
        Activity activity = getContext();
        if (activity == null || activity.isFinishing()) return;
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        // Outside the content, touches still land in this full-screen window and never reach the
        // activity beneath, unlike the library, whose outside-touchable mode lets them through.
        root.setClickable(!outSideTouchable || outSideDismiss);
        closing = false;
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override public void dismiss() { if (closing || backPressEnable) super.dismiss(); }
        };
        window.setOnDismissListener(this::onDismiss);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        showAnimation = onCreateShowAnimation();
        if (showAnimation != null) content.startAnimation(showAnimation);
    }

    public void dismiss() {
        if (!isShowing() || closing) return;
        closing = true;
        dismissAnimation = onCreateDismissAnimation();
        if (dismissAnimation == null) { window.dismiss(); return; }
        content.startAnimation(dismissAnimation);
        content.postDelayed(window::dismiss, dismissAnimation.getDuration());
    }

    public void onDismiss() {
        closing = true;
        if (dismissListener != null) dismissListener.onDismiss();
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return topActivity();
    }

    /** Like the library, a popup built on the application context shows on the top resumed activity. */
    private static Activity topActivity() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            java.lang.reflect.Field f = at.getDeclaredField("mActivities");
            f.setAccessible(true);
            for (Object r : ((java.util.Map<?, ?>) f.get(at.getMethod("currentActivityThread").invoke(null))).values()) {
                java.lang.reflect.Field paused = r.getClass().getDeclaredField("paused"), act = r.getClass().getDeclaredField("activity");
                paused.setAccessible(true); act.setAccessible(true);
                if (!paused.getBoolean(r)) return (Activity) act.get(r);
            }
        } catch (ReflectiveOperationException ignored) { }
        return null;
    }

    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }
}
