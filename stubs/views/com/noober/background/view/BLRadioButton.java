// Stand-in for com.noober.background.view.BLRadioButton: a platform RadioButton (the bl_* drawing attributes are not read).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class BLRadioButton extends RadioButton {
    public BLRadioButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
