/*
 * Binds this layout by walking its root LinearLayout once through mapBindings into a
 * twenty-two-slot array. Slots 1 to 21 are cast into the parent's fields, and slot 0 is kept as
 * the root. Construction then clears the root tag, links the root to this binding and calls
 * invalidateAll, which sets the dirty flag and schedules a rebind. The layout binds no variables
 * or observable fields, so the later executeBindings pass only clears that flag.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.selsarex.xiaochou.R;

public class FragmentBuyBindingImpl extends FragmentBuyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_mobile, 2);
        sViewsWithIds.put(R.id.tv_expire, 3);
        // The ids mix naming styles (textCoin, tv_mobile, btnBuy). Each is the resource name as
        // declared in the layout, so renaming an id without updating this map fails at compile
        // time.
        sViewsWithIds.put(R.id.textCoin, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.ed_num_connect, 6);
        sViewsWithIds.put(R.id.renew, 7);
        sViewsWithIds.put(R.id.btn_vip_servers, 8);
        sViewsWithIds.put(R.id.btn_privacy, 9);
        sViewsWithIds.put(R.id.img_buy_tip, 10);
        sViewsWithIds.put(R.id.tv_expire_probly, 11);
        sViewsWithIds.put(R.id.ll_alipay, 12);
        sViewsWithIds.put(R.id.rb_alipay, 13);
        sViewsWithIds.put(R.id.ll_wechat, 14);
        sViewsWithIds.put(R.id.rb_wechat, 15);
        sViewsWithIds.put(R.id.ll_coin, 16);
        sViewsWithIds.put(R.id.img_coin_tip, 17);
        sViewsWithIds.put(R.id.rb_coin, 18);
        sViewsWithIds.put(R.id.ll_buy_content, 19);
        sViewsWithIds.put(R.id.tv_sum_money, 20);
        sViewsWithIds.put(R.id.btnBuy, 21);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    public FragmentBuyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-two slots: the root at 0 and twenty-one mapped ids at 1 through 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentBuyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are pulled from slots by the id map in the parent's field order: for example,
        // btnBuy reads bindings[21] because btnBuy was put at 21, and the AddSubEditText comes
        // from bindings[6].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.selsarex.xiaochou.app.view.AddSubEditText) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the binding starts with a pending rebind that hasPendingBindings reports
        // as true.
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
        // Returns false for any id, because no variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is evaluated; the reset alone ends the pending state.
        synchronized (this) { mDirtyFlags = 0; }
    }
}
