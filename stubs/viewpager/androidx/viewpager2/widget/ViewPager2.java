// Stand-in for androidx.viewpager2.widget.ViewPager2: keeps the current page and its offscreen neighbours created through the adapter, side by side.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

public final class ViewPager2 extends ViewGroup {
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    @SuppressWarnings("rawtypes")
    private RecyclerView.Adapter mAdapter;
    private int mCurrentItem;
    private int mOffscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private boolean mUserInputEnabled = true;
    private boolean mFirstSelectPending;
    private final SparseArray<RecyclerView.ViewHolder> mPages = new SparseArray<>();
    private final ArrayList<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override public void onChanged() { repopulate(); }
        @Override public void onItemRangeChanged(int start, int count, Object payload) { repopulate(); }
        @Override public void onItemRangeInserted(int start, int count) { repopulate(); }
        @Override public void onItemRangeRemoved(int start, int count) { repopulate(); }
        @Override public void onItemRangeMoved(int from, int to, int count) { repopulate(); }
    };

    public ViewPager2(Context context) { super(context); }
    public ViewPager2(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Only onPageSelected is ever called by this stub; ViewPager2 also reports scroll offsets and
     * scroll-state changes.
     */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        public void onPageSelected(int position) {}
        public void onPageScrollStateChanged(int state) {}
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        clearPages();
        mAdapter = adapter;
        mCurrentItem = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            mFirstSelectPending = true;
            populate();
        }
    }
    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getAdapter() { return mAdapter; }

    public void setCurrentItem(int item) { setCurrentItem(item, true); }
    /**
     * smoothScroll is ignored and the page switches at once, whereas ViewPager2 animates the
     * change when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getItemCount() == 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getItemCount() - 1));
        if (item == mCurrentItem && !mFirstSelectPending) return;
        mCurrentItem = item;
        mFirstSelectPending = false;
        populate();
        for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageSelected(item);
    }
    public int getCurrentItem() { return mCurrentItem; }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        mOffscreenPageLimit = limit;
        populate();
    }
    public int getOffscreenPageLimit() { return mOffscreenPageLimit; }

    /**
     * The flag is only stored: this stub has no touch paging, unlike ViewPager2, which pages on
     * swipes unless input is disabled.
     */
    public void setUserInputEnabled(boolean enabled) { mUserInputEnabled = enabled; }
    public boolean isUserInputEnabled() { return mUserInputEnabled; }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) { mCallbacks.add(callback); }
    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) { mCallbacks.remove(callback); }

    /**
     * Every adapter notification recycles and rebuilds all pages here, whereas ViewPager2's
     * RecyclerView rebinds only the items a range notification names.
     */
    private void repopulate() {
        clearPages();
        if (mAdapter.getItemCount() > 0) mCurrentItem = Math.min(mCurrentItem, mAdapter.getItemCount() - 1);
        populate();
    }

    @SuppressWarnings("unchecked")
    private void clearPages() {
        for (int i = 0; i < mPages.size(); i++) {
            mAdapter.onViewRecycled(mPages.valueAt(i));
            removeView(mPages.valueAt(i).itemView);
        }
        mPages.clear();
    }

    /** Drops pages beyond the offscreen limit and creates and binds the missing ones around the current page. */
    @SuppressWarnings("unchecked")
    private void populate() {
        if (mAdapter == null) return;
        int limit = Math.max(mOffscreenPageLimit, 0), from = mCurrentItem - limit, to = Math.min(mCurrentItem + limit, mAdapter.getItemCount() - 1);
        for (int i = mPages.size() - 1; i >= 0; i--) {
            int pos = mPages.keyAt(i);
            if (pos < from || pos > to) {
                mAdapter.onViewRecycled(mPages.valueAt(i));
                removeView(mPages.valueAt(i).itemView);
                mPages.removeAt(i);
            }
        }
        for (int pos = Math.max(from, 0); pos <= to; pos++) {
            if (mPages.get(pos) != null) continue;
            RecyclerView.ViewHolder h = mAdapter.createViewHolder(this, mAdapter.getItemViewType(pos));
            mPages.put(pos, h);
            addView(h.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mAdapter.bindViewHolder(h, pos);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < mPages.size(); i++) {
            View v = mPages.valueAt(i).itemView;
            int x = getPaddingLeft() + (mPages.keyAt(i) - mCurrentItem) * w;
            v.layout(x, getPaddingTop(), x + v.getMeasuredWidth(), getPaddingTop() + v.getMeasuredHeight());
        }
        if (mFirstSelectPending && mAdapter != null && mAdapter.getItemCount() > 0) {
            mFirstSelectPending = false;
            for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageSelected(mCurrentItem);
        }
    }
}
