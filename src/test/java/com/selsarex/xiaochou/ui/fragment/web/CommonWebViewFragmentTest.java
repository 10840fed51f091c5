/*
 * Checks under Robolectric that navigating from the login activity's nav graph to the web fragment
 * with a title and a URL loads that URL in the fragment's WebView and puts the title on its
 * toolbar. It also checks that back then returns to the destination the graph started at. Each
 * step is followed by 400 ms of main-looper idling, so posted navigation and fragment work settles
 * before the asserts; find searches the shown fragment's views for the WebView.
 */
package com.selsarex.xiaochou.ui.fragment.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.ui.activity.LoginActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewFragmentTest {
    static final String API = ApiHost.API;

    @Test
    public void aLoginScreenLinkOpensTheGivenPageAndBackReturns() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        NavController nav = Navigation.findNavController(login, R.id.container);
        // Remembered so the final assert can check that back returns here.
        int start = nav.getCurrentDestination().getId();

        Bundle args = new Bundle();
        args.putString(CommonWebViewFragment.WEB_TITLE, "用户协议");
        args.putString(CommonWebViewFragment.WEB_URL, API + "pages/services");
        nav.navigate(R.id.action_go_webFragment, args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(R.id.webFragment, nav.getCurrentDestination().getId());

        // The fragment in R.id.container hosts the graph, and its child manager's primary
        // navigation fragment is the destination now shown.
        Fragment shown = login.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        View root = shown.requireView();
        // Robolectric's ShadowWebView records the URL of the latest loadUrl call, so this checks
        // that WEB_URL was loaded unchanged.
        assertEquals(API + "pages/services", shadowOf(find(root)).getLastLoadedUrl());
        assertEquals("用户协议", ((Toolbar) root.findViewById(R.id.toolbar)).getTitle().toString());

        login.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(start, nav.getCurrentDestination().getId());
    }

    /**
     * Depth-first, returning the first WebView met in child order, or null when the tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
