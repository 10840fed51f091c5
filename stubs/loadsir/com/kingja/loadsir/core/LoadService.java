// Stand-in for LoadSir's LoadService: puts the target view in a frame and swaps the state pages in and out of it.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Class<? extends Callback> current;

    LoadService(LoadSir loadSir, Object target, Callback.OnReloadListener onReloadListener) {
        content = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0) : (View) target;
        this.onReloadListener = onReloadListener;
        Context context = content.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(-1, -1));
        for (Class<? extends Callback> c : loadSir.callbacks) callbacks.put(c, create(c));
        showCallback(loadSir.defaultCallback != null ? loadSir.defaultCallback : SuccessCallback.class);
    }

    private static Callback create(Class<? extends Callback> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View pageOf(Class<? extends Callback> c) {
        Callback callback = callbacks.get(c);
        if (callback == null) throw new IllegalArgumentException("No LoadSir callback " + c.getName());
        return callback.getRootView(content.getContext(), v -> {
            if (onReloadListener != null) onReloadListener.onReload(v);
        });
    }

    /**
     * Swaps the views at once on the calling thread, whereas LoadSir's own layout posts the swap
     * to the main thread when it is called from another thread.
     */
    public void showCallback(Class<? extends Callback> callback) {
        current = callback;
        for (int i = loadLayout.getChildCount() - 1; i > 0; i--) loadLayout.removeViewAt(i);
        boolean success = callback == SuccessCallback.class;
        content.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
        if (!success) loadLayout.addView(pageOf(callback), new FrameLayout.LayoutParams(-1, -1));
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(content.getContext(), pageOf(callback));
        return this;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }
}
