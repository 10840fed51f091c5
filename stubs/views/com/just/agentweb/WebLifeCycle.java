// Stand-in for com.just.agentweb.WebLifeCycle.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();
    void onPause();
    void onDestroy();
}
