// Stand-in for the UC crash SDK: keeps the custom info, reports nothing.
package com.uc.crashsdk.export;

import android.os.Bundle;

public final class CrashApi {
    private static final CrashApi INSTANCE = new CrashApi();
    private final Bundle info = new Bundle();

    public static CrashApi getInstance() { return INSTANCE; }

    public void updateCustomInfo(Bundle data) { info.putAll(data); }
}
