// Stand-in for androidx.lifecycle.ViewModel: a store-owned object cleared with its owner.
package androidx.lifecycle;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewModel {
    private final Map<String, Object> mBag = new HashMap<>();
    private volatile boolean mCleared;

    protected void onCleared() {
    }

    final void clear() {
        mCleared = true;
        synchronized (mBag) {
            for (Object o : mBag.values()) closeQuietly(o);
        }
        onCleared();
    }

    @SuppressWarnings("unchecked")
    <T> T getTag(String key) {
        synchronized (mBag) {
            return (T) mBag.get(key);
        }
    }

    @SuppressWarnings("unchecked")
    <T> T setTagIfAbsent(String key, T value) {
        T previous;
        synchronized (mBag) {
            previous = (T) mBag.get(key);
            if (previous == null) mBag.put(key, value);
        }
        T result = previous == null ? value : previous;
        if (mCleared) closeQuietly(result);
        return result;
    }

    private static void closeQuietly(Object o) {
        if (o instanceof Closeable) {
            try {
                ((Closeable) o).close();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
