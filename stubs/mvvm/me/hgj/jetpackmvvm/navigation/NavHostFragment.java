// Stand-in for JetpackMvvm's NavHostFragment: hosts a NavController whose fragment destinations are added and hidden, not replaced.
package me.hgj.jetpackmvvm.navigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;
import java.util.ArrayList;

public class NavHostFragment extends Fragment {
    private NavController mNavController;
    private int mGraphId;
    private boolean mDefaultNavHost;
    /**
     * This list is the only record of the shown fragments, and nothing saves or restores it with
     * the instance state, whereas the library's NavHostFragment saves and restores its
     * NavController's state.
     */
    private final ArrayList<Fragment> mStack = new ArrayList<>();
    private final OnBackPressedCallback mBack = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() { mNavController.popBackStack(); }
    };

    /** The NavController of the nearest NavHostFragment among the fragment and its parents, else of its view. */
    public static NavController findNavController(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f instanceof NavHostFragment) return ((NavHostFragment) f).getNavController();
            Fragment primary = f.getParentFragmentManager().getPrimaryNavigationFragment();
            if (primary instanceof NavHostFragment) return ((NavHostFragment) primary).getNavController();
        }
        View view = fragment.getView();
        if (view != null) return Navigation.findNavController(view);
        throw new IllegalStateException("Fragment " + fragment + " does not have a NavController set");
    }

    public final NavController getNavController() {
        if (mNavController == null) throw new IllegalStateException("NavController is not available before onCreate()");
        return mNavController;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("navGraph".equals(name)) mGraphId = attrs.getAttributeResourceValue(i, 0);
            else if ("defaultNavHost".equals(name)) mDefaultNavHost = attrs.getAttributeBooleanValue(i, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mDefaultNavHost) getParentFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavController = new NavController(requireContext());
        mNavController.getNavigatorProvider().addNavigator("fragment", new HideShowNavigator());
        if (mDefaultNavHost) requireActivity().getOnBackPressedDispatcher().addCallback(this, mBack);
        if (mGraphId != 0) mNavController.setGraph(mGraphId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(getId());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Navigation.setViewNavController(view, mNavController);
    }

    /** Fragment destinations: a new one is added over the hidden previous one, so earlier screens keep their views. */
    public static class Destination extends NavDestination {
        private String mClassName;

        public Destination(Navigator<? extends Destination> navigator) { super("fragment"); }

        public final String getClassName() {
            if (mClassName == null) throw new IllegalStateException("Fragment class was not set");
            return mClassName;
        }

        @Override
        public void onInflate(Context context, AttributeSet attrs) {
            super.onInflate(context, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("name".equals(attrs.getAttributeName(i))) mClassName = attrs.getAttributeValue(i);
            }
        }
    }

    private final class HideShowNavigator extends Navigator<Destination> {
        @Override
        public Destination createDestination() { return new Destination(this); }

        @Override
        public NavDestination navigate(Destination destination, Bundle args) {
            Fragment f;
            try {
                // Built by reflection through the no-arg constructor, not through the
                // FragmentManager's FragmentFactory as the library's fragment navigator does, so a
                // custom factory is bypassed.
                f = (Fragment) Class.forName(destination.getClassName(), true, requireContext().getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to instantiate fragment " + destination.getClassName(), e);
            }
            f.setArguments(args);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (!mStack.isEmpty()) ft.hide(mStack.get(mStack.size() - 1));
            ft.add(getId(), f, String.valueOf(destination.getId()));
            ft.setPrimaryNavigationFragment(f).commit();
            mStack.add(f);
            mBack.setEnabled(mStack.size() > 1);
            return destination;
        }

        @Override
        public boolean popBackStack() {
            if (mStack.isEmpty()) return false;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction().remove(mStack.remove(mStack.size() - 1));
            Fragment top = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
            if (top != null) ft.show(top);
            ft.setPrimaryNavigationFragment(top).commit();
            mBack.setEnabled(mStack.size() > 1);
            return true;
        }
    }
}
