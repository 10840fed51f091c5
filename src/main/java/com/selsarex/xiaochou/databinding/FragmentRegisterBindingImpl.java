/*
 * Binds a registration layout whose root is a ScrollView and which has no variables. Construction
 * maps eleven id-bearing views into a twelve-slot array, casts them into FragmentRegisterBinding's
 * fields, tags the root and calls invalidateAll. The rebind that follows runs executeBindings,
 * which only resets mDirtyFlags. setVariable and onFieldChange reject every input by returning
 * false.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.selsarex.xiaochou.R;

public class FragmentRegisterBindingImpl extends FragmentRegisterBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 follow listing order, from fl_top to textPrivacyUrlAndTerms. Slot 0 is the
        // root, so the array has 12 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 1);
        sViewsWithIds.put(R.id.buttonHaveAccount, 2);
        sViewsWithIds.put(R.id.textTitleRegister, 3);
        sViewsWithIds.put(R.id.textAccount, 4);
        sViewsWithIds.put(R.id.textVerificationCode, 5);
        sViewsWithIds.put(R.id.tv_countGetCode, 6);
        sViewsWithIds.put(R.id.textPassword, 7);
        sViewsWithIds.put(R.id.buttonCannotReceiveVerificationCode, 8);
        sViewsWithIds.put(R.id.buttonRegister, 9);
        sViewsWithIds.put(R.id.deal_r, 10);
        sViewsWithIds.put(R.id.textPrivacyUrlAndTerms, 11);
    }

    /**
     * The root here is a ScrollView, unlike the LinearLayout roots of the other layouts, so slot 0
     * must be cast to ScrollView.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    private long mDirtyFlags = -1L;
    public FragmentRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to match the parent's parameter order.
        // buttonCannotReceiveVerificationCode (slot 8) comes first, dealR comes from slot 10 as a
        // CustomCheckBox, and tvCountGetCode comes last from slot 6 as a CountDownTextView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.selsarex.xiaochou.app.weight.CustomCheckBox) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (com.selsarex.xiaochou.app.view.PasswordEditText) bindings[4]
            , (com.selsarex.xiaochou.app.view.PasswordEditText) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (com.selsarex.xiaochou.app.view.PasswordEditText) bindings[5]
            , (cn.leo.countdowntextview.CountDownTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
