// Stand-in for Glide's entry point: requests bound to a context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    /**
     * Not tied to any lifecycle, unlike Glide; loads continue after the activity is gone.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
