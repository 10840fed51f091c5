/*
 * Shows a centred two-button popup from the dialog_double_btn layout whose title, message and
 * button texts callers can replace, and reports which button was pressed through one listener.
 * Each constructor looks up the views straight after the base constructor, so the layout must
 * already be in place by then. Showing first undoes AutoSize's density adaptation on the host
 * activity, and every click dismisses the popup before the listener runs.
 */
package com.selsarex.xiaochou.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selsarex.xiaochou.R;

import me.jessyan.autosize.AutoSize;

import razerdp.basepopup.BasePopupWindow;

public class CommonDialog extends BasePopupWindow implements View.OnClickListener {
    private TextView mMessage;
    private TextView mTitle;
    private TextView mCancel;
    private TextView mConfirm;
    private View mLine;
    /**
     * Optional; while null, a click still dismisses the popup but notifies no one.
     */
    private OnConfirmClickListener mConfirmClickListener;

    /**
     * The host activity, given to the Dialog constructor and found by the others; it is what
     * showPopupWindow passes to AutoSize.
     */
    private Activity activity;

    public CommonDialog(Context context) {
        super(context);
        this.activity = getContext();
        initDialog();
    }

    public CommonDialog(Fragment fragment) {
        super(fragment);
        this.activity = getContext();
        initDialog();
    }

    public CommonDialog(Dialog dialog, Activity activity) {
        super(dialog);
        this.activity = activity;
        initDialog();
    }

    /**
     * Looks up the five views once and keeps them, so the setters below write straight into them
     * at any time after construction.
     */
    private void initDialog() {
        setPopupGravity(Gravity.CENTER);

        mMessage = findViewById(R.id.tv_content);
        mTitle = findViewById(R.id.tv_title);
        mCancel = findViewById(R.id.negativeButton);
        mConfirm = findViewById(R.id.positiveButton);
        mLine = findViewById(R.id.line);
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Returns the animation the base class already holds instead of building a scale animation
        // like the other popups in this package.
        return getShowAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDismissAnimation();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_double_btn);
    }

    @Override
    public void showPopupWindow() {
        // Runs on every show, before super, so the popup is laid out with the activity's unadapted
        // metrics.
        AutoSize.cancelAdapt(activity);
        super.showPopupWindow();
    }

    public void setMessage(String content) {
        // Null or empty text is ignored, leaving whatever the layout or an earlier call put there;
        // the other three setters follow the same rule.
        if (!TextUtils.isEmpty(content)) {
            mMessage.setText(content);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    public void setConfirm(String confirm) {
        if (!TextUtils.isEmpty(confirm)) {
            mConfirm.setText(confirm);
        }
    }

    public void setCancel(String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            mCancel.setText(cancel);
        }
    }

    /**
     * Can only reveal the cancel button and its divider; false changes nothing, so their starting
     * visibility is whatever the layout declares.
     */
    public void setDoubleBtn(boolean is) {
        if (is) {
            mCancel.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the popup is already closing when the callback runs, and a
        // click on any other view using this listener just closes it.
        dismiss();
        switch (view.getId()) {
            case R.id.negativeButton:
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onCancelClick();
                }
                break;
            case R.id.positiveButton:
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onConfirmClick();
                }
                break;
        }
    }

    public interface OnConfirmClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mConfirmClickListener = onConfirmClickListener;
    }
}
