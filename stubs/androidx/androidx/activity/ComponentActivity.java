// Stand-in for androidx.activity.ComponentActivity: an Activity with a Lifecycle, a ViewModelStore and back dispatching.
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class ComponentActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Each instance makes its own store, so view models do not outlive a configuration change
     * here, unlike androidx, which hands the store on to the recreated activity.
     */
    private final ViewModelStore mViewModelStore = new ViewModelStore();
    private final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());

    public ComponentActivity() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPostCreated(Activity a, Bundle b) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE); }
            @Override public void onActivityPostStarted(Activity a) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START); }
            @Override public void onActivityPostResumed(Activity a) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME); }
            @Override public void onActivityPrePaused(Activity a) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); }
            @Override public void onActivityPreStopped(Activity a) { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP); }
            @Override public void onActivityPreDestroyed(Activity a) {
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                if (!isChangingConfigurations()) mViewModelStore.clear();
            }
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    @NonNull
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return mOnBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        mOnBackPressedDispatcher.onBackPressed();
    }
}
