/*
 * Boots the app in Robolectric against a local Server filled from the JSON data file, then prints
 * which activity the splash screen opens and which controller that activity shows first. The
 * server's base URL goes into a system property before any activity is built, so the network
 * module can read it. The main looper is idled in a polling loop until the splash activity starts
 * another one, and the server is stopped at the end.
 */
package hu.soltavio.predeem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bluelinelabs.conductor.Conductor;

import hu.soltavio.predeem.retrofit.di.module.NetworkModule;
import hu.soltavio.predeem.splash.SplashActivity;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Server;

/**
 * Starts the app in Robolectric against the server stand-in and prints where it gets to. Not part
 * of the test suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Server server = Server.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl());

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Waits at most 500 rounds of 10 ms each and idles the main looper each round so posted
        // work runs. It stops as soon as a started activity is seen, and next stays null if none
        // is.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        System.out.println("Started " + activity.getClass().getSimpleName() + ", which opened "
                + (next == null ? "nothing" : next.getComponent().getShortClassName()));
        if (next != null) {
            // Builds the started activity from its intent's class name and passes the intent
            // itself, so it runs with the same extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Attaching a router to the activity's controller container gives back that
            // container's router, and the first backstack entry is the root controller on screen.
            System.out.println(activity.getClass().getSimpleName() + " shows "
                    + Conductor.attachRouter(activity, activity.findViewById(R.id.controller_container), null)
                    .getBackstack().get(0).controller().getClass().getSimpleName());
        }
        server.stop();
    }
}
