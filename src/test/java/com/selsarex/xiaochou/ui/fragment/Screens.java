/*
 * Builds a FragmentActivity under Robolectric, adds the library's NavHostFragment to its content
 * view and sets the main navigation graph with a chosen start destination, so a test can open any
 * screen directly. fragment finds a child fragment by its destination id used as a tag, and await
 * pumps the main looper in 20 ms steps.
 */
package com.selsarex.xiaochou.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import com.selsarex.xiaochou.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import me.hgj.jetpackmvvm.navigation.NavHostFragment;
import org.robolectric.Robolectric;

/** Hosts the main graph from a given destination. */
public final class Screens {
    public final NavHostFragment host;
    public final NavController nav;

    public Screens(int start) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new NavHostFragment();
        // commitNow attaches the host synchronously, before getNavController is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.nav_main_graph);
        // The start destination is changed on the inflated graph before setGraph, so the requested
        // screen is the first one created.
        graph.setStartDestination(start);
        nav.setGraph(graph);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    public Fragment fragment(int destination) {
        // Relies on the host tagging each child fragment with its destination id as a string, and
        // returns null when no fragment has that tag.
        return host.getChildFragmentManager().findFragmentByTag(String.valueOf(destination));
    }

    /** Idles the main looper until {@code done} holds or 5 s pass; returns whether it held. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms idling plus a 20 ms sleep make up the 5 s bound. The final check
        // catches a condition that became true during the last sleep.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
