/*
 * Binds the reset-password layout to typed view fields. A static table gives eight view ids the
 * slots 1 to 8, mapBindings fills a nine-slot array with the root ScrollView in slot 0, and the
 * private constructor casts each slot into the parent's fields. The layout has no variables or
 * observed fields, so the rebind cycle is only a dirty flag: invalidateAll sets it and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.selsarex.xiaochou.R;

public class FragmentResetPasswordBindingImpl extends FragmentResetPasswordBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the array slot that mapBindings writes that view into. Slot 0 belongs to
        // the root, so the count passed to mapBindings is one more than the highest slot: 8 + 1 =
        // 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 1);
        sViewsWithIds.put(R.id.imageBack, 2);
        sViewsWithIds.put(R.id.textTitle, 3);
        sViewsWithIds.put(R.id.textAccount, 4);
        sViewsWithIds.put(R.id.textVerificationCode, 5);
        sViewsWithIds.put(R.id.tv_countGetCode, 6);
        sViewsWithIds.put(R.id.textPassword, 7);
        sViewsWithIds.put(R.id.buttonResetPassword, 8);
    }

    @NonNull
    private final android.widget.ScrollView mboundView0;
    private long mDirtyFlags = -1L;
    public FragmentResetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. The button in
        // slot 8 comes first, and the field in slot 4 comes before the one in slot 7; a cast to
        // the wrong type throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.selsarex.xiaochou.app.view.PasswordEditText) bindings[4]
            , (com.selsarex.xiaochou.app.view.PasswordEditText) bindings[7]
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
