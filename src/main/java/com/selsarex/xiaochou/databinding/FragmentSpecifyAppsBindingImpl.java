/*
 * Concrete binding for fragment_specify_apps. Four view ids map to slots 1–4 of a 5-slot array
 * that mapBindings fills, and slot 0 holds the root LinearLayout. The private constructor casts
 * the slots and passes them to FragmentSpecifyAppsBinding in its parameter order. No variables or
 * observed fields exist, so the binding only tracks one dirty bit, set by invalidateAll and
 * cleared by executeBindings.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSpecifyAppsBindingImpl extends FragmentSpecifyAppsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices read in the constructor. For example,
        // progressIndicator at 4 is read as bindings[4] and cast to ProgressBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuSpecifyApps, 1);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.tvSelectAppHint, 2);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.listSpecifiedApps, 3);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.progressIndicator, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSpecifyAppsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the highest slot, 4, plus one. Slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSpecifyAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the superclass's: listSpecifiedApps (slot 3) first, then menuSpecifyApps (1),
        // progressIndicator (4) and tvSelectAppHint (2).
        super(bindingComponent, root, 0
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[3]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root must be a LinearLayout, or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on root so a later bind on the same view finds it.
        setRootTag(root);
        // Called last, so the rebind it requests sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with bit 0 alone. Any non-zero value means
                // a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the writers hold, so a concurrent reset or invalidate is
            // seen as a whole.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored, and the call reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only zeroes the flags. No view here is driven by a binding expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
