// Stand-in for AndroidAutoSize's AutoSizeCompat: re-applies the adapted density to given resources.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSize.adapt(resources);
    }
}
