// Stand-in for androidx.lifecycle.LiveData: versioned value delivered to observers while their owner is started.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Unlike the library's LiveData, this stub has no onActive or onInactive callbacks, so an observer
 * turning active or inactive, including through removeObserver, only flips the wrapper's flag.
 */
public abstract class LiveData<T> {
    static final int START_VERSION = -1;
    private static final Object NOT_SET = new Object();

    private final LinkedHashMap<Observer<? super T>, Wrapper> mObservers = new LinkedHashMap<>();
    private volatile Object mData;
    private volatile Object mPendingData = NOT_SET;
    private int mVersion;
    private final Runnable mPostValueRunnable = new Runnable() {
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            Object value;
            synchronized (mObservers) {
                value = mPendingData;
                mPendingData = NOT_SET;
            }
            setValue((T) value);
        }
    };

    public LiveData(T value) {
        mData = value;
        mVersion = START_VERSION + 1;
    }

    public LiveData() {
        mData = NOT_SET;
        mVersion = START_VERSION;
    }

    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Wrapper wrapper = new Wrapper(owner, observer);
        Wrapper existing = mObservers.get(observer);
        if (existing != null && existing.mOwner != owner) {
            throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
        }
        if (existing != null) return;
        mObservers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void observeForever(@NonNull Observer<? super T> observer) {
        assertMainThread("observeForever");
        Wrapper existing = mObservers.get(observer);
        if (existing != null && existing.mOwner != null) {
            throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
        }
        if (existing != null) return;
        Wrapper wrapper = new Wrapper(null, observer);
        mObservers.put(observer, wrapper);
        wrapper.activeStateChanged(true);
    }

    public void removeObserver(@NonNull Observer<? super T> observer) {
        assertMainThread("removeObserver");
        Wrapper removed = mObservers.remove(observer);
        if (removed == null) return;
        if (removed.mOwner != null) removed.mOwner.getLifecycle().removeObserver(removed);
        removed.mActive = false;
    }

    /**
     * The library asserts the main thread here; this stub does not, so a background call that
     * matches no observer returns quietly instead of throwing.
     */
    public void removeObservers(@NonNull LifecycleOwner owner) {
        for (Wrapper w : new ArrayList<>(mObservers.values())) {
            if (w.mOwner == owner) removeObserver(w.mObserver);
        }
    }

    protected void postValue(T value) {
        boolean postTask;
        synchronized (mObservers) {
            postTask = mPendingData == NOT_SET;
            mPendingData = value;
        }
        if (postTask) new Handler(Looper.getMainLooper()).post(mPostValueRunnable);
    }

    protected void setValue(T value) {
        assertMainThread("setValue");
        mVersion++;
        mData = value;
        for (Wrapper w : new ArrayList<>(mObservers.values())) {
            if (mObservers.get(w.mObserver) == w) considerNotify(w);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object data = mData;
        return data != NOT_SET ? (T) data : null;
    }

    int getVersion() {
        return mVersion;
    }

    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    public boolean hasActiveObservers() {
        for (Wrapper w : mObservers.values()) if (w.mActive) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(Wrapper w) {
        if (!w.mActive) return;
        if (!w.shouldBeActive()) {
            w.activeStateChanged(false);
            return;
        }
        if (w.mLastVersion >= mVersion) return;
        w.mLastVersion = mVersion;
        w.mObserver.onChanged((T) mData);
    }

    private static void assertMainThread(String method) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    private class Wrapper implements LifecycleEventObserver {
        final LifecycleOwner mOwner;
        final Observer<? super T> mObserver;
        boolean mActive;
        int mLastVersion = START_VERSION;

        Wrapper(LifecycleOwner owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        boolean shouldBeActive() {
            return mOwner == null || mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
                return;
            }
            activeStateChanged(shouldBeActive());
        }

        void activeStateChanged(boolean active) {
            if (active == mActive) return;
            mActive = active;
            if (active) considerNotify(this);
        }
    }
}
