// Stand-in for androidx.appcompat.widget.PopupMenu: the platform PopupMenu.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

/**
 * Extends the platform PopupMenu; androidx's PopupMenu extends Object.
 */
public class PopupMenu extends android.widget.PopupMenu {
    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
