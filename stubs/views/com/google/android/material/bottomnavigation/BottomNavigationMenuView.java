// Stand-in for Material's BottomNavigationMenuView: the row holding the item views.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.widget.LinearLayout;

public class BottomNavigationMenuView extends LinearLayout {
    public BottomNavigationMenuView(Context context) { super(context); }

    @Override public void addView(android.view.View child) { addView(child, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)); }
}
