// Stand-in for AndroidAutoSize: density set so the screen width equals the manifest's design_width_in_dp.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {
    private static float designWidthDp = -1;

    private static float designWidthDp() {
        if (designWidthDp < 0) {
            designWidthDp = 0;
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                ApplicationInfo info = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) designWidthDp = info.metaData.getInt("design_width_in_dp", 0);
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | RuntimeException e) {
                designWidthDp = 0;
            }
        }
        return designWidthDp;
    }

    /** Without a design width in the manifest the resources are left as the system made them. */
    static void adapt(Resources resources) {
        float width = designWidthDp();
        if (width <= 0) return;
        DisplayMetrics dm = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = dm.widthPixels / width;
        set(dm, density, density * system.scaledDensity / system.density, (int) (density * 160));
    }

    /** Puts the system's own density back; like the library, it needs the activity. */
    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        set(activity.getResources().getDisplayMetrics(), system.density, system.scaledDensity, system.densityDpi);
    }

    private static void set(DisplayMetrics dm, float density, float scaledDensity, int densityDpi) {
        dm.density = density;
        dm.scaledDensity = scaledDensity;
        dm.densityDpi = densityDpi;
    }
}
