/*
 * Shows a centred purchase-tips popup with old and new expiry times and old and new counts, closed
 * by a single confirm button. init looks up the views straight after the base constructor, setData
 * fills them, and showPopupWindow cancels AutoSize adaptation on the host activity before showing.
 * A tap on the confirm button dismisses the popup first and then calls the optional listener.
 */
package com.selsarex.xiaochou.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.DatetimeUtil;

import me.jessyan.autosize.AutoSize;

import razerdp.basepopup.BasePopupWindow;

/**
 *   购买提示弹出框，显示新旧到期时间和数量
 */
public class ShowBuyTipsPopup extends BasePopupWindow implements View.OnClickListener {
    private OnConfirmClickListener mConfirmClickListener;
    private TextView tvOldExpiration2,tvNewExpiration,tvOldNum,tvNewNum;
    /**
     * Host activity, passed to AutoSize.cancelAdapt each time the popup is shown.
     */
    private Activity activity;

    public ShowBuyTipsPopup(Activity context) {
        super(context);
        this.activity = context;
        init();
    }

    public ShowBuyTipsPopup(Dialog dialog, Activity activity) {
        super(dialog);
        this.activity = activity;
        init();
    }

    private void init() {
        setPopupGravity(Gravity.CENTER);

        findViewById(R.id.positiveButton).setOnClickListener(this);
        tvOldExpiration2 = findViewById(R.id.tv_old_expiration2);
        tvNewExpiration = findViewById(R.id.tv_new_expiration2);
        tvOldNum = findViewById(R.id.tv_old_num2);
        tvNewNum = findViewById(R.id.tv_new_num2);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Grows from 90% to full size on both axes about the centre in 200 ms; the dismiss
        // animation reverses this.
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
        return createPopupById(R.layout.dialog_buy_tips_new);
    }

    @Override
    public void showPopupWindow() {
        AutoSize.cancelAdapt(activity);
        super.showPopupWindow();
    }

    /**
     * Both times use the same pattern, so they show year-month-day and hours:minutes with no
     * seconds, while the count strings are shown unchanged. Works any time after construction,
     * since init has already found the views.
     */
    public void setData(long oldEndTime, long newEndTime, String oldNum,String newNum) {
        tvOldExpiration2.setText(DatetimeUtil.INSTANCE.formatDate(oldEndTime,"yyyy-MM-dd HH:mm"));
        tvNewExpiration.setText(DatetimeUtil.INSTANCE.formatDate(newEndTime,"yyyy-MM-dd HH:mm"));
        tvOldNum.setText(oldNum);
        tvNewNum.setText(newNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.positiveButton:
                // The popup is already closing when the listener runs, and it closes even when no
                // listener is set.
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
