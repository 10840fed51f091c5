/*
 * Shows a centred one-button notice from the dialog_single_btn layout whose title and message
 * callers can replace. init wires the confirm button and keeps the two text views straight after
 * the base constructor; showing first cancels AutoSize adaptation on the host activity, and a
 * confirm tap dismisses the popup before the optional listener runs.
 */
package com.selsarex.xiaochou.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selsarex.xiaochou.R;

import me.jessyan.autosize.AutoSize;

import razerdp.basepopup.BasePopupWindow;

/**
 * 单按钮提示弹出框
 */
public class SingleBtnPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView mMessage;
    private TextView mTitle;
    /**
     * Null until setOnConfirmClickListener is called; while null, the button still closes the
     * popup.
     */
    private OnConfirmClickListener mConfirmClickListener;
    private Activity activity;

    public SingleBtnPopup(Activity context) {
        super(context);
        this.activity = context;
        init();
    }

    public SingleBtnPopup(Fragment fragment) {
        super(fragment);
        // A fragment-based popup takes its activity from getContext(), so AutoSize still gets one
        // when the popup is shown.
        this.activity = getContext();
        init();
    }

    public SingleBtnPopup(Dialog dialog, Activity activity) {
        super(dialog);
        this.activity = activity;
        init();
    }

    private void init() {
        setPopupGravity(Gravity.CENTER);
        findViewById(R.id.positiveButton).setOnClickListener(this);
        mMessage = findViewById(R.id.tv_content);
        mTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Goes from 90% to full size on both axes about the centre over 200 ms; dismissal shrinks
        // back to 90%.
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
        return createPopupById(R.layout.dialog_single_btn);
    }

    @Override
    public void showPopupWindow() {
        AutoSize.cancelAdapt(activity);
        super.showPopupWindow();
    }

    public void setMessage(String content) {
        // Null or empty text leaves the layout's text in place; setTitle follows the same rule.
        if (!TextUtils.isEmpty(content)) {
            mMessage.setText(content);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.positiveButton:
                // Only positiveButton is handled: it closes the popup, then calls the listener if
                // one is set.
                dismiss();
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onConfirmClick();
                }
                break;
            default:break;
        }
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mConfirmClickListener = onConfirmClickListener;
    }

}
