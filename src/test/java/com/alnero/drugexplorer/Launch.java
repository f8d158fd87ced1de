/*
 * Builds main with Robolectric after resetting the statics a new process would start with, so each
 * test sees a first launch. search then taps the splash panel. idle advances the paused main
 * looper by simulated time, running posted and delayed tasks such as the 5 ms layout polls.
 */
package com.alnero.drugexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.Msgbox;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Launches main as Android does, from a fresh process each time, and drives it as a user. */
final class Launch {
    private Launch() {}

    static ActivityController<main> main() throws Exception {
        main.processBA = null;
        main.isFirst = true;
        main.mostCurrent = null;
        main.afterFirstLayout = false;
        main.previousOne = null;
        // processGlobalsRun is private in main, so it is reset through reflection.
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        // The static Msgbox.visible field is cleared the same way, so no dialog state carries over
        // from an earlier test.
        Field dialog = Msgbox.class.getDeclaredField("visible");
        dialog.setAccessible(true);
        dialog.set(null, null);
        rosheta.processBA = null;
        rosheta.isFirst = true;
        about.processBA = null;
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        idle(20);
        return c;
    }

    /** Launches main and taps the splash, as a user does on a first run. */
    static main search() throws Exception {
        main();
        touch(main.mostCurrent._panel4.getObject());
        idle(20);
        return main.mostCurrent;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN at (10, 10) is sent; a press without a release is enough for search()
        // to pass the splash.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }
}
