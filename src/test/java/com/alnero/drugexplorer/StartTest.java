/*
 * Checks how main starts: the splash panel4 shows first, a touch brings up panel2, panel3 and
 * panel5, and the search widgets sit at fixed fractions of panel2's width. The second test follows
 * timing: the first create ends in a logged error in activity_create and the splash then stays,
 * while after recreate the splash leaves by itself within Launch.idle(3000) and panel2 and
 * imageview13 show.
 */
package com.alnero.drugexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void tapOnSplashShowsSearchScreenPlacedByDesignerScript() throws Exception {
        Launch.main();
        main m = main.mostCurrent;
        assertTrue(m._panel4.getVisible());
        assertFalse(m._panel2.getVisible());
        Launch.touch(m._panel4.getObject());
        assertFalse(m._panel4.getVisible());
        assertTrue(m._panel2.getVisible() && m._panel3.getVisible() && m._panel5.getVisible());
        int w = m._panel2.getWidth();
        // Edges are fractions of panel2's width w. With w = 1000, edit1 spans 50 to 600, spinner1
        // spans 600 to 1000 and label9 spans 700 to 1000; edit1's left must equal the truncated
        // value exactly, the other edges within 1 pixel.
        assertEquals((int) (0.05 * w), m._edit1.getLeft());
        assertEquals((int) (0.6 * w), m._edit1.getLeft() + m._edit1.getWidth(), 1);
        assertEquals((int) (0.6 * w), m._spinner1.getLeft());
        assertEquals(w, m._spinner1.getLeft() + m._spinner1.getWidth(), 1);
        assertTrue(m._label8.getLeft() + m._label8.getWidth() < m._label9.getLeft());
        assertEquals((int) (0.7 * w), m._label9.getLeft(), 1);
        assertEquals(w, m._label9.getLeft() + m._label9.getWidth(), 1);
    }

    @Test
    public void firstCreateStopsAtHiddenCopyAndLaterCreateLeavesSplashAfterThreeSeconds() throws Exception {
        ActivityController<main> c = Launch.main();
        assertTrue(ShadowLog.getLogsForTag("B4A").stream()
                .anyMatch(l -> l.msg.equals("Error occurred in sub: activity_create")));
        // Even 4000 ms after that failed create, the splash is still up.
        Launch.idle(4000);
        assertTrue(main.mostCurrent._panel4.getVisible());
        c.recreate();
        Launch.idle(20);
        main m = main.mostCurrent;
        assertTrue(m._panel4.getVisible());
        Launch.idle(3000);
        assertFalse(m._panel4.getVisible() || m._panel3.getVisible() || m._panel5.getVisible());
        assertTrue(m._panel2.getVisible() && m._imageview13.getVisible());
    }
}
