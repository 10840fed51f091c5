// Stand-in for androidx.navigation.Navigator: shows destinations of one kind and pops them again.
package androidx.navigation;

import android.os.Bundle;

/**
 * Here navigate takes no NavOptions or extras.
 */
public abstract class Navigator<D extends NavDestination> {
    public abstract D createDestination();

    /** Shows the destination; returns it, or null when nothing was shown. */
    public abstract NavDestination navigate(D destination, Bundle args);

    public abstract boolean popBackStack();
}
