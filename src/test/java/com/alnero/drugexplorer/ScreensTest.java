/*
 * Robolectric checks of rosheta and about, both reached from main's drawer. started pops the next
 * intent main started and asserts its target class. rows renders each list item through the
 * adapter to read both text lines. The prescription test replays search, pick, totals, generic
 * search, clear and back in one rosheta instance.
 */
package com.alnero.drugexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ListViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static Intent started(main m, Class<?> screen) {
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Both lines of each item, as the list shows them. */
    static String rows(ListViewWrapper w) {
        ListView lv = w.getObject();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView builds each row as the list would, with child 0 holding the first line and
            // child 1 the second.
            ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            s.append(((TextView) row.getChildAt(0)).getText()).append(';')
                    .append(((TextView) row.getChildAt(1)).getText()).append('|');
        }
        return s.toString();
    }

    @Test
    public void prescriptionListsDrugsAndTotalsThePicked() throws Exception {
        main m = Launch.search();
        // Drawer item 3 and then imageview11 each start rosheta, and the activity is built from
        // the second intent.
        m._listview7.getObject().performItemClick(null, 3, 3);
        started(m, rosheta.class);
        m._imageview11.getObject().performClick();
        rosheta r = Robolectric.buildActivity(rosheta.class, started(m, rosheta.class)).setup().get();
        Launch.idle(20);
        int h = r.layout.getHeight(), below = r._edit1.getTop() + r._edit1.getHeight();
        View panel1 = (View) r._listview2.getObject().getParent();
        assertEquals(below, r._listview1.getTop());
        // listview1 runs from just below edit1 to 80% of the layout height, and panel1 to 85%,
        // allowing 1 px for rounding. For a height of 800 these are 640 and 680.
        assertEquals((int) (0.8 * h), r._listview1.getTop() + r._listview1.getHeight(), 1);
        assertEquals(below, panel1.getTop());
        assertEquals((int) (0.85 * h), panel1.getBottom(), 1);
        assertTrue(panel1.isShown() && r._edit1.getObject().isShown());
        assertFalse(r._listview1.getVisible());
        assertEquals("Trade Name", r._spinner1.getObject().getItemAtPosition(0));
        assertEquals("Generic Name", r._spinner1.getObject().getItemAtPosition(1));
        assertEquals(" Drugs: 0   -   Total Price: 0", r._label2.getText());

        // "pa" matches three trade-name prefixes, listed in trade-name order; "p" is under two
        // characters and empties the list.
        r._edit1.setText("pa");
        assertTrue(r._listview1.getVisible());
        assertEquals("Panadol Extra 500mg Tab; Price: 10|Pantadol 1g IV Infusion; Price: 30|"
                + "Paramol 500mg Tab; Price: 15.5|", rows(r._listview1));
        r._edit1.setText("p");
        assertFalse(r._listview1.getVisible());
        assertEquals(0, r._listview1.getSize());
        r._edit1.setText("pan");
        r._listview1.getObject().performItemClick(null, 0, 0);
        assertFalse(r._listview1.getVisible());
        r._edit1.setText("para");
        // Two picks priced 10 and 15.5 give a count of 2 and a total of 25.5.
        r._listview1.getObject().performItemClick(null, 0, 0);
        assertEquals("Panadol Extra 500mg Tab; Price: 10|Paramol 500mg Tab; Price: 15.5|", rows(r._listview2));
        assertEquals(" Drugs: 2   -   Total Price: 25.5", r._label2.getText());

        // Generic mode matches inside the name, so "cillin" finds three drugs.
        r._spinner1.getObject().setSelection(1);
        r._edit1.setText("cillin");
        assertEquals(3, r._listview1.getSize());
        assertEquals("Amoxil 500mg Cap", r._listview1.GetItem(0));
        View clear = null; // imageview8, the one image the layout shows
        // The clear button is found as the only ImageView shown in the layout.
        for (int i = 0; i < r.layout.getChildCount(); i++) {
            View v = r.layout.getChildAt(i);
            if (v instanceof ImageView && v.isShown()) {
                clear = v;
            }
        }
        clear.performClick();
        assertEquals("", r._edit1.getText());
        assertEquals(0, r._listview1.getSize());

        // A full back press, down then up, is sent before checking that rosheta finishes.
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(r.isFinishing());
    }

    @Test
    public void drawerAboutShowsLabelAndVersion() throws Exception {
        main m = Launch.search();
        m._listview7.getObject().performItemClick(null, 5, 5);
        // The about screen is built from the intent that drawer item 5 started, and its label
        // shows the app label and version on two lines.
        about a = Robolectric.buildActivity(about.class, started(m, about.class)).setup().get();
        assertEquals("Drug Explorer\nVersion 1.0", a._label1.getText());
        assertTrue(a._label1.getObject().isShown());
    }
}
