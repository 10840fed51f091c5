// Stand-in for androidx.navigation.Navigation: finds the NavController a view (or one of its parents) carries.
package androidx.navigation;

import android.app.Activity;
import android.view.View;
import java.util.WeakHashMap;

public final class Navigation {
    /**
     * Controllers are kept in a static weak map keyed by view. The library stores them in a view
     * tag instead, so getTag on the view shows nothing here.
     */
    private static final WeakHashMap<View, NavController> sControllers = new WeakHashMap<>();

    private Navigation() {}

    public static NavController findNavController(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        NavController c = find(view);
        if (c == null) throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + viewId);
        return c;
    }

    public static NavController findNavController(View view) {
        NavController c = find(view);
        if (c == null) throw new IllegalStateException("View " + view + " does not have a NavController set");
        return c;
    }

    public static void setViewNavController(View view, NavController controller) {
        if (controller == null) sControllers.remove(view); else sControllers.put(view, controller);
    }

    private static NavController find(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            NavController c = sControllers.get(v);
            if (c != null) return c;
        }
        return null;
    }
}
