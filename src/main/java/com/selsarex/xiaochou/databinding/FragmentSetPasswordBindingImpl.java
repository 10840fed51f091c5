/*
 * Concrete binding for fragment_set_password. A static table maps six view ids to slots 2–7 of an
 * 8-slot array, which mapBindings fills from the inflated tree. The private constructor then casts
 * those slots into the superclass's typed fields. No variables or observed fields are handled, so
 * the only state is mDirtyFlags. The constructor sets it through invalidateAll, and
 * executeBindings clears it under the object's lock.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selsarex.xiaochou.R;

public class FragmentSetPasswordBindingImpl extends FragmentSetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Slots 0 and 1 are not in this table. Slot 0 is read as the root ScrollView, and the
        // inner LinearLayout is taken from the root's first child instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.fl_top, 2);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.imageBack, 3);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.textTitleRegister, 4);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.textPassword, 5);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.buttonRegister, 6);
        sViewsWithIds.put(R.id.keyboardRegister, 7);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 covers the highest slot, 7 (keyboardRegister). A table entry of 8 or more
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed. Arguments follow the superclass order: slot
        // 6 (buttonRegister) comes first and slot 4 (textTitleRegister) last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (com.selsarex.xiaochou.app.view.PasswordEditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // root must be a ViewGroup with at least one child. Otherwise the cast throws, or setTag
        // below is called on null.
        this.mboundView1 = (android.widget.LinearLayout) ((android.view.ViewGroup) root).getChildAt(0); // id-less: not mapped by id
        this.mboundView1.setTag(null);
        // Stores this binding on root, which lets a later bind call on the same view find it.
        setRootTag(root);
        // Called last, so the rebind request sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, replacing the all-ones starting value. Any non-zero value is
                // enough for hasPendingBindings to report true.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the lock, so scheduling a rebind does not happen while this object
        // is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use, so a concurrent invalidateAll
            // or executeBindings is not seen half done.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored, and any id reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags to 0. No view here takes a value from a binding expression, so
            // nothing else is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
