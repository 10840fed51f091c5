// Stand-in for Material's BottomNavigationItemView: one menu item's icon and label, id = the item id.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomNavigationItemView extends LinearLayout {
    private final MenuItem item;
    private final BottomNavigationView parent;
    final ImageView icon;
    final TextView label;

    BottomNavigationItemView(Context context, MenuItem item, BottomNavigationView parent) {
        super(context);
        this.item = item;
        this.parent = parent;
        setId(item.getItemId());
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageDrawable(item.getIcon());
        label = new TextView(context);
        label.setText(item.getTitle());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
        addView(label);
    }

    public MenuItem getItemData() { return item; }

    void refresh() {
        setSelected(item.isChecked());
        int[] state = item.isChecked() ? new int[]{android.R.attr.state_checked} : new int[0];
        ColorStateList tint = parent.iconTint;
        if (tint != null && icon.getDrawable() != null) icon.getDrawable().mutate().setTint(tint.getColorForState(state, tint.getDefaultColor()));
        ColorStateList text = parent.textColor;
        if (text != null) label.setTextColor(text.getColorForState(state, text.getDefaultColor()));
    }
}
