/*
 * Concrete binding for fragment_home that locates each view once and otherwise keeps only a dirty
 * flag, since there are no expressions to evaluate. A static table maps layout ids to slots; the
 * public constructor has mapBindings walk the root hierarchy into a 35-slot array, and the private
 * constructor hands those slots to FragmentHomeBinding in its parameter order. After that,
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear mDirtyFlags under
 * the instance's own lock.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selsarex.xiaochou.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the layout root, so ids take slots 1 to 34, which with the root gives
        // the 35 passed to mapBindings; a new id needs the next free slot and that count must grow
        // with it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_rect, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.connectLayout, 3);
        sViewsWithIds.put(R.id.ll_notice, 4);
        sViewsWithIds.put(R.id.iv_top, 5);
        sViewsWithIds.put(R.id.tv_message, 6);
        sViewsWithIds.put(R.id.rl_center, 7);
        sViewsWithIds.put(R.id.progressWheel, 8);
        sViewsWithIds.put(R.id.imgConnectStatus, 9);
        sViewsWithIds.put(R.id.tv_status, 10);
        sViewsWithIds.put(R.id.layoutNetTxBytes, 11);
        sViewsWithIds.put(R.id.textNetTxBytes, 12);
        sViewsWithIds.put(R.id.textStatusContent, 13);
        sViewsWithIds.put(R.id.layoutNetRxBytes, 14);
        sViewsWithIds.put(R.id.textNetRxBytes, 15);
        sViewsWithIds.put(R.id.textMessageContent, 16);
        sViewsWithIds.put(R.id.connectTimeTxt, 17);
        sViewsWithIds.put(R.id.homeAnnounceTopLayout, 18);
        sViewsWithIds.put(R.id.homeAnnounceTopText, 19);
        sViewsWithIds.put(R.id.homeAnnounceTopClose, 20);
        sViewsWithIds.put(R.id.otherLayout, 21);
        sViewsWithIds.put(R.id.layoutSelectApps, 22);
        sViewsWithIds.put(R.id.selectAppIcon, 23);
        sViewsWithIds.put(R.id.layoutChangeVpn, 24);
        sViewsWithIds.put(R.id.textVpnMode, 25);
        sViewsWithIds.put(R.id.tv_tips, 26);
        sViewsWithIds.put(R.id.tv_time_end, 27);
        sViewsWithIds.put(R.id.layoutSelectServer, 28);
        sViewsWithIds.put(R.id.layoutSrvGroupIcon, 29);
        sViewsWithIds.put(R.id.imageFlag, 30);
        sViewsWithIds.put(R.id.textSelectedServer, 31);
        sViewsWithIds.put(R.id.textCurrentServerTitle, 32);
        sViewsWithIds.put(R.id.textSelectedServerBriefResult, 33);
        sViewsWithIds.put(R.id.textSelectedServerFull, 34);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object array indexed by slot; a slot whose id is not found in the
        // hierarchy stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass parameter order, not slot order: connectLayout comes
        // from bindings[3] because its id was put at 3, and vRect and view come last from
        // bindings[1] and bindings[2]. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (com.selsarex.xiaochou.app.view.FocusTextView) bindings[19]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (com.selsarex.xiaochou.app.view.ProgressWheel) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (com.xin.marquee.text.view.MarqueeTextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            );
        // The root arrives in slot 0; its tag is cleared, and setRootTag then stores this binding
        // on the root view so it can be found from that view later.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first binding pass right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // No variable is stored, and true is returned for any variableId and any value, including
        // null.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no binding expressions a pass only clears the flags, after which hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
