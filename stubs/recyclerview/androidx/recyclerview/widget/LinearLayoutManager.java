// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: stacks all items of its RecyclerView vertically or horizontally.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private int mOrientation;
    private boolean mReverseLayout;

    public LinearLayoutManager(Context context) { this(context, VERTICAL, false); }
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    public int getOrientation() { return mOrientation; }
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }
    public boolean getReverseLayout() { return mReverseLayout; }

    @Override
    void onMeasure(int widthSpec, int heightSpec) {
        RecyclerView rv = mRecyclerView;
        boolean vertical = mOrientation == VERTICAL;
        int padW = rv.getPaddingLeft() + rv.getPaddingRight(), padH = rv.getPaddingTop() + rv.getPaddingBottom();
        int along = 0, across = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (c.getVisibility() == View.GONE) continue;
            Rect d = rv.decorInsets(c);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) c.getLayoutParams();
            int usedW = padW + lp.leftMargin + lp.rightMargin + d.left + d.right;
            int usedH = padH + lp.topMargin + lp.bottomMargin + d.top + d.bottom;
            c.measure(childSpec(widthSpec, usedW, lp.width, !vertical), childSpec(heightSpec, usedH, lp.height, vertical));
            int w = c.getMeasuredWidth() + usedW - padW, h = c.getMeasuredHeight() + usedH - padH;
            along += vertical ? h : w;
            across = Math.max(across, vertical ? w : h);
        }
        int w = vertical ? across : along, h = vertical ? along : across;
        rv.setMeasuredSize(View.resolveSize(w + padW, widthSpec), View.resolveSize(h + padH, heightSpec));
    }

    /** Along the scroll direction a wrapping item is unbounded and a matching one takes the list's size. */
    private static int childSpec(int parentSpec, int used, int dim, boolean scrolls) {
        if (!scrolls) return ViewGroup.getChildMeasureSpec(parentSpec, used, dim);
        int mode = View.MeasureSpec.getMode(parentSpec), size = Math.max(0, View.MeasureSpec.getSize(parentSpec) - used);
        if (dim >= 0) return View.MeasureSpec.makeMeasureSpec(dim, View.MeasureSpec.EXACTLY);
        if (dim == ViewGroup.LayoutParams.MATCH_PARENT && mode != View.MeasureSpec.UNSPECIFIED) return View.MeasureSpec.makeMeasureSpec(size, mode);
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    void layoutChildren() {
        RecyclerView rv = mRecyclerView;
        boolean vertical = mOrientation == VERTICAL;
        int pos = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        int n = rv.getChildCount();
        for (int k = 0; k < n; k++) {
            // Reverse layout here only lists items from last to first, starting at the start
            // padding, and RTL layout direction is ignored. The library lays a reversed list out
            // from the end edge and mirrors horizontal lists in RTL.
            View c = rv.getChildAt(mReverseLayout ? n - 1 - k : k);
            if (c.getVisibility() == View.GONE) continue;
            Rect d = rv.decorInsets(c);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) c.getLayoutParams();
            int l, t;
            if (vertical) {
                l = rv.getPaddingLeft() + lp.leftMargin + d.left;
                t = pos + lp.topMargin + d.top;
                pos = t + c.getMeasuredHeight() + lp.bottomMargin + d.bottom;
            } else {
                l = pos + lp.leftMargin + d.left;
                t = rv.getPaddingTop() + lp.topMargin + d.top;
                pos = l + c.getMeasuredWidth() + lp.rightMargin + d.right;
            }
            c.layout(l, t, l + c.getMeasuredWidth(), t + c.getMeasuredHeight());
        }
        rv.mContentEnd = pos + (vertical ? rv.getPaddingBottom() : rv.getPaddingRight());
    }

    @Override
    void scrollTo(View child) {
        RecyclerView rv = mRecyclerView;
        // The item's leading edge is aligned with the start padding, clamped to the content. The
        // library scrolls only as far as needed to make the item visible.
        if (mOrientation == VERTICAL) {
            int max = Math.max(0, rv.mContentEnd - rv.getHeight());
            rv.scrollTo(0, Math.max(0, Math.min(max, child.getTop() - rv.getPaddingTop())));
        } else {
            int max = Math.max(0, rv.mContentEnd - rv.getWidth());
            rv.scrollTo(Math.max(0, Math.min(max, child.getLeft() - rv.getPaddingLeft())), 0);
        }
    }
}
