// Stand-in for com.yanzhenjie.recyclerview.SwipeRecyclerView: a RecyclerView whose header views come before the adapter's rows (positions count them).
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class SwipeRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = -100000;
    private final List<View> headers = new ArrayList<>();
    private Wrapper wrapper;

    public SwipeRecyclerView(Context context) { super(context); }

    public SwipeRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) wrapper.notifyItemInserted(headers.size() - 1);
    }

    public int getHeaderCount() { return headers.size(); }

    @SuppressWarnings("rawtypes")
    @Override public void setAdapter(Adapter adapter) {
        wrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(wrapper);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class Wrapper extends Adapter<ViewHolder> {
        final Adapter inner;

        Wrapper(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override public void onChanged() { notifyDataSetChanged(); }
                @Override public void onItemRangeChanged(int s, int n, Object p) { notifyItemRangeChanged(s + headers.size(), n, p); }
                @Override public void onItemRangeInserted(int s, int n) { notifyItemRangeInserted(s + headers.size(), n); }
                @Override public void onItemRangeRemoved(int s, int n) { notifyItemRangeRemoved(s + headers.size(), n); }
                @Override public void onItemRangeMoved(int f, int t, int n) { notifyItemMoved(f + headers.size(), t + headers.size()); }
            });
        }

        @Override public int getItemCount() { return headers.size() + inner.getItemCount(); }

        @Override public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int h = viewType - HEADER_TYPE;
            if (h >= 0 && h < headers.size()) return new ViewHolder(headers.get(h)) {};
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers.size()) inner.onBindViewHolder(holder, position - headers.size());
        }

        @Override public void onViewRecycled(ViewHolder holder) { if (!headers.contains(holder.itemView)) inner.onViewRecycled(holder); }

        @Override public void onAttachedToRecyclerView(RecyclerView rv) { inner.onAttachedToRecyclerView(rv); }

        @Override public void onDetachedFromRecyclerView(RecyclerView rv) { inner.onDetachedFromRecyclerView(rv); }
    }
}
