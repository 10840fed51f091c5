// Stand-in for androidx.navigation.NavGraph: a destination holding child destinations and the start one.
package androidx.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

public class NavGraph extends NavDestination {
    final SparseArray<NavDestination> mNodes = new SparseArray<>();
    private int mStartDestId;

    /**
     * The navigator argument is ignored and the navigator name is fixed at "navigation". The
     * library takes the name from the navigator class's name annotation instead.
     */
    public NavGraph(Navigator<? extends NavGraph> navigator) { super("navigation"); }

    public final void addDestination(NavDestination node) {
        mNodes.put(node.getId(), node);
        node.mParent = this;
    }

    /** Finds a destination by id in this graph, its nested graphs, then the enclosing graphs. */
    public final NavDestination findNode(int resId) { return findNode(resId, true); }

    final NavDestination findNode(int resId, boolean searchParents) {
        if (getId() == resId) return this;
        NavDestination d = mNodes.get(resId);
        if (d != null) return d;
        for (int i = 0; i < mNodes.size(); i++) {
            NavDestination n = mNodes.valueAt(i);
            if (n instanceof NavGraph && (d = ((NavGraph) n).findNode(resId, false)) != null) return d;
        }
        return searchParents && mParent != null ? mParent.findNode(resId) : null;
    }

    public final void setStartDestination(int startDestId) { mStartDestId = startDestId; }
    public final int getStartDestination() { return mStartDestId; }

    @Override
    public void onInflate(Context context, AttributeSet attrs) {
        super.onInflate(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("startDestination".equals(attrs.getAttributeName(i))) mStartDestId = attrs.getAttributeResourceValue(i, 0);
        }
    }
}
