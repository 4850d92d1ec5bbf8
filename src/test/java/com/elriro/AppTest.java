/*
 * Drives the start page, the home screen buttons, the popup after a page finishes, and the page
 * stack kept by ActivityManager. RecordingAd is installed as the ad class before each test, and
 * its static calls list records which ad methods ran, in order.
 */
package com.elriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.draveto.module.smartad.BaseAd;
import com.draveto.module.smartad.LoadNativeListener;
import com.draveto.module.smartad.LoadPopupListener;
import com.draveto.module.smartad.LoadRewardListener;
import com.draveto.module.smartad.ShowPopupListener;
import com.draveto.module.smartad.ShowRewardListener;
import com.draveto.module.smartad.SmartAd;
import com.draveto.module.smartapp.style.defaultstyle.SettingsActivity;
import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;
import com.elriro.data.events.FinishPageEvent;
import com.elriro.ui.activity.CoronaActivity;
import com.elriro.ui.activity.MainActivity;
import com.elriro.ui.activity.PayMainActivity;
import com.elriro.ui.activity.TurntableActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The start and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** An ad platform that records what the app asks of it; its splash is enabled. */
    public static class RecordingAd extends BaseAd {
        /**
         * Static, because the framework builds its own instance from refClass and the tests read
         * the calls through the class.
         */
        static final List<String> calls = new ArrayList<>();

        public String getPlatformName() { return "recording"; }
        public void loadBanner(String position, ViewGroup container) { calls.add("loadBanner " + position); }
        public void loadPopup(String position, LoadPopupListener listener) { calls.add("loadPopup " + position); }
        public boolean showPopup(String position, ShowPopupListener listener) {
            calls.add("showPopup " + position);
            // Reports the popup as done right away, so code waiting on that callback moves on
            // within the test.
            listener.onTaskDone(true);
            return true;
        }
        public boolean isRewardEnable(String position) { return false; }
        public void loadReward(String position, LoadRewardListener listener) { }
        public boolean showReward(String position, ShowRewardListener listener) { return false; }
        public void loadNative(String position, int width, int count, LoadNativeListener listener) { }
        public boolean isSplashEnable(String position, Activity activity) { return true; }
        public boolean showSplash(Activity activity) {
            calls.add("showSplash " + activity.getClass().getSimpleName());
            // Starting a marker intent makes the splash's place in the start order visible to the
            // test.
            activity.startActivity(new Intent("splash"));
            return true;
        }
    }

    @Before
    public void useRecordingAd() {
        // Clearing first keeps calls left over from an earlier test out of the index checks.
        RecordingAd.calls.clear();
        SmartAd.getAdConfig().refClass = RecordingAd.class;
    }

    @Test
    public void startShowsLoadingAndSplashThenOpensMainActivity() {
        // The splash and main screen assertions just after setup require the init callback to have
        // run by then.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();

        assertTrue(index.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof StartLoadingFragment);
        assertTrue(RecordingAd.calls.contains("showSplash IndexActivity"));
        // the splash, started last, stands over the main screen
        assertEquals("splash", shadowOf(index).getNextStartedActivity().getAction());
        // getNextStartedActivity gives back the latest start first, so the main activity comes out
        // after the splash.
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(index.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirPagesAndAFinishedPageAsksForThePopup() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The buttons and their pages are paired by index, so the two arrays must stay in the same
        // order.
        int[] buttons = {R.id.turntable, R.id.corona, R.id.pay, R.id.setting};
        Class<?>[] pages = {TurntableActivity.class, CoronaActivity.class, PayMainActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            RoboSupport.click(main.findViewById(buttons[i]));
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Calls made while the home screen started are cleared so that index 0 is the first one
        // the event causes.
        RecordingAd.calls.clear();
        EventBus.getDefault().post(new FinishPageEvent());
        RoboSupport.idle(0);
        // The homepage interstitial is shown first and only then loaded again.
        assertEquals("showPopup ad_interstitial_homepage", RecordingAd.calls.get(0));
        assertEquals("loadPopup ad_interstitial_homepage", RecordingAd.calls.get(1));
        controller.destroy();
    }

    @Test
    public void activityManagerFinishesThePagesAboveATarget() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<PayMainActivity> pay = Robolectric.buildActivity(PayMainActivity.class).setup();
        ActivityController<CoronaActivity> corona = Robolectric.buildActivity(CoronaActivity.class).setup();
        // Each setup activity goes on top of the tracked stack, so the last one set up is the top.
        assertSame(corona.get(), ActivityManager.getInstance().getTopActivity());

        // Finishes every page above main but not main itself, and main becomes the top.
        ActivityManager.getInstance().finishAllTopTargetActivity(main.get());
        assertTrue(pay.get().isFinishing() && corona.get().isFinishing());
        assertFalse(main.get().isFinishing());
        assertSame(main.get(), ActivityManager.getInstance().getTopActivity());

        // A null target finishes every remaining page, main included.
        ActivityManager.getInstance().finishAllTopTargetActivity(null);
        assertTrue(main.get().isFinishing());
        corona.destroy();
        pay.destroy();
        main.destroy();
    }
}
