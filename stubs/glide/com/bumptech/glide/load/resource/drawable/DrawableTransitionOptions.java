// Stand-in for Glide's DrawableTransitionOptions: a cross-fade of the given length.
package com.bumptech.glide.load.resource.drawable;

public final class DrawableTransitionOptions {
    public final int duration;

    private DrawableTransitionOptions(int duration) {
        this.duration = duration;
    }

    public static DrawableTransitionOptions withCrossFade(int duration) {
        return new DrawableTransitionOptions(duration);
    }
}
