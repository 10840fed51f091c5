// Stand-in for androidx.fragment.app.FragmentTransaction: a batch of add/replace/remove/show/hide operations.
package androidx.fragment.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final ArrayList<Runnable> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    @NonNull
    public FragmentTransaction add(@NonNull Fragment fragment, @Nullable String tag) {
        return add(0, fragment, tag);
    }

    @NonNull
    public FragmentTransaction add(int containerViewId, @NonNull Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    @NonNull
    public FragmentTransaction add(int containerViewId, @NonNull Fragment fragment, @Nullable String tag) {
        fragment.mContainerId = containerViewId;
        fragment.mFragmentId = containerViewId;
        if (tag != null) fragment.mTag = tag;
        mOps.add(() -> mManager.addFragment(fragment));
        return this;
    }

    @NonNull
    public FragmentTransaction replace(int containerViewId, @NonNull Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    @NonNull
    public FragmentTransaction replace(int containerViewId, @NonNull Fragment fragment, @Nullable String tag) {
        mOps.add(() -> {
            for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                if (old.mContainerId == containerViewId && old != fragment) mManager.removeFragment(old);
            }
        });
        return add(containerViewId, fragment, tag);
    }

    @NonNull
    public FragmentTransaction remove(@NonNull Fragment fragment) {
        mOps.add(() -> mManager.removeFragment(fragment));
        return this;
    }

    @NonNull
    public FragmentTransaction show(@NonNull Fragment fragment) {
        mOps.add(() -> mManager.setHidden(fragment, false));
        return this;
    }

    @NonNull
    public FragmentTransaction hide(@NonNull Fragment fragment) {
        mOps.add(() -> mManager.setHidden(fragment, true));
        return this;
    }

    /** Caps the fragment's state: only STARTED and RESUMED are used, by the pager's adapter. */
    @NonNull
    public FragmentTransaction setMaxLifecycle(@NonNull Fragment fragment, @NonNull Lifecycle.State state) {
        // Every state other than RESUMED is treated as STARTED; the library honours CREATED and
        // rejects lower states.
        int max = state == Lifecycle.State.RESUMED ? Fragment.RESUMED : Fragment.STARTED;
        mOps.add(() -> mManager.setMaxLifecycle(fragment, max));
        return this;
    }

    @NonNull
    public FragmentTransaction setPrimaryNavigationFragment(@Nullable Fragment fragment) {
        mOps.add(() -> mManager.setPrimaryNavigationFragment(fragment));
        return this;
    }

    public int commit() {
        markCommitted();
        mManager.enqueue(this);
        // Returns 0, whereas the library returns a negative number unless the transaction was
        // added to the back stack.
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        markCommitted();
        // Runs all other pending transactions first, unlike the library's commitNow.
        mManager.executePendingTransactions();
        run();
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    void run() {
        for (Runnable op : mOps) op.run();
    }

    private void markCommitted() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
    }
}
