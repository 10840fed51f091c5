// Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup whose layout manager creates, binds and stacks every item of its adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * There is no touch or fling handling, so a user cannot drag the list; it moves only through
 * scrollToPosition. The library scrolls and flings on touch.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    Adapter mAdapter;
    LayoutManager mLayout;
    private ItemAnimator mItemAnimator;
    private boolean mHasFixedSize;
    final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    /** One slot per adapter position; null until the next layout pass creates it. */
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    final State mState = new State();
    private int mPendingScroll = NO_POSITION;
    int mContentEnd;
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override public void onChanged() {
            for (ViewHolder h : mHolders) if (h != null) h.mBound = false;
            int n = mAdapter.getItemCount();
            while (mHolders.size() > n) drop(mHolders.remove(mHolders.size() - 1));
            while (mHolders.size() < n) mHolders.add(null);
            requestLayout();
        }
        @Override public void onItemRangeChanged(int start, int count, Object payload) {
            for (int i = start; i < start + count && i < mHolders.size(); i++) {
                ViewHolder h = mHolders.get(i);
                if (h == null) continue;
                if (payload != null && h.mBound) h.mPayloads.add(payload); else h.mBound = false;
                h.mRebind = true;
            }
            requestLayout();
        }
        @Override public void onItemRangeInserted(int start, int count) {
            for (int i = 0; i < count; i++) mHolders.add(start, null);
            requestLayout();
        }
        @Override public void onItemRangeRemoved(int start, int count) {
            for (int i = 0; i < count; i++) drop(mHolders.remove(start));
            requestLayout();
        }
        @Override public void onItemRangeMoved(int from, int to, int count) {
            mHolders.add(to, mHolders.remove(from));
            requestLayout();
        }
    };

    public RecyclerView(Context context) { this(context, null); }
    public RecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public RecyclerView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        for (ViewHolder h : mHolders) drop(h);
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
            for (int i = adapter.getItemCount(); i > 0; i--) mHolders.add(null);
        }
        requestLayout();
    }
    public Adapter getAdapter() { return mAdapter; }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }
    public LayoutManager getLayoutManager() { return mLayout; }

    public void setHasFixedSize(boolean hasFixedSize) { mHasFixedSize = hasFixedSize; }
    public boolean hasFixedSize() { return mHasFixedSize; }
    /**
     * The animator is only stored, and it is null until it is set, so changes never animate. The
     * library starts with a DefaultItemAnimator and animates item changes.
     */
    public void setItemAnimator(ItemAnimator animator) { mItemAnimator = animator; }
    public ItemAnimator getItemAnimator() { return mItemAnimator; }

    public void addItemDecoration(ItemDecoration decor) { addItemDecoration(decor, -1); }
    public void addItemDecoration(ItemDecoration decor, int index) {
        setWillNotDraw(false);
        if (index < 0) mDecorations.add(decor); else mDecorations.add(index, decor);
        requestLayout();
    }
    public void removeItemDecoration(ItemDecoration decor) { mDecorations.remove(decor); requestLayout(); }
    public int getItemDecorationCount() { return mDecorations.size(); }

    public void scrollToPosition(int position) { mPendingScroll = position; requestLayout(); }
    /**
     * This jumps at the next layout pass exactly like scrollToPosition. The library animates the
     * scroll instead.
     */
    public void smoothScrollToPosition(int position) { scrollToPosition(position); }

    /**
     * A view whose parent is another ViewGroup gives null here. The library throws
     * IllegalArgumentException because the view is not a direct child.
     */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : mHolders) if (h != null && h.itemView == child) return h;
        return null;
    }
    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.getAdapterPosition();
    }
    public int getChildLayoutPosition(View child) { return getChildAdapterPosition(child); }
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    /**
     * A dropped holder is discarded after onViewRecycled rather than kept in a recycled view pool.
     * Each later item of that type therefore gets a fresh onCreateViewHolder call, unlike the
     * library, which reuses pooled holders.
     */
    private void drop(ViewHolder h) {
        if (h == null) return;
        if (mAdapter != null) mAdapter.onViewRecycled(h);
        removeView(h.itemView);
        h.mPosition = NO_POSITION;
        h.mOwner = null;
    }

    /** Creates the missing items and rebinds the changed ones, keeping a holder whose view type still fits. */
    void fill() {
        if (mAdapter == null) return;
        mState.mItemCount = mAdapter.getItemCount();
        for (int i = 0; i < mHolders.size(); i++) {
            ViewHolder h = mHolders.get(i);
            int type = mAdapter.getItemViewType(i);
            if (h != null && h.mItemViewType != type) { drop(h); h = null; }
            if (h == null) {
                h = mAdapter.createViewHolder(this, type);
                h.mOwner = this;
                mHolders.set(i, h);
                attach(h.itemView, i);
            } else if (indexOfChild(h.itemView) != i) {
                removeViewInLayout(h.itemView);
                attach(h.itemView, i);
            }
            if (h.mPosition != i) h.mRebind = true;
            h.mPosition = i;
            if (!h.mBound || h.mRebind) mAdapter.bindViewHolder(h, i);
        }
    }

    private void attach(View v, int index) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        addViewInLayout(v, index, lp != null ? lp : generateDefaultLayoutParams(), true);
    }

    Rect decorInsets(View child) {
        Rect sum = new Rect(), r = new Rect();
        for (ItemDecoration d : mDecorations) {
            r.setEmpty();
            d.getItemOffsets(r, child, this, mState);
            sum.left += r.left; sum.top += r.top; sum.right += r.right; sum.bottom += r.bottom;
        }
        return sum;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) { super.onMeasure(widthSpec, heightSpec); return; }
        fill();
        mLayout.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) return;
        fill();
        mLayout.layoutChildren();
        if (mPendingScroll != NO_POSITION && mPendingScroll < mHolders.size() && mHolders.get(mPendingScroll) != null) {
            mLayout.scrollTo(mHolders.get(mPendingScroll).itemView);
            mPendingScroll = NO_POSITION;
        }
    }

    void setMeasuredSize(int w, int h) { setMeasuredDimension(w, h); }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mDecorations) d.onDraw(c, this, mState);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : mDecorations) d.onDrawOver(c, this, mState);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new MarginLayoutParams(getContext(), attrs); }
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof MarginLayoutParams; }

    public static class State {
        int mItemCount;
        public int getItemCount() { return mItemCount; }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        boolean mBound, mRebind;
        final List<Object> mPayloads = new ArrayList<>();
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
        /**
         * mPosition changes only in the next layout pass, so right after an insert or move this
         * still gives the old position. The library's adapter position already accounts for
         * pending adapter updates.
         */
        public final int getAdapterPosition() { return mOwner == null ? NO_POSITION : mPosition; }
        public final int getBindingAdapterPosition() { return getAdapterPosition(); }
        public final int getAbsoluteAdapterPosition() { return getAdapterPosition(); }
        public final int getLayoutPosition() { return mPosition; }
        public final int getItemViewType() { return mItemViewType; }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public void onBindViewHolder(VH holder, int position, List<Object> payloads) { onBindViewHolder(holder, position); }
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }
        public long getItemId(int position) { return NO_ID; }
        public void onViewRecycled(VH holder) {}
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {}
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {}

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }
        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            List<Object> payloads = holder.mBound ? new ArrayList<>(holder.mPayloads) : Collections.emptyList();
            holder.mPayloads.clear();
            holder.mBound = true;
            holder.mRebind = false;
            onBindViewHolder(holder, position, payloads);
        }

        /**
         * Registering the same observer twice is allowed here and makes it hear each notification
         * twice, and removing an absent observer does nothing. The library throws
         * IllegalStateException in both cases.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) { mObservers.add(observer); }
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) { mObservers.remove(observer); }

        public final void notifyDataSetChanged() { for (AdapterDataObserver o : obs()) o.onChanged(); }
        public final void notifyItemChanged(int position) { notifyItemRangeChanged(position, 1, null); }
        public final void notifyItemChanged(int position, Object payload) { notifyItemRangeChanged(position, 1, payload); }
        public final void notifyItemRangeChanged(int start, int count) { notifyItemRangeChanged(start, count, null); }
        public final void notifyItemRangeChanged(int start, int count, Object payload) { for (AdapterDataObserver o : obs()) o.onItemRangeChanged(start, count, payload); }
        public final void notifyItemInserted(int position) { notifyItemRangeInserted(position, 1); }
        public final void notifyItemRangeInserted(int start, int count) { for (AdapterDataObserver o : obs()) o.onItemRangeInserted(start, count); }
        public final void notifyItemRemoved(int position) { notifyItemRangeRemoved(position, 1); }
        public final void notifyItemRangeRemoved(int start, int count) { for (AdapterDataObserver o : obs()) o.onItemRangeRemoved(start, count); }
        public final void notifyItemMoved(int from, int to) { for (AdapterDataObserver o : obs()) o.onItemRangeMoved(from, to, 1); }
        private List<AdapterDataObserver> obs() { return new ArrayList<>(mObservers); }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {}
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {}
        public void onItemRangeInserted(int positionStart, int itemCount) {}
        public void onItemRangeRemoved(int positionStart, int itemCount) {}
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {}
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getItemCount() { return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount(); }
        public int getChildCount() { return mRecyclerView == null ? 0 : mRecyclerView.getChildCount(); }
        public View getChildAt(int index) { return mRecyclerView == null ? null : mRecyclerView.getChildAt(index); }
        public View findViewByPosition(int position) {
            ViewHolder h = mRecyclerView == null ? null : mRecyclerView.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        }
        public void scrollToPosition(int position) { if (mRecyclerView != null) mRecyclerView.scrollToPosition(position); }

        abstract void onMeasure(int widthSpec, int heightSpec);
        abstract void layoutChildren();
        abstract void scrollTo(View child);
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {}
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {}
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {}
    }

    public abstract static class ItemAnimator {}
}
