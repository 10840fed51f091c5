// Stand-in for BottomNavigationViewEx: BottomNavigationView with index-based selection, item views by position and label sizing.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {
    public BottomNavigationViewEx(Context context) { super(context); }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) { super(context, attrs); }

    private ViewGroup menuView() { return (ViewGroup) getChildAt(0); }

    public int getCurrentItem() {
        for (int i = 0; i < getMenu().size(); i++) if (getMenu().getItem(i).isChecked()) return i;
        return -1;
    }

    public void setCurrentItem(int index) { setSelectedItemId(getMenu().getItem(index).getItemId()); }

    public BottomNavigationItemView getBottomNavigationItemView(int position) { return (BottomNavigationItemView) menuView().getChildAt(position); }

    /**
     * These three setters do nothing in this stub, whereas BottomNavigationViewEx turns item
     * animation and shifting modes on or off.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) { return this; }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) { return this; }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) { return this; }

    public BottomNavigationViewEx setTextSize(float sp) {
        for (int i = 0; i < menuView().getChildCount(); i++) {
            ((android.widget.TextView) ((ViewGroup) menuView().getChildAt(i)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        return this;
    }
}
