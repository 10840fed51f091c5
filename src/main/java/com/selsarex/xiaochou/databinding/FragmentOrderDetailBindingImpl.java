/*
 * Binds an order detail layout with a LinearLayout root and no variables or expressions.
 * mapBindings walks the root into a 19-slot array using the id-to-slot table. The private
 * constructor casts slots 1 to 18 into FragmentOrderDetailBinding's fields, and invalidateAll
 * schedules one pass of executeBindings, which only clears mDirtyFlags. After that,
 * hasPendingBindings reports false until invalidateAll is called again.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.selsarex.xiaochou.R;

public class FragmentOrderDetailBindingImpl extends FragmentOrderDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots are numbered by listing order, from toolbar at 1 to tv_product_pay at 18. The 18
        // ids plus the root slot give the size of 19 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_orderNo, 2);
        sViewsWithIds.put(R.id.tv_orderNo, 3);
        sViewsWithIds.put(R.id.tv_orderNo_copy, 4);
        sViewsWithIds.put(R.id.tv_orderTime, 5);
        sViewsWithIds.put(R.id.tv_orderType, 6);
        sViewsWithIds.put(R.id.ll_orderNo_way, 7);
        sViewsWithIds.put(R.id.tv_orderNo_way, 8);
        sViewsWithIds.put(R.id.tv_orderNo_way_copy, 9);
        sViewsWithIds.put(R.id.tv_rechargeTime, 10);
        sViewsWithIds.put(R.id.tv_orderName, 11);
        sViewsWithIds.put(R.id.tv_orderPrice, 12);
        sViewsWithIds.put(R.id.tv_orderNum, 13);
        sViewsWithIds.put(R.id.v_order_line, 14);
        sViewsWithIds.put(R.id.ll_product_num, 15);
        sViewsWithIds.put(R.id.tv_product_sum, 16);
        sViewsWithIds.put(R.id.ll_product_pay, 17);
        sViewsWithIds.put(R.id.tv_product_pay, 18);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1L sets every bit, so a pending-binding query is true even before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;
    public FragmentOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the parent constructor, not the slot table: ll_orderNo (2),
        // ll_orderNo_way (7), ll_product_num (15) and ll_product_pay (17) come first, then toolbar
        // (1). v_order_line, from slot 14, is cast to a plain View and passed last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings consulted while walking the layout,
        // before the binding is attached to the root.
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
        // No expressions exist, so executing the bindings only marks them clean.
        synchronized (this) { mDirtyFlags = 0; }
    }
}
