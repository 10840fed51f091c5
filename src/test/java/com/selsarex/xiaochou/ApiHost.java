package com.selsarex.xiaochou;

import backend.Backend;

/**
 * The backend stand-in for the tests: started once per Robolectric sandbox on a loopback port, with
 * the app's API setting pointed at it. Touch {@link #API} before any app network class loads.
 */
public final class ApiHost {
    public static final String API;

    static {
        try {
            API = Backend.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("xiaochou.api", API);
    }

    private ApiHost() {}
}
