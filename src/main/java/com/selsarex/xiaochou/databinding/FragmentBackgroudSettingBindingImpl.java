/*
 * Binds the settings layout. The public constructor maps the inflated tree once into a twelve-slot
 * array, and the private one casts slots 1 to 11 into the parent's fields while keeping slot 0 as
 * the root LinearLayout. It then tags the root and requests a rebind. No variables or observed
 * fields exist, so the synchronized dirty flag is the only state, raised by invalidateAll and
 * lowered by executeBindings.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.selsarex.xiaochou.R;

public class FragmentBackgroudSettingBindingImpl extends FragmentBackgroudSettingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.v_battery, 2);
        sViewsWithIds.put(R.id.ll_battery, 3);
        sViewsWithIds.put(R.id.tv_battery, 4);
        sViewsWithIds.put(R.id.tv_battery_tip, 5);
        sViewsWithIds.put(R.id.v_miui, 6);
        sViewsWithIds.put(R.id.iv_miui, 7);
        sViewsWithIds.put(R.id.ll_miui, 8);
        sViewsWithIds.put(R.id.tv_miui_set, 9);
        sViewsWithIds.put(R.id.tv_miui_tip, 10);
        // Indexes run from 1 to 11 without gaps, and the private constructor reads each one back:
        // for example, tv_background_run at 11 becomes tvBackgroundRun.
        sViewsWithIds.put(R.id.tv_background_run, 11);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Begins with all bits set, so the binding reports pending work even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public FragmentBackgroudSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve equals the eleven mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBackgroudSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once every field and the root tag are set, so the scheduled rebind finds them
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
