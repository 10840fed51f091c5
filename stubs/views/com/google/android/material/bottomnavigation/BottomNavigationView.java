// Stand-in for Material's BottomNavigationView: the app:menu items as a row of icon-and-label views (child 0), one of them selected.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

public class BottomNavigationView extends FrameLayout {
    public interface OnNavigationItemSelectedListener { boolean onNavigationItemSelected(MenuItem item); }

    private final Menu menu;
    private final BottomNavigationMenuView menuView;
    private OnNavigationItemSelectedListener listener;
    ColorStateList iconTint, textColor;

    public BottomNavigationView(Context context) { this(context, null); }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        menuView = new BottomNavigationMenuView(context);
        addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) inflateMenu(attrs.getAttributeResourceValue(i, 0));
        }
    }

    /**
     * Material's BottomNavigationView throws for a menu of more than five items; this stub lays
     * out any number.
     */
    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, menu);
        menuView.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            BottomNavigationItemView v = new BottomNavigationItemView(getContext(), item, this);
            v.setOnClickListener(x -> select(item, true));
            menuView.addView(v);
        }
        if (menu.size() > 0) select(menu.getItem(0), false);
    }

    void select(MenuItem item, boolean notify) {
        if (notify && listener != null && !listener.onNavigationItemSelected(item)) return;
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setChecked(menu.getItem(i) == item);
            ((BottomNavigationItemView) menuView.getChildAt(i)).refresh();
        }
    }

    public Menu getMenu() { return menu; }

    public int getSelectedItemId() {
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isChecked()) return menu.getItem(i).getItemId();
        return 0;
    }

    public void setSelectedItemId(int id) { MenuItem item = menu.findItem(id); if (item != null) select(item, true); }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener l) { listener = l; }

    public void setItemIconTintList(ColorStateList tint) { iconTint = tint; select(menu.findItem(getSelectedItemId()), false); }

    public void setItemTextColor(ColorStateList color) { textColor = color; select(menu.findItem(getSelectedItemId()), false); }
}
