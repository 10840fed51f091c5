// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: each page is a fragment added to the host fragment's child FragmentManager;
// the pager's current page is RESUMED, the others at most STARTED.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.util.HashMap;
import java.util.Map;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager mFragmentManager;
    private final HashMap<Long, Fragment> mFragments = new HashMap<>();
    private ViewPager2 mPager;

    public FragmentStateAdapter(Fragment fragment) { mFragmentManager = fragment.getChildFragmentManager(); }

    public abstract Fragment createFragment(int position);

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mPager == null && parent instanceof ViewPager2) {
            mPager = (ViewPager2) parent;
            mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override public void onPageSelected(int position) { updateFragmentMaxLifecycle(); }
            });
        }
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
            mFragmentManager.beginTransaction().setMaxLifecycle(f, Lifecycle.State.STARTED).add(holder.getContainer().getId(), f, "f" + id).commitNow();
            updateFragmentMaxLifecycle();
        } else if (f.getView() != null && f.getView().getParent() != holder.getContainer()) {
            if (f.getView().getParent() != null) ((ViewGroup) f.getView().getParent()).removeView(f.getView());
            holder.getContainer().addView(f.getView());
        }
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        // The fragment is dropped along with its state, so rebinding this position later creates a
        // fresh one; FragmentStateAdapter saves a removed fragment's state and restores it.
        Fragment f = mFragments.remove(holder.mItemId);
        if (f != null && f.isAdded()) mFragmentManager.beginTransaction().remove(f).commitNow();
        holder.mItemId = RecyclerView.NO_ID;
    }

    /** Caps the pages that are not shown at STARTED, then resumes the pager's current page. */
    private void updateFragmentMaxLifecycle() {
        if (mPager == null || mFragments.isEmpty()) return;
        long primary = getItemId(mPager.getCurrentItem());
        FragmentTransaction t = mFragmentManager.beginTransaction();
        Fragment shown = null;
        for (Map.Entry<Long, Fragment> e : mFragments.entrySet()) {
            if (!e.getValue().isAdded()) continue;
            if (e.getKey() == primary) shown = e.getValue();
            else t.setMaxLifecycle(e.getValue(), Lifecycle.State.STARTED);
        }
        if (shown != null) t.setMaxLifecycle(shown, Lifecycle.State.RESUMED);
        t.commitNow();
    }
}
