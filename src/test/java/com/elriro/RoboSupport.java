package com.elriro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elriro.utils.Utils;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps of the Robolectric tests and of the start command. */
public class RoboSupport {

    /**
     * Clicks like a person: after the fast-click interval, then runs what the click posted. The host's
     * clock starts anew in each test while Utils keeps its last click time, so that is cleared first.
     */
    public static void click(View view) {
        // The field is found by name, so renaming it in Utils fails here at run time, not at
        // compile time.
        try {
            Field lastClick = Utils.class.getDeclaredField("lastTimeMillis");
            lastClick.setAccessible(true);
            // The receiver is null because the field is static.
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // This wait must exceed Utils' fast-click interval, or the click may be dropped as too
        // fast.
        idle(1000);
        view.performClick();
        // Zero runs only tasks already due, such as what the click posted, without moving the
        // clock.
        idle(0);
    }

    /** Lets the main looper's clock run on by ms and runs what falls due. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Text of the latest blankj toast. */
    public static String latestToast() {
        // This throws when no toast was shown or the toast view has no android.R.id.message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message))
                .getText().toString();
    }

    /** Tells the host the app's sounds, so that MediaPlayer.create finds them. */
    public static void registerSounds(int... rawIds) {
        for (int id : rawIds) {
            // The URI must match the one MediaPlayer.create builds from a resource id. MediaInfo
            // gives a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.elriro/" + id),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** Draws the activity's window into target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
