// Stand-in for androidx.lifecycle.LifecycleRegistry: moves its observers through the states step by step, in order.
package androidx.lifecycle;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    /**
     * Held strongly here; the library keeps only a weak reference to the owner.
     */
    private final LifecycleOwner mOwner;
    private final LinkedHashMap<LifecycleObserver, Entry> mObservers = new LinkedHashMap<>();
    private State mState = State.INITIALIZED;
    private boolean mSyncing, mAgain;

    public LifecycleRegistry(@NonNull LifecycleOwner owner) {
        mOwner = owner;
    }

    /**
     * No main-thread check happens here, whereas the library throws when this is called off the
     * main thread.
     */
    public void handleLifecycleEvent(@NonNull Event event) {
        setCurrentState(event.getTargetState());
    }

    public void setCurrentState(@NonNull State state) {
        if (mState == state) return;
        mState = state;
        sync();
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return mState;
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        if (mObservers.containsKey(observer)) return;
        Entry e = new Entry(Lifecycling.lifecycleEventObserver(observer));
        e.state = mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        mObservers.put(observer, e);
        sync();
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    private void sync() {
        if (mSyncing) {
            mAgain = true;
            return;
        }
        mSyncing = true;
        do {
            mAgain = false;
            List<LifecycleObserver> keys = new ArrayList<>(mObservers.keySet());
            Collections.reverse(keys);
            for (LifecycleObserver k : keys) {
                Entry e;
                while (!mAgain && (e = mObservers.get(k)) != null && e.state.compareTo(mState) > 0) {
                    e.dispatch(Event.downFrom(e.state));
                }
            }
            Collections.reverse(keys);
            for (LifecycleObserver k : keys) {
                Entry e;
                while (!mAgain && (e = mObservers.get(k)) != null && e.state.compareTo(mState) < 0) {
                    e.dispatch(Event.upFrom(e.state));
                }
            }
        } while (mAgain);
        mSyncing = false;
        if (mState == State.DESTROYED) mObservers.clear();
    }

    private class Entry {
        final LifecycleEventObserver observer;
        State state;

        Entry(LifecycleEventObserver observer) {
            this.observer = observer;
        }

        void dispatch(Event event) {
            state = event.getTargetState();
            observer.onStateChanged(mOwner, event);
        }
    }
}
