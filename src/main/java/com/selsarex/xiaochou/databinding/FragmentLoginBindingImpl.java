/*
 * Concrete binding for the login layout that finds its views through an id-to-slot table and
 * otherwise only tracks whether a binding pass is pending. mapBindings fills a 12-slot array, with
 * the root in slot 0 and the ids in slots 1 to 11, and the private constructor casts those slots
 * into FragmentLoginBinding's parameters before requesting the first pass.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selsarex.xiaochou.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay below the 12 passed to mapBindings, so adding an id means raising
        // that count as well.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 1);
        sViewsWithIds.put(R.id.textRegister, 2);
        sViewsWithIds.put(R.id.textTitleLogin, 3);
        sViewsWithIds.put(R.id.textAccountName, 4);
        sViewsWithIds.put(R.id.textPassword, 5);
        sViewsWithIds.put(R.id.textForgotPassword, 6);
        sViewsWithIds.put(R.id.tv_kick_out, 7);
        sViewsWithIds.put(R.id.buttonLogin, 8);
        sViewsWithIds.put(R.id.deal, 9);
        sViewsWithIds.put(R.id.privacyUrlAndTerms, 10);
        sViewsWithIds.put(R.id.keyboardLogin, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starting at -1L keeps hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: the first argument is
        // bindings[8], the view put under R.id.buttonLogin, and the two PasswordEditText views
        // come from slots 4 and 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (com.selsarex.xiaochou.app.weight.CustomCheckBox) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.selsarex.xiaochou.app.view.PasswordEditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.selsarex.xiaochou.app.view.PasswordEditText) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 holds the root LinearLayout; its tag is cleared and setRootTag stores this
        // binding on the root before the first invalidateAll.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings after setting the single 0x1 flag under the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, since there is nothing else to bind; hasPendingBindings turns
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
