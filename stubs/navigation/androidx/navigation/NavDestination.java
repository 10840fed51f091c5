// Stand-in for androidx.navigation.NavDestination: a graph node with its id and its actions (action id to destination id).
package androidx.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public class NavDestination {
    private final String mNavigatorName;
    private int mId;
    private CharSequence mLabel;
    NavGraph mParent;
    final SparseIntArray mActions = new SparseIntArray();

    public NavDestination(String navigatorName) { mNavigatorName = navigatorName; }

    public final String getNavigatorName() { return mNavigatorName; }
    public final int getId() { return mId; }
    public final void setId(int id) { mId = id; }
    public final CharSequence getLabel() { return mLabel; }
    public final NavGraph getParent() { return mParent; }

    public final void putAction(int actionId, int destId) { mActions.put(actionId, destId); }

    /** The destination an action leads to, looked up here and then in the enclosing graphs; 0 when unknown. */
    final int actionDestination(int actionId) {
        for (NavDestination d = this; d != null; d = d.mParent) {
            int dest = d.mActions.get(actionId, 0);
            if (dest != 0) return dest;
        }
        return 0;
    }

    /**
     * A label given as a string resource stays as the raw attribute value here; the real class
     * resolves it.
     */
    public void onInflate(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("id".equals(name)) mId = attrs.getAttributeResourceValue(i, 0);
            else if ("label".equals(name)) mLabel = attrs.getAttributeValue(i);
        }
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "(0x" + Integer.toHexString(mId) + ")"; }
}
