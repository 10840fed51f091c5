/*
 * Robolectric tests of the specify-apps screen. With nothing saved, turning its switch on opens
 * the app picker, where tapping an installed app saves it. With apps already saved, the switch
 * shows them in place and turning it off hides them. A long-press delete removes one app from the
 * allowed packages. Apps are installed through Robolectric's package manager shadow, and saved
 * lists are written straight into ACache under the key the picker saves to. CacheLibUtil is read
 * to check the switch flag and the allowed package names.
 */
package com.selsarex.xiaochou.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheLibUtil;
import com.selsarex.xiaochou.data.bean.SelectAppBean;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class SpecifyAppFragmentTest {
    static { System.out.println("api " + ApiHost.API); }

    /**
     * Registers a minimal package whose non-localized label is the name the picker lists it under.
     */
    private static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void theSwitchOpensThePickerAndTheChosenAppIsSaved() throws Exception {
        install("com.example.game", "Game");
        install("com.example.chat", "Chat");
        MeHost h = MeHost.open(R.id.specifyAppsFragment);
        CompoundButton sw = h.current().requireView().findViewById(R.id.menuSpecifyApps).findViewById(R.id.sb_switch);
        // With no saved apps, turning the switch on sets the flag and navigates to
        // selectAppsFragment.
        sw.performClick();
        MeHost.idle(50);
        assertTrue(CacheLibUtil.INSTANCE.isCheckedSelectAppBtn());
        assertEquals(R.id.selectAppsFragment, h.nav.getCurrentDestination().getId());

        // The picker fills its list after a delay, so the test idles and then waits for a
        // non-empty adapter.
        MeHost.idle(400);
        RecyclerView list = h.current().requireView().findViewById(R.id.apps_recyclerView);
        MeHost.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Only bound rows count: getChildAdapterPosition >= 0 skips child views that have no
        // adapter position.
        int chat = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getChildAdapterPosition(row) >= 0 && hasText(row, "Chat")) chat = i;
        }
        list.getChildAt(chat).performClick();
        MeHost.idle(50);

        // Going back to specify-apps, the picked package is read back as the only allowed app and
        // its list is shown.
        h.nav.navigateUp();
        MeHost.idle(100);
        assertEquals(R.id.specifyAppsFragment, h.nav.getCurrentDestination().getId());
        assertEquals(Arrays.asList("com.example.chat"), CacheLibUtil.INSTANCE.getAllowedAppPackageName());
        assertEquals(View.VISIBLE, h.current().requireView().findViewById(R.id.listSpecifiedApps).getVisibility());
    }

    /**
     * Depth-first search for a TextView whose text equals s exactly. contentEquals compares
     * against any CharSequence, styled or not.
     */
    private static boolean hasText(View v, String s) {
        if (v instanceof android.widget.TextView) return s.contentEquals(((android.widget.TextView) v).getText());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    /** Stores the apps as the picker saves its choice. */
    private static void save(String... namesAndPackages) {
        // Arguments are read in pairs, name then package: save("Game", "com.example.game") stores
        // one bean. An odd count throws ArrayIndexOutOfBoundsException on the last name.
        java.util.ArrayList<SelectAppBean> apps = new java.util.ArrayList<>();
        for (int i = 0; i < namesAndPackages.length; i += 2) {
            SelectAppBean app = new SelectAppBean();
            app.setAppName(namesAndPackages[i]);
            app.setPackage_ame(namesAndPackages[i + 1]);
            apps.add(app);
        }
        // The list is stored under the ACache key the picker saves its choice to.
        com.selsarex.xiaochou.app.util.ACache.Companion.get(RuntimeEnvironment.getApplication()).put("selected_apps_list", apps);
    }

    @Test
    public void withSavedAppsTheSwitchShowsThemInPlaceAndOffHidesThem() throws Exception {
        save("Game", "com.example.game");
        MeHost h = MeHost.open(R.id.specifyAppsFragment);
        View root = h.current().requireView();
        CompoundButton sw = root.findViewById(R.id.menuSpecifyApps).findViewById(R.id.sb_switch);
        // With saved apps, the switch stays on this screen and shows them instead of opening the
        // picker.
        sw.performClick();
        MeHost.idle(50);
        assertEquals(R.id.specifyAppsFragment, h.nav.getCurrentDestination().getId());
        assertEquals(View.VISIBLE, root.findViewById(R.id.listSpecifiedApps).getVisibility());
        assertEquals(Arrays.asList("com.example.game"), CacheLibUtil.INSTANCE.getAllowedAppPackageName());

        sw.performClick();
        MeHost.idle(50);
        // Turning the switch off clears the flag and hides the list.
        assertEquals(false, CacheLibUtil.INSTANCE.isCheckedSelectAppBtn());
        assertEquals(View.GONE, root.findViewById(R.id.listSpecifiedApps).getVisibility());
    }

    @Test
    public void anAppDeletedByALongPressIsNoLongerAllowed() throws Exception {
        save("Game", "com.example.game", "Chat", "com.example.chat");
        MeHost h = MeHost.open(R.id.specifyAppsFragment);
        View root = h.current().requireView();
        // Turning the switch on shows the saved list, in saved order, so it can be long-pressed.
        root.findViewById(R.id.menuSpecifyApps).findViewById(R.id.sb_switch).performClick();
        MeHost.idle(50);
        assertEquals(Arrays.asList("com.example.game", "com.example.chat"), CacheLibUtil.INSTANCE.getAllowedAppPackageName());

        RecyclerView list = root.findViewById(R.id.listSpecifiedApps);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Long-pressing the Game row opens a popup menu.
            if (list.getChildAdapterPosition(list.getChildAt(i)) >= 0 && hasText(list.getChildAt(i), "Game")) list.getChildAt(i).performLongClick();
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's first item is the delete; its listener is called directly.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // Only the Chat package remains allowed.
        assertEquals(Arrays.asList("com.example.chat"), CacheLibUtil.INSTANCE.getAllowedAppPackageName());
    }
}
