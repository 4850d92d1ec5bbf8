/*
 * Exercises the finger-pick screen by sending touch events to its layout and checking which
 * circles end up lit. Each test builds a fresh activity in openCorona and destroys it in close.
 * Taps away from the centre place circles, and a tap at the centre presses the start button that
 * onDraw creates. The tests read the layout's private circle list by reflection to count placed
 * and lit circles. The hidden-then-visible action bar marks the end of a pick. The back button's
 * FinishPageEvent is counted by registering the test itself on the default EventBus, only around
 * that click.
 */
package com.elriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.elriro.data.events.FinishPageEvent;
import com.elriro.ui.activity.CoronaActivity;
import com.elriro.ui.widget.Circle;
import com.elriro.ui.widget.CoronaLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The corona finger pick. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CoronaTest {

    private ActivityController<CoronaActivity> controller;
    private CoronaActivity activity;
    private CoronaLayout corona;
    /**
     * Counts FinishPageEvent deliveries while this instance is registered; JUnit makes a new
     * instance for each test, so it starts at zero.
     */
    private int finishEvents;

    /**
     * EventBus calls this only between the register and unregister calls in the back-button test.
     */
    @Subscribe
    public void onFinishPage(FinishPageEvent event) {
        finishEvents++;
    }

    @Before
    public void openCorona() {
        // The two raw sounds are registered before setup, so they are in place when the activity
        // is built.
        RoboSupport.registerSounds(R.raw.roulette, R.raw.selected);
        controller = Robolectric.buildActivity(CoronaActivity.class).setup();
        activity = controller.get();
        // circle_box is the CoronaLayout that every tap and finger event is dispatched to.
        corona = activity.findViewById(R.id.circle_box);
        RoboSupport.idle(0);
        // the start button is made in onDraw
        corona.draw(new Canvas(Bitmap.createBitmap(corona.getWidth(), corona.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @After
    public void close() {
        controller.destroy();
    }

    /**
     * A DOWN then an UP at the same point, both at time 0 with one pointer, so the layout sees a
     * single tap there.
     */
    private void tap(float x, float y) {
        corona.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        corona.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Sends ACTION with fingers at (x, y) pairs; pointer ids 0, 1, ... */
    private void fingers(int action, float... xy) {
        // An odd trailing coordinate is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so in a two-finger event the second finger is id 1.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event carries count pointers; the action value itself must hold the pointer index in
        // its high bits for POINTER_DOWN and POINTER_UP.
        corona.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void tapStart() {
        // The centre of the layout is where the start button is drawn.
        tap(corona.getWidth() / 2f, corona.getHeight() / 2f);
    }

    @SuppressWarnings("unchecked")
    private List<Circle> circles() throws Exception {
        // The field is looked up by the name "circles", so renaming it in CoronaLayout breaks
        // every count in these tests.
        Field field = CoronaLayout.class.getDeclaredField("circles");
        field.setAccessible(true);
        // Field.get hands back the layout's own list object, so later calls see circles added or
        // cleared since.
        return (List<Circle>) field.get(corona);
    }

    private int activeCircles() throws Exception {
        int active = 0;
        for (Circle circle : circles()) {
            active += circle.isActive() ? 1 : 0;
        }
        return active;
    }

    /** Runs the pick to its end: 500 ms, then 21 steps of 200-300 ms. */
    private void pick() {
        tapStart();
        // The action bar is hidden while a pick runs and shown again when it ends.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.action_bar).getVisibility());
        RoboSupport.idle(6000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_bar).getVisibility());
    }

    @Test
    public void twoPlayersStartAndOneCircleStaysLitThenBackPostsFinishPage() throws Exception {
        // Two taps at separate points give two players, the minimum for a pick.
        tap(50, 50);
        tap(300, 50);
        assertEquals(2, circles().size());

        pick();
        assertEquals(1, activeCircles());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the length of the last vibration, 10 ms when the pick
        // settles.
        assertEquals(10, shadowOf(vibrator).getMilliseconds());

        // Registering only around the back click keeps finishEvents to events caused by that
        // click.
        EventBus.getDefault().register(this);
        RoboSupport.click(activity.findViewById(R.id.iv_back));
        EventBus.getDefault().unregister(this);
        assertEquals(1, finishEvents);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onePlayerGetsTheToastAndNothingStartsUntilStartIsTapped() throws Exception {
        tap(50, 50);
        tapStart();
        // With only one circle the start tap is refused with this toast.
        assertEquals("最少需要两个玩家", RoboSupport.latestToast());
        RoboSupport.idle(6000);
        // Even after 6000 ms no circle lit and the bar never hid, so no pick began.
        assertEquals(0, activeCircles());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_bar).getVisibility());

        // the start tap's pointer id goes to the next finger: its lifting is not a start tap
        fingers(MotionEvent.ACTION_DOWN, 300, 50);
        // The second finger goes down at pointer index 1, shifted into the action's index bits.
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 50, 50, 550);
        // POINTER_UP with no index bits lifts pointer 0, the finger at (300, 50), which is not at
        // the start button.
        fingers(MotionEvent.ACTION_POINTER_UP, 300, 50, 50, 550);
        // Three circles: the earlier tap plus one for each finger.
        assertEquals(3, circles().size());
        RoboSupport.idle(6000);
        // Lifting a finger whose id once belonged to the start tap must not start the pick.
        assertEquals(0, activeCircles());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_bar).getVisibility());

        // A real centre tap now starts it with the three players.
        pick();
        assertEquals(1, activeCircles());
    }

    @Test
    public void resetAsksFirstThenClearsAndANewRoundWorks() throws Exception {
        tap(50, 50);
        tap(300, 50);
        tap(50, 550);
        pick();

        // The reset asks in a dialog; cancel leaves all three circles in place.
        RoboSupport.click(activity.findViewById(R.id.reset));
        RoboSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals(3, circles().size());
        RoboSupport.click(activity.findViewById(R.id.reset));
        // Confirming empties the circle list.
        RoboSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(0, circles().size());

        // fewer players than before: the last round's pick must not break the new one
        tap(50, 50);
        // Two players now, where the last round had three.
        tap(300, 50);
        pick();
        assertEquals(1, activeCircles());
    }
}
