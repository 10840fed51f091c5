/*
 * Binds a layout with twenty-six id-carrying views under a LinearLayout root, with no variables or
 * expressions. Construction runs mapBindings over a 27-slot array, passes 26 cast views to
 * FragmentMeBinding, tags the root and calls invalidateAll. The resulting executeBindings pass has
 * nothing to set and only resets mDirtyFlags to zero. setVariable and onFieldChange both return
 * false, so no data can be pushed in or observed.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.selsarex.xiaochou.R;

public class FragmentMeBindingImpl extends FragmentMeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order in which the ids are listed, 1 through 26. The array
        // passed to mapBindings must be one longer than the highest slot: 26 + 1 = 27.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 1);
        sViewsWithIds.put(R.id.layoutAccountInfo, 2);
        sViewsWithIds.put(R.id.textAccountName, 3);
        sViewsWithIds.put(R.id.textExpirationDate, 4);
        sViewsWithIds.put(R.id.textDeviceCount, 5);
        sViewsWithIds.put(R.id.textDeviceOnlineCount, 6);
        sViewsWithIds.put(R.id.rl_goPurchase, 7);
        sViewsWithIds.put(R.id.imageMembershipVip, 8);
        sViewsWithIds.put(R.id.textMemberShipStatus, 9);
        sViewsWithIds.put(R.id.textGoPurchase, 10);
        sViewsWithIds.put(R.id.imageMembershipGoPurchase, 11);
        sViewsWithIds.put(R.id.imageBanner, 12);
        sViewsWithIds.put(R.id.ll_verified, 13);
        sViewsWithIds.put(R.id.tv_verify_title, 14);
        sViewsWithIds.put(R.id.tv_verify_status, 15);
        sViewsWithIds.put(R.id.iv_verify_right, 16);
        sViewsWithIds.put(R.id.ll_current_online, 17);
        sViewsWithIds.put(R.id.ll_order_record, 18);
        sViewsWithIds.put(R.id.ll_using_help, 19);
        sViewsWithIds.put(R.id.ll_contact_customer, 20);
        sViewsWithIds.put(R.id.ll_about_us, 21);
        sViewsWithIds.put(R.id.tv_about_us, 22);
        sViewsWithIds.put(R.id.ll_setting, 23);
        sViewsWithIds.put(R.id.tv_setting, 24);
        sViewsWithIds.put(R.id.ll_delete_account, 25);
        sViewsWithIds.put(R.id.tv_delete_account, 26);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1L, with every bit set, so hasPendingBindings is true from allocation until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in FragmentMeBinding's parameter order, so the slots jump about.
        // Slot 1 (fl_top, a FrameLayout) comes first, then the four ImageViews from slots 12, 11,
        // 8 and 16. A wrong index fails the cast when the types differ, or silently swaps views
        // when they match.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root view, which mapBindings consulted while walking the
        // layout.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting only bit 0 marks the single binding group dirty. requestRebind then asks the
        // base class for a pass that ends in executeBindings.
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
