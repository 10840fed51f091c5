/*
 * Lets the user pick a VPN connection mode, 自动, UDP or TCP, in a centred popup and reports the
 * choice as text to one listener. Each mode has a row layout and a radio button in one group:
 * tapping a row checks its button, notifies the listener and closes the popup, while any check
 * change in the group also notifies it. setRadioButtonChecked lets a caller preselect a mode by
 * the same texts. Unlike the other popups here, showing does not touch AutoSize.
 */
package com.selsarex.xiaochou.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.noober.background.view.BLRadioButton;
import com.noober.background.view.BLRadioGroup;
import com.selsarex.xiaochou.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择连接VPN模式
 */
public class ShowVpnPop extends BasePopupWindow implements View.OnClickListener{
    private BLRadioGroup fvRadioGroup;
    private BLRadioButton checkedBtAuto,checkedBtUDP,checkedBtTCP;
    private TextView textTitle;
    private Activity activity;
    private LinearLayout layoutImplAuto,layoutImplUDP,layoutImplTCP;
    /**
     * Optional receiver of the mode text; every call site checks it for null.
     */
    private OnRadioButtonCheckedListener listener;

    public ShowVpnPop(Activity context) {
        super(context);
        this.activity = context;
        init();
    }

    public ShowVpnPop(Fragment fragment) {
        super(fragment);
        init();
    }

    public ShowVpnPop(Dialog dialog, Activity activity) {
        super(dialog);
        this.activity = activity;
        init();
    }

    private void init() {
        setPopupGravity(Gravity.CENTER);
        // Views are looked up straight after the base constructor, so setTitle and
        // setRadioButtonChecked work as soon as the popup exists.
        textTitle = findViewById(R.id.tv_title);

        layoutImplAuto = findViewById(R.id.layoutImplAuto);
        layoutImplUDP = findViewById(R.id.layoutImplUDP);
        layoutImplTCP = findViewById(R.id.layoutImplTCP);

        layoutImplAuto.setOnClickListener(this);
        layoutImplUDP.setOnClickListener(this);
        layoutImplTCP.setOnClickListener(this);

        fvRadioGroup = findViewById(R.id.fvRadioGroup);

        checkedBtAuto = findViewById(R.id.checkedBtAuto);
        checkedBtUDP = findViewById(R.id.checkedBtUDP);
        checkedBtTCP = findViewById(R.id.checkedBtTCP);

        // Fires whenever the group's checked button actually changes and passes 自动, UDP or TCP;
        // any other id is ignored.
        fvRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String txt = null;
                switch (checkedId){
                    case R.id.checkedBtAuto:
                        txt = "自动";
                        if(listener != null){
                            listener.onGetRadioBtnText(txt);
                        }
                        break;
                        
                    case R.id.checkedBtUDP:
                        txt = "UDP";
                        if(listener != null){
                            listener.onGetRadioBtnText(txt);
                        }
                        break;
                    case R.id.checkedBtTCP:
                        txt = "TCP";
                        if(listener != null){
                            listener.onGetRadioBtnText(txt);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layoutImplAuto:
                // If this button was not already checked, setChecked also runs the group listener,
                // so the listener can get the same text twice for one tap; if it was checked, only
                // this call delivers it.
                checkedBtAuto.setChecked(true);
                if(listener != null){
                    listener.onGetRadioBtnText("自动");
                }
                break;
            case R.id.layoutImplTCP:
                checkedBtTCP.setChecked(true);
                if(listener != null){
                    listener.onGetRadioBtnText("TCP");
                }
                break;
            case R.id.layoutImplUDP:
                checkedBtUDP.setChecked(true);
                if(listener != null){
                    listener.onGetRadioBtnText("UDP");
                }
                break;
            default:break;
        }
        // Every tap on a row closes the popup after the choice is reported.
        dismiss();
    }

    public void setOnRadioButtonCheckedListener(OnRadioButtonCheckedListener listener){
        this.listener = listener;
    }

    /**
     *         设置标题
     */
    public void setTitle(String sTitle){
        textTitle.setText(sTitle);
    }

    /**
     *          设置标题
     */
    public void setTitle(CharSequence text){
        textTitle.setText(text);
    }

    /**
     *      单选监听
     */
    public interface OnRadioButtonCheckedListener{
        void onGetRadioBtnText(String text);
    }

    /**
     *  选中了哪一个
     */
    public void setRadioButtonChecked(String tvText){
        // Matches the exact texts the listener receives; an unknown text changes nothing, and a
        // null one throws NullPointerException from the string switch. A change of selection made
        // here also reaches the listener through the group.
        switch (tvText){
            case "自动":
                checkedBtAuto.setChecked(true);
                break;
            case "UDP":
                checkedBtUDP.setChecked(true);
                break;
            case "TCP":
                checkedBtTCP.setChecked(true);
                break;
        }
    }

    /**
     *  设置是否可以点击任意区域dismiss弹窗
     */
    public void setCancelEnable(boolean isCan){
        // Applies one flag to both outside-tap and back-key dismissal.
        setOutSideDismiss(isCan);
        setBackPressEnable(isCan);
        setOutSideDismiss(isCan);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_vpn_mode);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Scales from 90% to full size on both axes about the centre in 200 ms; dismissal runs the
        // reverse.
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
    public void showPopupWindow() {
        super.showPopupWindow();
    }

}
