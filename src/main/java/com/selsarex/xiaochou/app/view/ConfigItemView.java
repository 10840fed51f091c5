/*
 * A settings row built from a single inflated layout. Styled XML attributes decide which parts
 * appear: switch, right arrow, check mark, hint text, info icon, title and title badge. They also
 * set an optional background color and the switch's starting state. Setters change the title, hint
 * and switch later. Each switch change is passed to an optional OnSwitchChangeListener. Tapping
 * the info icon opens a SingleBtnPopup with the title and description. That popup is built from
 * the Activity passed to setContext, so setContext should be called first.
 */
package com.selsarex.xiaochou.app.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.dialog.SingleBtnPopup;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ConfigItemView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout configItemLayout;
    private TextView mTextItemName, configItemHint;
    private SwitchButton mSwitchBtn;
    private ImageView configItemRightIndicator, configItemHintImg, configItemCheck;
    private String configItemDesc;
    private String configItemTitle;
    private Activity activity;
    private Context mContext;

    private Badge badge;

    public ConfigItemView(Context context) {
        super(context);
        init(context, null);

    }

    public ConfigItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ConfigItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // With attachToRoot set to true the inflated children are added to this view, and root
        // refers to this view.
        View root = LayoutInflater.from(context).inflate(R.layout.view_config_item, this, true);
        FrameLayout flItem = root.findViewById(R.id.fl_item);

        configItemLayout = root.findViewById(R.id.configItemLayout);
        mTextItemName = root.findViewById(R.id.configItemTitle);
        configItemHint = root.findViewById(R.id.configItemHint);
        mSwitchBtn = root.findViewById(R.id.sb_switch);

        configItemHintImg = root.findViewById(R.id.configItemHintImg);
        configItemRightIndicator = root.findViewById(R.id.configItemRightIndicator);
        configItemCheck = root.findViewById(R.id.configItemCheck);

        // attrs may be null here; the returned array then yields the defaults
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.configItemView);

        // indices into R.styleable.configItemView
        boolean showSwitch = array.getBoolean(R.styleable.configItemView_showSwitch, false);
        boolean showRightIndicator = array.getBoolean(R.styleable.configItemView_showRightIndicator, false);
        boolean showConfigCheck = array.getBoolean(R.styleable.configItemView_showItemCheck, false);
        boolean showConfigItemHintText = array.getBoolean(R.styleable.configItemView_showConfigItemHintText, false);
        boolean showCheckStatus = array.getBoolean(R.styleable.configItemView_configCheckStatus, false);
        boolean showBadge = array.getBoolean(R.styleable.configItemView_showTitleBadge, false);

        configItemTitle = array.getString(R.styleable.configItemView_configItemTitle);
        configItemDesc = array.getString(R.styleable.configItemView_configItemDesc);
        // A default of 0 means "unset". Because the check below skips 0, an explicitly transparent
        // color leaves the layout's background unchanged.
        int itemBackgroundColor = array.getColor(R.styleable.configItemView_itemBackgroundColor, 0);
        array.recycle();

        // The super constructor has already applied android:clickable and android:focusable, so
        // these flags come from the XML. Only then does the inner layout get the theme's
        // ripple/selector background.
        if (isClickable() || isFocusable()) {
            final TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
            configItemLayout.setBackgroundResource(outValue.resourceId);
        }

        if (itemBackgroundColor != 0)
            flItem.setBackgroundColor(itemBackgroundColor);

        if (showSwitch) {
            mSwitchBtn.setVisibility(View.VISIBLE);
        }

        // The row is checked here, before the internal listener is attached below, so this
        // starting state is never forwarded.
        if (showCheckStatus) {
            mSwitchBtn.setChecked(true);
        }

        if (showRightIndicator) {
            configItemRightIndicator.setVisibility(View.VISIBLE);
        }
        if (showConfigItemHintText) {
            configItemHint.setVisibility(View.VISIBLE);
        }

        // The info icon is shown and made clickable only when a description exists, because the
        // popup displays that description.
        if (!TextUtils.isEmpty(configItemDesc)) {
            configItemHintImg.setVisibility(View.VISIBLE);
            configItemHintImg.setOnClickListener(this);
        }

        if (showConfigCheck) {
            configItemCheck.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(configItemTitle)) {
            mTextItemName.setVisibility(View.VISIBLE);
            mTextItemName.setText(configItemTitle);
        }

        // Builds the same badge on the title view as showTitleBadge, so a later showTitleBadge
        // call finds it already present and does nothing.
        if (showBadge) {
            badge = new QBadgeView(context)
                    .bindTarget(mTextItemName)
                    .setGravityOffset(0, 1, true)
                    .setBadgeNumber(-1);
        }

        // The field is read at each change, so a listener set later with setOnSwitchChangeListener
        // still receives events.
        mSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (onSwitchChangeListener != null)
                    onSwitchChangeListener.onSwitchChanged(view, isChecked);
            }
        });

    }

    public void setSwitchClickable(boolean clickable) {
        mSwitchBtn.setClickable(clickable);
    }

    public void setSwitchEnabled(boolean flag) {
        mSwitchBtn.setEnabled(flag);
    }

    public void setSwitchChecked(boolean switchOpen) {
        mSwitchBtn.setChecked(switchOpen);
    }

    public boolean getSwitchCheckedStatus() {
        return mSwitchBtn.isChecked();
    }

    /**
     * A null or empty name is ignored and the old title stays. configItemTitle is updated too,
     * because the info popup uses it as its title.
     */
    public void setItemName(String itemName) {
        if (!TextUtils.isEmpty(itemName)) {
            this.configItemTitle = itemName;
            mTextItemName.setVisibility(View.VISIBLE);
            mTextItemName.setText(itemName);
        }
    }

    public void setItemName(CharSequence itemName) {
        if (!TextUtils.isEmpty(itemName)) {
            this.configItemTitle = itemName.toString();
            mTextItemName.setVisibility(View.VISIBLE);
            mTextItemName.setText(itemName);
        }
    }

    /**
     * Returns the hint in upper case using the default locale, for example "on" becomes "ON".
     */
    public String getConfigItemHint() {
        return configItemHint.getText().toString().toUpperCase();
    }

    /**
     * An empty hint is ignored. This method only ever makes the hint visible; it never hides it.
     */
    public void setConfigItemHint(String hintStr) {
        if (!TextUtils.isEmpty(hintStr)) {
            configItemHint.setVisibility(View.VISIBLE);
            configItemHint.setText(hintStr);
        }
    }

    public void setConfigItemHint(CharSequence hintStr) {
        if (!TextUtils.isEmpty(hintStr)) {
            configItemHint.setVisibility(View.VISIBLE);
            configItemHint.setText(hintStr);
        }
    }

    /**
     * Creates the badge once; later calls do nothing, even after hideTitleBadge has hidden it.
     */
    public void showTitleBadge() {
        if (badge == null) {
            badge = new QBadgeView(mContext)
                    .bindTarget(mTextItemName)
                    .setGravityOffset(0, 1, true)
                    .setBadgeNumber(-1);
        }
    }

    /**
     * Does nothing until a badge has been created.
     */
    public void hideTitleBadge(boolean animate) {
        if (badge != null)
            badge.hide(animate);
    }

    public void setConfigItemHintTextColor(int color) {
        configItemHint.setTextColor(color);
    }


    /**
     * The stored Activity is what SingleBtnPopup is built from when the info icon is tapped.
     */
    public void setContext(Activity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the info icon is registered with this listener, and only when a description
            // exists.
            case R.id.configItemHintImg:
                SingleBtnPopup popup = new SingleBtnPopup(activity);
                popup.setMessage(configItemDesc);
                popup.setTitle(configItemTitle);
                popup.showPopupWindow();
                break;
        }
    }


    /**
     * Null until it is set; each switch change checks it before forwarding.
     */
    private OnSwitchChangeListener onSwitchChangeListener;

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(SwitchButton view, boolean isChecked);
    }

}
