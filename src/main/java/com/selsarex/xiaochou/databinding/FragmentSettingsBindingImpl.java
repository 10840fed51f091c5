/*
 * Concrete binding for FragmentSettingsBinding. mapBindings fills an 18-slot array from the
 * inflated tree. The constructor casts 17 of those slots to ConfigItemView, Button, EditText or
 * LinearLayout and passes them to the superclass in its parameter order. Like the other Impl
 * classes, it has no variables or observed fields. Its only state is mDirtyFlags, which
 * invalidateAll sets to 0x1 and executeBindings resets to 0.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every slot comes from this layout's own tree.
        sIncludes = null;
        // Each id maps to its bindings-array slot; slot 0 is the id-less root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuAutomaticReconnection, 1);
        // This id and ed_connectSwitch (slot 4) are the only slots read as EditText.
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.ed_reconnectNum, 2);
        // Read as a LinearLayout in the constructor, not as a switch widget.
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.timeSwitch, 3);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.ed_connectSwitch, 4);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuNetworkLock, 5);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.dnsNetworkLock, 6);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.proxyUdpMode, 7);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuKillBackgroundApp, 8);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuVpnMode, 9);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuMainLandRouteMode, 10);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuSpecifyApps, 11);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuAvoidInterrupt, 12);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuPrivacy, 13);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuUser, 14);
        // Slots 15 and 17 bracket menuAllowRating. The constructor passes them first and second,
        // ahead of all the others.
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.buttonLogoff, 15);
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.menuAllowRating, 16);
        // The only slot read as a Button. Of the 17 ids, 13 are read as ConfigItemView.
        sViewsWithIds.put(com.selsarex.xiaochou.R.id.buttonLogout, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the highest slot, 17, plus one. A new id placed at slot 18 would need this count
        // raised, or mapBindings has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the superclass's, not the slots'. For example, slot 15 (buttonLogoff) is first
        // and slot 3 (timeSwitch) is last. Renumbering the table without updating these indices
        // would throw ClassCastException or wire a field to the wrong view.
        super(bindingComponent, root, 0
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[15]
            , (android.widget.Button) bindings[17]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[16]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[1]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[12]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[8]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[10]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[5]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[13]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[11]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[14]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[9]
            , (com.selsarex.xiaochou.app.view.ConfigItemView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            );
        // The root in slot 0 must be a LinearLayout, or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags root with this binding so a later bind on it returns this object.
        setRootTag(root);
        // Runs after every field is assigned, so the queued rebind never sees a null field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. Setting it marks the binding dirty until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the all-ones initial value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is the whole effect, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
