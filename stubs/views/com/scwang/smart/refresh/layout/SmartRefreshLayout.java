// Stand-in for SmartRefreshLayout: a frame around its content; pulling down at the top refreshes, pulling up at the bottom loads more, until a finish call.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMoreData;
    private float downY;
    private final int threshold = (int) (64 * getResources().getDisplayMetrics().density);
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public SmartRefreshLayout(Context context) { super(context); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    private View content() { return getChildCount() > 0 ? getChildAt(0) : null; }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        if (e.getActionMasked() != MotionEvent.ACTION_MOVE || content() == null) return false;
        float dy = e.getY() - downY;
        return dy > slop && !content().canScrollVertically(-1) || dy < -slop && !content().canScrollVertically(1);
    }

    /**
     * Nothing moves during the drag and no header or footer appears; only the release distance
     * counts, unlike the library, which pulls the content along under a refresh header or
     * load-more footer.
     */
    @Override public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) { downY = e.getY(); return true; }
        if (action != MotionEvent.ACTION_UP || refreshing || loading) return action == MotionEvent.ACTION_MOVE;
        float dy = e.getY() - downY;
        if (dy > threshold && refreshListener != null) {
            refreshing = true;
            noMoreData = false;
            refreshListener.onRefresh(this);
        } else if (dy < -threshold && loadMoreListener != null && !noMoreData) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public boolean isRefreshing() { return refreshing; }

    public boolean isLoading() { return loading; }

    @Override public SmartRefreshLayout setOnRefreshListener(OnRefreshListener l) { refreshListener = l; return this; }

    @Override public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener l) { loadMoreListener = l; return this; }

    @Override public SmartRefreshLayout finishRefresh() { return finishRefresh(true); }

    /**
     * success is ignored, unlike the library, where false makes the header show a failed refresh.
     */
    @Override public SmartRefreshLayout finishRefresh(boolean success) { refreshing = false; return this; }

    @Override public SmartRefreshLayout finishRefreshWithNoMoreData() { refreshing = false; noMoreData = true; return this; }

    @Override public SmartRefreshLayout finishLoadMore() { return finishLoadMore(true); }

    @Override public SmartRefreshLayout finishLoadMore(boolean success) { loading = false; return this; }

    @Override public SmartRefreshLayout finishLoadMoreWithNoMoreData() { loading = false; noMoreData = true; return this; }
}
