/*
 * Drives SplashActivity under Robolectric against a local Backend server reached at ApiHost.API.
 * The tests cover the first-start privacy prompt, version prompts, failed requests and the choice
 * of next screen. Each test seeds CacheUtil flags, builds the activity and then waits by polling,
 * because server replies arrive on other threads: poll advances the main looper in 20 ms steps,
 * sleeps in real time, and fails after 5 s. Popups are found by scanning window roots through
 * WindowManagerGlobal, while dialogs come from ShadowDialog. After each test the backend release
 * is reset to 202512080 and the server is started again if a test stopped it.
 */
package com.selsarex.xiaochou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import backend.Backend;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static final String API = ApiHost.API;
    /**
     * Release string published as the newer server version; it must compare as newer than the one
     * restoreBackend restores.
     */
    static final String NEWER = "202612010";

    @After
    public void restoreBackend() throws Exception {
        // Resets the published release, so a test that set NEWER cannot leave a prompt waiting for
        // the next test.
        Backend.release("202512080", "0");
        // Two tests stop the backend, and a socket probe decides whether it must be started again
        // on the API port.
        if (!backendUp()) Backend.start(URI.create(API).getPort());
    }

    @Test
    public void firstStartAgreeingToPrivacyLoadsBaseInfoAndOpensWelcome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the clock 300 ms so the privacy popup is showing before popupWith looks for it
        // once, with no polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View pop = popupWith(R.id.positiveButton);
        assertTrue(((TextView) pop.findViewById(R.id.tv_title)).getText().toString()
                .contains(splash.getString(R.string.app_name)));

        pop.findViewById(R.id.positiveButton).performClick();
        // Agreeing starts the base-info request, and await polls until the activity has queued a
        // started intent.
        Intent next = await(splash);

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(CacheUtil.INSTANCE.isFirst());
        assertNotNull(CacheUtil.INSTANCE.getBaseInfo());
        assertTrue(splash.isFinishing());
        assertEquals(splash.getColor(R.color.colorBackGround), splash.getWindow().getNavigationBarColor());
    }

    @Test
    public void refusingPrivacyClosesTheAppAndItsLinksOpenThePolicyPages() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View pop = popupWith(R.id.negativeButton);

        TextView content = pop.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        String privacy = splash.getString(R.string.text_privacy);
        // Takes the last occurrence of the privacy label and fires the ClickableSpan that covers
        // its first character.
        int at = text.toString().lastIndexOf(privacy);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/privacy.html", web.getStringExtra(WebActivity.WEB_URL));

        pop.findViewById(R.id.negativeButton).performClick();
        // Two simulated seconds give any delayed finish time to run; afterwards no intent may be
        // queued and the first-start flag must still be set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(CacheUtil.INSTANCE.isFirst());
    }

    @Test
    public void aNewerServerVersionPromptsOnceAndLaterGoesOnToLogin() {
        Backend.release(NEWER, "0");
        CacheUtil.INSTANCE.setFirst(false);
        CacheUtil.INSTANCE.setIsFirstIn(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // awaitPopup polls, because the prompt can only show after the version reply has come back
        // from the backend.
        View prompt = awaitPopup(R.id.negativeButton);
        assertTrue(((TextView) prompt.findViewById(R.id.tv_content)).getText().toString().contains(NEWER));
        // Nothing may be started while the prompt is still open.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        prompt.findViewById(R.id.negativeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), await(splash).getComponent().getClassName());
        assertFalse(CacheUtil.INSTANCE.getVersionUpdate(NEWER));

        // Declined once, the same version is not offered again: the next start goes straight on.
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), await(again).getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateDeclinedRelaunchesTheAppInsteadOfGoingOn() {
        Backend.release(NEWER, "1");
        CacheUtil.INSTANCE.setFirst(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitPopup(R.id.negativeButton).findViewById(R.id.negativeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = await(splash);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The relaunch intent carries FLAG_ACTIVITY_CLEAR_TASK, so the splash starts again on a
        // fresh task instead of stacking on the old one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void baseInfoFailureOffersRetryWhichDropsTheLoginAndGoesOn() throws Exception {
        CacheUtil.INSTANCE.setFirst(false);
        CacheUtil.INSTANCE.setIsFirstIn(false);
        CacheUtil.INSTANCE.setToken("stale");
        // With the backend down the base-info request fails. Its retry comes up as a Dialog, so
        // the test waits on ShadowDialog rather than scanning popups.
        Backend.stop();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Restarted before the retry click so that the repeated request can succeed.
        Backend.start(URI.create(API).getPort());
        dialog.findViewById(R.id.positiveButton).performClick();
        // The click clears the stale token at once, before any reply arrives.
        assertEquals("", CacheUtil.INSTANCE.getToken());
        assertEquals(LoginActivity.class.getName(), await(splash).getComponent().getClassName());
    }

    @Test
    public void aFailedVersionRequestShowsItsMessageThenGoesOn() throws Exception {
        CacheUtil.INSTANCE.setFirst(false);
        CacheUtil.INSTANCE.setIsFirstIn(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The base info has come back (its result waits on the main looper); the version request fails.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(10);
        // Stopped only after a result is queued, so the base-info request has already succeeded
        // and the version request is the one that fails.
        Backend.stop();
        poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Confirming the message dialog lets the splash go on to login.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class.getName(), await(splash).getComponent().getClassName());
    }

    @Test
    public void whereTheSplashGoesNext() {
        // A signed-in user who has seen the guide goes to the main screen.
        CacheUtil.INSTANCE.setFirst(false);
        CacheUtil.INSTANCE.setIsFirstIn(false);
        CacheUtil.INSTANCE.setIsLogin(true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), await(splash).getComponent().getClassName());

        // After a forced relaunch the login screen comes at once, without the base-info request.
        CacheUtil.INSTANCE.setRelaunch(true);
        ActivityController<SplashActivity> relaunched = Robolectric.buildActivity(SplashActivity.class).setup();
        // No network reply is awaited on this path, so 150 ms of idling is enough and the intent
        // is read directly, with no polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent next = shadowOf(relaunched.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // This start consumes the relaunch flag.
        assertFalse(CacheUtil.INSTANCE.isRelaunch());
    }

    /**
     * Opening a connection to the API port is the liveness check, and try-with-resources closes
     * the socket at once.
     */
    private static boolean backendUp() {
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", URI.create(API).getPort())) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Polls until a start intent is queued, then removes it from the shadow's queue, so a later
     * call sees the next intent instead of this one.
     */
    private static Intent await(Activity activity) {
        poll(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View awaitPopup(int id) {
        poll(() -> findPopup(id) != null);
        return findPopup(id);
    }

    /**
     * Looks once without waiting and fails the test when no shown window holds the id.
     */
    private static View popupWith(int id) {
        View pop = findPopup(id);
        assertNotNull("no popup shown", pop);
        return pop;
    }

    /**
     * Checks every attached, shown root window for a view with the given id. When several match,
     * the last one in getViewRootNames order is returned, and null means none matched.
     */
    private static View findPopup(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        View found = null;
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.getParent() != null && root.isShown() && root.findViewById(id) != null) found = root;
        }
        return found;
    }

    /**
     * Each round tests the condition, fails once 5 s of wall time have passed, advances the main
     * looper 20 ms and sleeps 20 ms so background threads can deliver. An interrupt is turned into
     * an AssertionError.
     */
    private static void poll(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
