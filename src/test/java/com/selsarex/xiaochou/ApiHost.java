package com.selsarex.xiaochou;

import android.provider.Settings;
import backend.Backend;
import org.robolectric.RuntimeEnvironment;

/**
 * The backend stand-in for the tests: started once per Robolectric sandbox on a loopback port, with
 * the app's API setting pointed at it. Touch {@link #API} before any app network class loads.
 */
public final class ApiHost {
    public static final String API;

    static {
        try {
            // Port 0 lets the system pick a free port; API is the address that comes back.
            API = Backend.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The property is set only after the backend is up, so it never points at a dead port.
        System.setProperty("xiaochou.api", API);
    }

    /** Gives the device the Android ID a real one always has (Robolectric sets none); the app's device id reads it. */
    public static void device() {
        // A fixed ID keeps the app's device id stable across runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    private ApiHost() {}
}
