// Stand-in for androidx.viewpager2.adapter.FragmentViewHolder: a page whose view is the container of the page's fragment.
package androidx.viewpager2.adapter;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    long mItemId = RecyclerView.NO_ID;

    FragmentViewHolder(FrameLayout container) { super(container); }

    public FrameLayout getContainer() { return (FrameLayout) itemView; }
}
