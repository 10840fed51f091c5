// Stand-in for androidx.fragment.app.FragmentManager: holds the added fragments and moves them to its host's state.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mHost;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::executePendingTransactions;
    private int mCurState = Fragment.INITIALIZING;
    private Fragment mPrimaryNav;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    @NonNull
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    @Nullable
    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mFragmentId == id) return f;
        }
        return null;
    }

    @Nullable
    public Fragment findFragmentByTag(@Nullable String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag != null && tag.equals(f.mTag)) return f;
        }
        return null;
    }

    @NonNull
    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    @Nullable
    public Fragment getPrimaryNavigationFragment() {
        return mPrimaryNav;
    }

    public boolean executePendingTransactions() {
        boolean any = false;
        while (!mPending.isEmpty()) {
            mPending.remove(0).run();
            any = true;
        }
        return any;
    }

    void enqueue(FragmentTransaction t) {
        mPending.add(t);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    void addFragment(Fragment f) {
        if (f.mAdded) throw new IllegalStateException("Fragment already added: " + f);
        f.mAdded = true;
        f.mFragmentManager = this;
        mAdded.add(f);
        moveToState(f, mCurState);
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        moveToState(f, Fragment.INITIALIZING);
        f.mAdded = false;
        f.mFragmentManager = null;
        if (mPrimaryNav == f) mPrimaryNav = null;
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    void setMaxLifecycle(Fragment f, int maxState) {
        f.mMaxState = maxState;
        if (mAdded.contains(f)) moveToState(f, mCurState);
    }

    void setPrimaryNavigationFragment(Fragment f) {
        mPrimaryNav = f;
    }

    void dispatch(int state) {
        executePendingTransactions();
        mCurState = state;
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f, state);
    }

    void moveToState(Fragment f, int target) {
        target = Math.min(target, f.mMaxState);
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.performAttach(this);
                    f.performCreate();
                    break;
                case Fragment.CREATED:
                    if (f.mView == null && !f.mFromLayout) {
                        ViewGroup container = findContainer(f.mContainerId);
                        f.performCreateView(container);
                        // When a nonzero container id matches no view, the view is created but
                        // left unattached, whereas the library throws for a missing container.
                        if (f.mView != null && container != null) container.addView(f.mView);
                    }
                    f.performActivityCreated();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    break;
            }
            f.mState++;
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performDestroyView();
                    break;
                case Fragment.CREATED:
                    f.performDestroy();
                    break;
            }
            f.mState--;
        }
    }

    View createLayoutFragment(Fragment f, ViewGroup parent) {
        f.mFromLayout = true;
        f.mAdded = true;
        f.mFragmentManager = this;
        mAdded.add(f);
        moveToState(f, Fragment.CREATED);
        f.performCreateView(parent);
        if (f.mView == null) throw new IllegalStateException("Fragment " + f + " did not create a view.");
        if (f.mFragmentId != View.NO_ID) f.mView.setId(f.mFragmentId);
        moveToState(f, mCurState);
        return f.mView;
    }

    private ViewGroup findContainer(int id) {
        if (id == 0) return null;
        View v = mParent != null ? (mParent.mView != null ? mParent.mView.findViewById(id) : null) : mHost.findViewById(id);
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }
}
