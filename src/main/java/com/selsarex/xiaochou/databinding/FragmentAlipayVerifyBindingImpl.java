/*
 * Binds the form layout by walking its root LinearLayout once through mapBindings into a
 * seventeen-slot array. Sixteen of the slots are cast into the parent's fields, and slot 0 is kept
 * here as the root. Construction finishes by tagging the root, marking the binding dirty and
 * scheduling a rebind. Because setVariable and onFieldChange accept nothing, the only state that
 * changes afterwards is the synchronized dirty flag, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.selsarex.xiaochou.R;

public class FragmentAlipayVerifyBindingImpl extends FragmentAlipayVerifyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cl_guide, 2);
        sViewsWithIds.put(R.id.tv_num1_tip, 3);
        sViewsWithIds.put(R.id.v_line, 4);
        sViewsWithIds.put(R.id.tv_num2, 5);
        sViewsWithIds.put(R.id.tv_num2_tip, 6);
        sViewsWithIds.put(R.id.tip_title, 7);
        sViewsWithIds.put(R.id.ed_userName, 8);
        // ed_userName gets slot 8 and ed_cardNo gets slot 9. Both become EditText fields, so
        // exchanging these indexes would still cast fine but would swap the two inputs.
        sViewsWithIds.put(R.id.ed_cardNo, 9);
        sViewsWithIds.put(R.id.btn_verify, 10);
        sViewsWithIds.put(R.id.tip_content, 11);
        sViewsWithIds.put(R.id.tv_verified_success, 12);
        sViewsWithIds.put(R.id.ll_bottom_copyright, 13);
        sViewsWithIds.put(R.id.tv_term, 14);
        sViewsWithIds.put(R.id.tv_privacy, 15);
        sViewsWithIds.put(R.id.tv_copyRight, 16);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    public FragmentAlipayVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: 0 for the root and 1 through 16 for the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAlipayVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments read slots by the id map, cast to the exact types the parent constructor
        // declares: for example, btnVerify takes bindings[10] and vLine takes bindings[4].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting bit 0x1 under the lock makes hasPendingBindings true until the scheduled pass
        // runs executeBindings.
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
