// Stand-in for androidx.activity.OnBackPressedDispatcher: the last added enabled callback takes back, else the fallback runs.
package androidx.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.ArrayDeque;
import java.util.Iterator;

public final class OnBackPressedDispatcher {
    private final Runnable mFallback;
    private final ArrayDeque<OnBackPressedCallback> mCallbacks = new ArrayDeque<>();

    public OnBackPressedDispatcher(Runnable fallback) {
        mFallback = fallback;
    }

    public void addCallback(@NonNull OnBackPressedCallback callback) {
        mCallbacks.add(callback);
        callback.mCancellables.add(() -> {
            mCallbacks.remove(callback);
        });
    }

    public void addCallback(@NonNull LifecycleOwner owner, @NonNull OnBackPressedCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                mCallbacks.add(callback);
            } else if (event == Lifecycle.Event.ON_STOP) {
                mCallbacks.remove(callback);
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                callback.remove();
            }
        };
        lifecycle.addObserver(observer);
        callback.mCancellables.add(() -> {
            lifecycle.removeObserver(observer);
            mCallbacks.remove(callback);
        });
    }

    public boolean hasEnabledCallbacks() {
        for (OnBackPressedCallback c : mCallbacks) if (c.isEnabled()) return true;
        return false;
    }

    public void onBackPressed() {
        for (Iterator<OnBackPressedCallback> it = mCallbacks.descendingIterator(); it.hasNext(); ) {
            OnBackPressedCallback c = it.next();
            if (c.isEnabled()) {
                c.handleOnBackPressed();
                return;
            }
        }
        if (mFallback != null) mFallback.run();
    }
}
