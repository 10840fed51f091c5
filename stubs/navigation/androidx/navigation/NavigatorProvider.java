// Stand-in for androidx.navigation.NavigatorProvider: the navigators of a NavController by name.
package androidx.navigation;

import java.util.HashMap;

public class NavigatorProvider {
    private final HashMap<String, Navigator<? extends NavDestination>> mNavigators = new HashMap<>();

    public final Navigator<? extends NavDestination> addNavigator(String name, Navigator<? extends NavDestination> navigator) {
        return mNavigators.put(name, navigator);
    }

    @SuppressWarnings("unchecked")
    public <T extends Navigator<?>> T getNavigator(String name) {
        Navigator<? extends NavDestination> n = mNavigators.get(name);
        if (n == null) throw new IllegalStateException("Could not find Navigator with name \"" + name + "\". You must call NavController.addNavigator() for each navigation type.");
        return (T) n;
    }
}
