// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: each page is a fragment added to the host fragment's child FragmentManager.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager mFragmentManager;
    private final HashMap<Long, Fragment> mFragments = new HashMap<>();

    public FragmentStateAdapter(Fragment fragment) { mFragmentManager = fragment.getChildFragmentManager(); }

    public abstract Fragment createFragment(int position);

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        return new FragmentViewHolder(container);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long id = getItemId(position);
        holder.mItemId = id;
        Fragment f = mFragments.get(id);
        if (f == null) mFragments.put(id, f = createFragment(position));
        if (!f.isAdded()) {
            mFragmentManager.beginTransaction().add(holder.getContainer().getId(), f, "f" + id).commitNow();
        } else if (f.getView() != null && f.getView().getParent() != holder.getContainer()) {
            if (f.getView().getParent() != null) ((ViewGroup) f.getView().getParent()).removeView(f.getView());
            holder.getContainer().addView(f.getView());
        }
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        Fragment f = mFragments.remove(holder.mItemId);
        if (f != null && f.isAdded()) mFragmentManager.beginTransaction().remove(f).commitNow();
        holder.mItemId = RecyclerView.NO_ID;
    }
}
