package com.selsarex.xiaochou.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch of the settings rows: a rounded track with a thumb, toggled by a click. The listener
 * hears every change of state, whether from a click or from setChecked.
 */
public class SwitchButton extends CompoundButton {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a click toggles the state through setChecked.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The state is compared before super changes it, so the listener hears only real changes
        // and not repeated sets.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(isChecked() ? 0xFF4580FF : 0xFFE5E5E5);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb radius is 2 px under half the height, leaving a ring of track. The thumb sits
        // on the right when checked.
        canvas.drawCircle(isChecked() ? w - r : r, r, r - 2, paint);
    }
}
