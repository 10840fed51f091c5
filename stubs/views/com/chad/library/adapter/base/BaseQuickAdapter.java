// Stand-in for BRVAH 3 BaseQuickAdapter: one item layout, convert() per row, list edits with notifications, item/child click listeners, a first-show animation.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public enum AnimationType { AlphaIn, ScaleIn }

    private final int layoutResId;
    private List<T> data;
    private Context context;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private AnimationType animationType;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(VH holder, T item);

    public List<T> getData() { return data; }

    public Context getContext() {
        if (context == null) throw new IllegalStateException("this adapter is not attached to a RecyclerView");
        return context;
    }

    public T getItem(int position) { return data.get(position); }

    @Override public int getItemCount() { return data.size(); }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) { context = recyclerView.getContext(); }

    @SuppressWarnings("unchecked")
    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        // Always builds a plain BaseViewHolder and casts it to VH, so a VH subclass is never
        // constructed, whereas BRVAH instantiates the adapter's declared holder class by
        // reflection.
        VH holder = (VH) new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION && onItemClickListener != null) onItemClickListener.onItemClick(this, v, p);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getAdapterPosition();
            return p != RecyclerView.NO_POSITION && onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(this, v, p);
        });
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) continue;
            if (!child.isClickable()) child.setClickable(true);
            child.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION && onItemChildClickListener != null) onItemChildClickListener.onItemChildClick(this, v, p);
            });
        }
        return holder;
    }

    @Override public void onBindViewHolder(VH holder, int position) {
        convert(holder, getItem(position));
        if (animationType != null && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            Animation a = animationType == AnimationType.ScaleIn
                    ? new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    : new AlphaAnimation(0f, 1f);
            a.setDuration(300);
            holder.itemView.startAnimation(a);
        }
    }

    public void setAnimationWithDefault(AnimationType type) { animationType = type; }

    public void addChildClickViewIds(int... ids) { for (int id : ids) childClickViewIds.add(id); }

    public void setList(Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) data.addAll(list);
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) { onItemLongClickListener = listener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { onItemChildClickListener = listener; }
}
