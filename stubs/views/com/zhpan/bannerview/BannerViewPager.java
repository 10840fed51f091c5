// Stand-in for com.zhpan.bannerview.BannerViewPager: a ViewPager2 of the adapter's pages with dot indicators, turning pages every 3 s while its lifecycle is resumed.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager2 pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int normalRadius = (int) (4 * density), checkedRadius = (int) (4 * density);
    private BaseBannerAdapter<T> adapter;
    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override public void run() {
            int n = adapter == null ? 0 : adapter.getItemCount();
            // After the last page it scrolls back through every page to the first, and a swipe
            // stops at either end, unlike the library's loop mode, which keeps moving forward past
            // the last page.
            if (n > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % n);
            postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) { this(context, null); }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override public void onPageSelected(int position) { invalidate(); }
        });
        setWillNotDraw(false);
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        this.normalRadius = normalRadius;
        this.checkedRadius = checkedRadius;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) { this.adapter = adapter; return this; }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) startLoop();
            else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stopLoop();
        });
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
        return this;
    }

    public void create(List<T> data) {
        adapter.data.clear();
        adapter.data.addAll(data);
        pager.setAdapter(adapter);
        startLoop();
    }

    public int getCurrentItem() { return pager.getCurrentItem(); }

    public void startLoop() { if (!playing) { playing = true; postDelayed(next, INTERVAL); } }

    public void stopLoop() { playing = false; removeCallbacks(next); }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = adapter == null ? 0 : adapter.getItemCount();
        if (n < 2) return;
        float gap = 8 * density, step = 2 * Math.max(normalRadius, checkedRadius) + gap;
        float x = (getWidth() - step * (n - 1)) / 2, y = getHeight() - 24 * density;
        for (int i = 0; i < n; i++, x += step) {
            boolean checked = i == pager.getCurrentItem();
            paint.setColor(checked ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
            canvas.drawCircle(x, y, checked ? checkedRadius : normalRadius, paint);
        }
    }
}
