/*
 * Starts WebActivity with URL and title extras and checks three things: the WebView found under
 * webcontent loaded that URL, the toolbar shows the title, and pressing back finishes the
 * activity.
 */
package com.selsarex.xiaochou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    static final String API = ApiHost.API;

    @Test
    public void opensTheCallersPageUnderItsTitleAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.WEB_URL, API + "pages/about")
                .putExtra(WebActivity.WEB_TITLE, "关于我们");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // The WebView can sit at any depth below webcontent, so it is searched for recursively.
        WebView page = findWebView(web.findViewById(R.id.webcontent));
        assertEquals(API + "pages/about", shadowOf(page).getLastLoadedUrl());
        assertEquals("关于我们", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());

        // Back goes through the OnBackPressedDispatcher, and idling the main looper runs the
        // callback before isFinishing is checked.
        web.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the subtree
     * holds none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
