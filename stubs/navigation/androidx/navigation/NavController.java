// Stand-in for androidx.navigation.NavController: keeps the back stack of a graph's destinations and drives the navigators.
package androidx.navigation;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;

public class NavController {
    private final Context mContext;
    private final NavigatorProvider mProvider = new NavigatorProvider();
    private NavInflater mInflater;
    private NavGraph mGraph;
    private final ArrayList<NavDestination> mBackStack = new ArrayList<>();
    private final ArrayList<Bundle> mBackStackArgs = new ArrayList<>();
    private final ArrayList<OnDestinationChangedListener> mListeners = new ArrayList<>();

    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments);
    }

    public NavController(Context context) { mContext = context; }

    public NavigatorProvider getNavigatorProvider() { return mProvider; }

    public NavInflater getNavInflater() {
        if (mInflater == null) mInflater = new NavInflater(mContext, mProvider);
        return mInflater;
    }

    public NavGraph getGraph() {
        if (mGraph == null) throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        return mGraph;
    }

    public void setGraph(int graphResId) { setGraph(getNavInflater().inflate(graphResId)); }

    /** Replaces the graph: the old back stack is popped and the new start destination is shown. */
    public void setGraph(NavGraph graph) {
        while (!mBackStack.isEmpty()) popTop();
        mGraph = graph;
        NavDestination start = graph.findNode(graph.getStartDestination());
        if (start == null) throw new IllegalArgumentException("navigation destination " + name(graph.getStartDestination()) + " is not a direct child of this NavGraph");
        show(start, null);
    }

    public NavDestination getCurrentDestination() { return mBackStack.isEmpty() ? null : mBackStack.get(mBackStack.size() - 1); }

    public void navigate(int resId) { navigate(resId, null); }

    /** Navigates by an action of the current destination (or its graphs) or straight to a destination id. */
    public void navigate(int resId, Bundle args) {
        NavDestination from = mBackStack.isEmpty() ? mGraph : getCurrentDestination();
        if (from == null) throw new IllegalStateException("no current navigation node");
        int destId = from.actionDestination(resId);
        if (destId == 0) destId = resId;
        NavDestination node = mGraph.findNode(destId);
        if (node == null) throw new IllegalArgumentException("Navigation action/destination " + name(resId) + " cannot be found from the current destination " + from);
        // An action's options, such as popUpTo or launchSingleTop, play no part here, whereas
        // NavController applies an action's NavOptions when it navigates.
        show(node, args);
    }

    public boolean navigateUp() {
        return mBackStack.size() > 1 && popBackStack();
    }

    public boolean popBackStack() {
        if (mBackStack.isEmpty()) return false;
        popTop();
        if (!mBackStack.isEmpty()) dispatchChanged();
        return true;
    }

    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        mListeners.add(listener);
        if (!mBackStack.isEmpty()) listener.onDestinationChanged(this, getCurrentDestination(), topArgs());
    }

    public void removeOnDestinationChangedListener(OnDestinationChangedListener listener) { mListeners.remove(listener); }

    /**
     * Nested graphs are stepped through to their start destination, and only that leaf goes on the
     * back stack; NavController also keeps the graphs themselves as back stack entries.
     */
    @SuppressWarnings("unchecked")
    private void show(NavDestination node, Bundle args) {
        while (node instanceof NavGraph) node = ((NavGraph) node).findNode(((NavGraph) node).getStartDestination());
        Navigator<NavDestination> navigator = mProvider.getNavigator(node.getNavigatorName());
        if (navigator.navigate(node, args) == null) return;
        mBackStack.add(node);
        mBackStackArgs.add(args);
        dispatchChanged();
    }

    private void popTop() {
        mProvider.getNavigator(getCurrentDestination().getNavigatorName()).popBackStack();
        mBackStack.remove(mBackStack.size() - 1);
        mBackStackArgs.remove(mBackStackArgs.size() - 1);
    }

    private void dispatchChanged() {
        for (OnDestinationChangedListener l : new ArrayList<>(mListeners)) l.onDestinationChanged(this, getCurrentDestination(), topArgs());
    }

    private Bundle topArgs() { return mBackStackArgs.get(mBackStackArgs.size() - 1); }

    private String name(int id) {
        try { return mContext.getResources().getResourceName(id); } catch (RuntimeException e) { return "0x" + Integer.toHexString(id); }
    }
}
