/*
 * Shows a centred coin-tips popup from the dialog_coin_tips_new layout with one confirm button.
 * init wires that button straight after the base constructor; showing cancels AutoSize adaptation
 * on the host activity first, and a confirm tap dismisses the popup before calling the optional
 * listener.
 */
package com.selsarex.xiaochou.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.selsarex.xiaochou.R;

import me.jessyan.autosize.AutoSize;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description  金币提示弹出框
 */
public class ShowCoinTipsPopup extends BasePopupWindow implements View.OnClickListener {
    private OnConfirmClickListener mConfirmClickListener;
    /**
     * Set by both constructors and read only when the popup is shown, for AutoSize.cancelAdapt.
     */
    private Activity activity;

    public ShowCoinTipsPopup(Activity context) {
        super(context);
        this.activity = context;
        init();
    }

    public ShowCoinTipsPopup(Dialog dialog, Activity activity) {
        super(dialog);
        this.activity = activity;
        init();
    }

    private void init() {
        setPopupGravity(Gravity.CENTER);
        // Only the confirm button gets a click handler, so taps elsewhere in the layout do nothing
        // here.
        findViewById(R.id.positiveButton).setOnClickListener(this);
    }

    public void setData(long oldEndTime, long newEndTime, String oldNum,String newNum) {

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Both animations scale about the centre over 200 ms, from 90% to full size on show and
        // back to 90% on dismiss.
        Animation showAnimation = new ScaleAnimation(0.9f, 1, 0.9f, 1,Animation.RELATIVE_TO_SELF, .5f,Animation.RELATIVE_TO_SELF, .5f);
        showAnimation.setDuration(200);
        return showAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        Animation dismissAnimationStart =new ScaleAnimation(1.0f,0.9f,1.0f,0.9f,Animation.RELATIVE_TO_SELF, .5f,Animation.RELATIVE_TO_SELF, .5f);
        dismissAnimationStart.setDuration(200);
        return dismissAnimationStart;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_coin_tips_new);
    }

    @Override
    public void showPopupWindow() {
        AutoSize.cancelAdapt(activity);
        super.showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.positiveButton:
                // Closing happens whether or not a listener is set; the listener, if any, runs
                // afterwards.
                dismiss();
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onConfirmClick();
                }
                break;
        }
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mConfirmClickListener = onConfirmClickListener;
    }
}
