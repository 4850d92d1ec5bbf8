/*
 * Runs the nested Robolectric test class from a plain main method, so the app can start outside a
 * test runner. The test builds the launcher activity, follows the first intent it started, builds
 * that activity from the same intent and hands it to RoboSupport for the screenshot. main then
 * prints any failure traces and turns the JUnit result into the process exit code.
 */
package com.elriro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here: InitApp, then the launcher IndexActivity, then what
 * it opens. Prints the activity on screen and writes its screenshot.
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.elriro.StartApp
 */
public class StartApp {

    public static void main(String[] args) {
        // The default applies only when the property is not already set, so a -D value on the
        // command line still wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 only when every test passed, so a shell or build step can see a failed
        // start.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers fix the screen, so at mdpi the screenshot is 360 by 640 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public static class Run {
        @Test
        public void start() throws Exception {
            Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            System.out.println("Launched: " + index.getClass().getName());
            // Assumes the launcher started an activity with a component; otherwise this throws,
            // the test fails and main exits 1.
            Intent next = shadowOf(index).getNextStartedActivity();
            // Passing next keeps its extras for the opened activity.
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Runs the work the new activity posted within its first second, so the screenshot
            // shows it.
            RoboSupport.idle(1000);
            System.out.println("On screen: " + shown.getClass().getName());
            System.out.println("Screenshot: " + RoboSupport.screenshot(shown, "start"));
        }
    }
}
