/*
 * Builds simple message popups with a title, a message and up to two buttons, choosing one of four
 * layouts by a numeric type. Builder gathers the texts, listeners and a cancel flag; build creates
 * an anonymous subclass whose initView names the layout, copies the values across and calls
 * initViews to fill the views. The constructor is private, so Builder is the only way to get an
 * instance. Button clicks go to the caller's listeners and do not close the popup themselves.
 */
package com.selsarex.xiaochou.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.selsarex.xiaochou.R;

import razerdp.basepopup.BasePopupWindow;

/**
 *   常用对话框封装基类
 */
public abstract class MessagePopup extends BasePopupWindow implements View.OnClickListener{

    /**
     * Values copied in by Builder.build; initViews reads them once, and the public setters keep
     * them in step with the views afterwards.
     */
    private CharSequence mTitle, mMessage, mPositive, mNegative;
    private TextView mTvMessage, mTvTitle, btnNegative, mButPositive;
    private View.OnClickListener mNegativeListener,mPositiveListener;
    /**
     * Drives both outside-touch and back-key dismissal in initViews; defaults to true.
     */
    private boolean isCancel = true;

    /**
     * 返回弹窗使用的布局资源id
     */
    protected abstract int initView();

    private MessagePopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(initView());
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Scales from 95% to full width while the height stays at 1, pivoting on the centre, over
        // 200 ms.
        Animation showAnimation = new ScaleAnimation(0.95f, 1, 1f, 1,Animation.RELATIVE_TO_SELF, .5f,Animation.RELATIVE_TO_SELF, .5f);
        showAnimation.setDuration(200);
        return showAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Shrinks both axes from full size to 95% about the centre in 200 ms.
        Animation dismissAnimationStart =new ScaleAnimation(1.0f,0.95f,1.0f,0.95f,Animation.RELATIVE_TO_SELF, .5f,Animation.RELATIVE_TO_SELF, .5f);
        dismissAnimationStart.setDuration(200);
        return dismissAnimationStart;

    }

    /**
     * 初始化布局控件
     */
    private void initViews() {
        // The title view is looked up only when a title was given, so without one mTvTitle stays
        // null and a later setTitle only stores the text.
        if (mTitle != null) {
            mTvTitle = findViewById(R.id.tv_title);
            mTvTitle.setText(mTitle);
        }

        mTvMessage = findViewById(R.id.tv_content);
        // A null message hides the text view with GONE; any other value, even an empty one, shows
        // it.
        if (mMessage != null) {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(mMessage);
        } else
            mTvMessage.setVisibility(View.GONE);

        btnNegative = findViewById(R.id.negativeButton);
        mButPositive = findViewById(R.id.positiveButton);
        // findViewById returns null when the chosen layout has no such view, so each button is
        // wired only if present. A null mNegative, as left by setNegativeButtonDisable, shows as
        // empty text.
        if (btnNegative != null) {
            btnNegative.setText(mNegative);
            btnNegative.setOnClickListener(this);
        }

        if (mButPositive != null) {
            mButPositive.setText(mPositive);
            mButPositive.setOnClickListener(this);
        }

        // Both come from the same flag, so outside taps and the back key are either both allowed
        // to close the popup or both refused.
        setOutSideDismiss(isCancel);
        setBackPressEnable(isCancel);

    }

    /**
     * 设置点击外部区域是否关闭dialog
     */
    public void setCanceledOnTouchOutsides(boolean is){
        this.setOutSideDismiss(is);
    }


    @Override
    public void onClick(View v) {
        // Nothing here dismisses the popup; a listener that wants it closed must do so itself.
        switch (v.getId()) {
            case R.id.negativeButton:
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(btnNegative);
                }
                break;
            case R.id.positiveButton:
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(mButPositive);
                }
                break;
        }
    }

    /**
     * Before initViews has run mTvMessage is null and only the field changes; afterwards the text
     * view is updated too, though its visibility is left as it is.
     */
    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }

    public void setPositive(CharSequence message) {
        mPositive = message;
        if (mButPositive != null) {
            mButPositive.setText(message);
        }
    }

    public void setTitle(CharSequence tit) {
        mTitle = tit;
        if (mTvTitle != null) {
            mTvTitle.setText(tit);
        }
    }

    /**
     * builder模式
     */
    public static class Builder {
        private Context mContext;
        private CharSequence mTitle, mMessage, mPositive, mNegative;
        private View.OnClickListener mNegativeListener,mPositiveListener;
        private boolean isCancel = true;

        /**
         * Seeds both button labels from string resources, so the buttons read the ok and cancel
         * strings unless a caller replaces them.
         */
        public Builder(Context context) {
            mContext = context;
            mPositive = context.getString(R.string.ok);
            mNegative = mContext.getString(R.string.btn_cancel);
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositive(String positive, View.OnClickListener listener) {
            mPositive = positive;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegative(CharSequence negative, View.OnClickListener listener) {
            mNegativeListener = listener;
            mNegative = negative;
            return this;
        }

        public Builder setTitle(int strId) {
            return setTitle(mContext.getString(strId));
        }

        public Builder setMessage(int strId) {
            return setMessage(mContext.getString(strId));
        }

        public Builder setPositive(int positive, View.OnClickListener listener) {
            return setPositive(mContext.getString(positive), listener);
        }

        public Builder setNegative(int negative, View.OnClickListener listener) {
            return setNegative(mContext.getString(negative), listener);
        }

        public Builder setOnTouchOutside(boolean is) {
            isCancel = is;
            return this;
        }

        /**
         * 清除NegativeButton的文字和监听
         */
        public Builder setNegativeButtonDisable() {
            // Clears both text and listener, so a negative button, where the layout has one, shows
            // empty text and a tap on it does nothing.
            mNegativeListener = null;
            this.mNegative = null;
            return this;
        }

        /**
         * 按类型创建对应布局的dialog
         */
        public MessagePopup build(int layoutType) {
            // layoutType picks the layout: 1 confirm/cancel, 2 single button, 3 single button with
            // left-aligned message, 4 update prompt.
            MessagePopup dialog = null;

            // Any layoutType other than 1 to 4 leaves dialog null, and the field copy below then
            // throws NullPointerException.
            if (layoutType == 1) {//常见确定取消dialog

                dialog = new MessagePopup(mContext) {

                    @Override
                    protected int initView() {
                        return R.layout.view_dialog;
                    }
                };

            }else if(layoutType == 2){//单按钮dialog

                dialog = new MessagePopup(mContext) {

                    @Override
                    protected int initView() {
                        return R.layout.dialog_single_btn;
                    }
                };

            }else if(layoutType == 3){//消息居左的单按钮dialog
                dialog = new MessagePopup(mContext) {

                    @Override
                    protected int initView() {
                        return R.layout.dialog_single_btn_message_left;
                    }
                };

            }
            else if(layoutType == 4){//apk升级提示
                dialog = new MessagePopup(mContext) {

                    @Override
                    protected int initView() {
                        return R.layout.view_apkupdate;
                    }
                };

            }


            // The copy must come before initViews, which reads these fields to fill the views; run
            // earlier, it would see only nulls and the defaults.
            dialog.mTitle = mTitle;
            dialog.mMessage = mMessage;
            dialog.mPositive = mPositive;
            dialog.mNegative = mNegative;
            dialog.mNegativeListener = mNegativeListener;
            dialog.mPositiveListener = mPositiveListener;
            dialog.isCancel = isCancel;

            dialog.initViews();

            return dialog;
        }
    }

}
