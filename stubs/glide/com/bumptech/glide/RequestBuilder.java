// Stand-in for Glide's RequestBuilder: loads the model off the main thread and sets it on the view.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestBuilder {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2);
    /** The latest request per view: a slower earlier one must not overwrite it (recycled rows). */
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final Object model;
    private int crossFadeMillis = -1;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder transition(DrawableTransitionOptions options) {
        crossFadeMillis = options.duration;
        return this;
    }

    public void into(ImageView view) {
        CURRENT.put(view, this);
        if (model == null) {
            view.setImageDrawable(null);
        } else if (model instanceof Integer) {
            show(view, context.getResources().getDrawable((Integer) model, context.getTheme()));
        } else {
            WORKERS.execute(() -> {
                Bitmap bitmap = decode();
                if (bitmap != null) new Handler(Looper.getMainLooper()).post(() -> show(view, new BitmapDrawable(context.getResources(), bitmap)));
            });
        }
    }

    /**
     * Glide caches in memory and on disk and downsamples to the view's size; this fetches and
     * decodes the full image on every request.
     */
    private Bitmap decode() {
        try {
            if (model instanceof byte[]) {
                byte[] bytes = (byte[]) model;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            try (Response response = HTTP.newCall(new Request.Builder().url(model.toString()).build()).execute()) {
                return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void show(ImageView view, Drawable drawable) {
        // Glide cancels a view's earlier request; here that request still runs, and only its
        // result is dropped.
        if (CURRENT.get(view) != this) return;
        CURRENT.remove(view);
        if (crossFadeMillis < 0) {
            view.setImageDrawable(drawable);
            return;
        }
        Drawable from = view.getDrawable() != null ? view.getDrawable() : new ColorDrawable(Color.TRANSPARENT);
        TransitionDrawable fade = new TransitionDrawable(new Drawable[]{from, drawable});
        fade.setCrossFadeEnabled(true);
        view.setImageDrawable(fade);
        fade.startTransition(crossFadeMillis);
    }
}
