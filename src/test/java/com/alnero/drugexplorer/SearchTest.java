/*
 * Drives main's search screen through its widgets and checks what listview1 and the detail labels
 * show for a fixed set of drugs. Each test gets a screen from Launch.search(), then changes a text
 * box, spinner or checkbox, or taps something, and reads the result, mostly through names().
 * pick() adds a tap on a list row and Launch.idle(100), because a picked drug's details appear
 * only after that wait. Error paths are checked through the latest alert dialog or through B4A log
 * lines counted by logs().
 */
package com.alnero.drugexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.sql.SQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** main's search screen: search, pick, detail tabs, similar and alternatives, clear and hide, resume. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** First word of each trade name listed in listview1. */
    static String names(main m) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < m._listview1.getSize(); i++) {
            // Keeps only the text before the first space, so "Panadol Extra 500mg Tab" adds
            // "Panadol"; an empty list gives "" after trim, which the tests use to assert that
            // nothing is listed.
            b.append(String.valueOf(m._listview1.GetItem(i)).split(" ")[0]).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * Searches term on a fresh screen and taps the row at position; without the Launch.idle(100)
     * after the tap, the detail labels would still be empty, as
     * pickFillsDetailsAfterItsSleepAndHidesListAndKeyboard shows.
     */
    static main pick(String term, int position) throws Exception {
        main m = Launch.search();
        m._edit1.setText(term);
        // No row view is passed; the position is also given as the id.
        m._listview1.getObject().performItemClick(null, position, position);
        Launch.idle(100);
        return m;
    }

    static long logs(String text) {
        // Counts the B4A-tagged lines that contain text; tests compare the count before and after
        // a step, so lines logged earlier in the test do not matter.
        return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void twoLettersListMatchesInTwoLinesFewerInBothClear() throws Exception {
        main m = Launch.search();
        m._edit1.setText("pa");
        assertEquals("Panadol Paramol Pantadol", names(m));
        ListView lv = m._listview1.getObject();
        // Builds the first row through the adapter: child 0 holds the full trade name, and child 1
        // the price and generic line.
        ViewGroup row = (ViewGroup) lv.getAdapter().getView(0, null, lv);
        assertEquals("Panadol Extra 500mg Tab", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(" Price: 10  -  paracetamol", ((TextView) row.getChildAt(1)).getText().toString());
        assertTrue(m._listview1.getVisible() && m._label18.getVisible() && m._panel3.getVisible()
                && m._panel5.getVisible());
        assertFalse(m._imageview13.getVisible());
        // edittext1 narrows the same search further: with "pa" and "x", only Panadol is left, so a
        // drug must match both boxes.
        m._edittext1.setText("x");
        assertEquals("Panadol", names(m));
        // Back to one letter, the list empties and the list, label18, panel3 and panel5 hide while
        // imageview13 shows, the reverse of the state after "pa".
        m._edit1.setText("p");
        assertEquals("", names(m));
        assertFalse(m._listview1.getVisible() || m._label18.getVisible() || m._panel3.getVisible()
                || m._panel5.getVisible());
        assertTrue(m._imageview13.getVisible());
    }

    /** Each row: spinner1 field, edit1, spinner3 field, edittext1, checkbox2, the trade names listed. */
    @Test
    public void fieldsNonePricesAndContains() throws Exception {
        main m = Launch.search();
        Object[][] cases = {
            {1, "para", 0, "pan", false, "Panadol Pantadol"},
            {0, "pa", 7, "zz", false, "Panadol Paramol Pantadol"},
            {0, "dol", 7, "", false, ""},
            {0, "dol", 7, "", true, "Panadol Pantadol"},
            {0, "", 0, "dol", true, "Panadol Pantadol"},
            {5, "15.5", 7, "", false, "Paramol"},
            {0, "", 5, "15", false, ""},
            {6, "15", 7, "", false, "Brufen"},
            {0, "", 6, "8.5", false, "Panadol"},
            {5, "", 1, "amox", false, "Amoxil Emox Ibiamox"},
            {6, "", 1, "amox", false, "Amoxil Emox Ibiamox"},
            {0, "ce", 5, "", false, "Cetal"},
            {0, "ce", 6, "", false, "Cetal"},
        };
        // Settings are applied in this order and names(m) is read only after edittext1, the last
        // one, so the asserted list reflects all five values; a failing row names itself through
        // Arrays.toString, e.g. "[1, para, 0, pan, false, Panadol Pantadol]".
        for (Object[] c : cases) {
            // Rows three and four differ only in checkbox2: with it, "dol" goes from listing
            // nothing to listing Panadol and Pantadol.
            m._checkbox2.setChecked((Boolean) c[4]);
            m._spinner1.getObject().setSelection((Integer) c[0]);
            m._spinner3.getObject().setSelection((Integer) c[2]);
            m._edit1.setText((String) c[1]);
            m._edittext1.setText((String) c[3]);
            assertEquals(java.util.Arrays.toString(c), c[5], names(m));
        }
    }

    @Test
    public void failingQueryShowsItsErrorInMessageBox() throws Exception {
        main m = Launch.search();
        // Replaces the shared static _drugdb with a database opened from empty.db, which has no
        // drugs table, so the query started by setting edit1 fails.
        main._drugdb = new SQL();
        main._drugdb.Initialize(m.getFilesDir().toString(), "empty.db", true);
        m._edit1.setText("pa");
        // The SQLite error text reaches the user through the most recent alert dialog instead of
        // escaping the setText call.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("no such table: drugs"));
    }

    @Test
    public void pickFillsDetailsAfterItsSleepAndHidesListAndKeyboard() throws Exception {
        main m = Launch.search();
        m._edit1.setText("pa");
        InputMethodManager ime = m.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so that the pick's hiding of it can be observed.
        ime.showSoftInput(m._edit1.getObject(), 0);
        m._listview1.getObject().performItemClick(null, 1, 1);
        // Right after the tap, nothing is filled in and the keyboard is still up; both change only
        // after Launch.idle(100).
        assertEquals("", m._label7.getText());
        assertTrue(shadowOf(ime).isSoftInputVisible());
        Launch.idle(100);
        assertFalse(shadowOf(ime).isSoftInputVisible());
        // Row 1 is Paramol; joining seven labels with "|" checks trade name, generic name, price
        // and four more fields in one comparison.
        assertEquals("Paramol 500mg Tab|paracetamol|15.5|13|analgesic antipyretic|Misr Pharma|Oral",
                String.join("|", m._label7.getText(), m._label21.getText(), m._label8.getText(),
                        m._label9.getText(), m._label10.getText(), m._label13.getText(), m._label24.getText()));
        assertFalse(m._listview1.getVisible() || m._label18.getVisible());
    }

    static void tab(LabelWrapper label, boolean on) {
        // A highlighted tab is bold on rgb(220, 230, 221), an unhighlighted one normal on rgb(240,
        // 240, 240); the cast throws ClassCastException if the background is not a plain
        // ColorDrawable.
        assertEquals(on ? Typeface.BOLD : Typeface.NORMAL, label.getTypeface().getStyle());
        assertEquals(on ? Color.rgb(220, 230, 221) : Color.rgb(240, 240, 240),
                ((ColorDrawable) label.getBackground()).getColor());
    }

    @Test
    public void tabsShowCompositionAndDosageHighlightingTappedOne() throws Exception {
        main m = pick("pa", 0);
        m._label19.getObject().performClick();
        assertEquals("Paracetamol 500 mg$Caffeine 65 mg", m._label11.getText());
        tab(m._label19, true);
        tab(m._label20, false);
        tab(m._label6, false);
        // Tapping label20 moves both the label11 text and the highlight, and label6 stays off in
        // both cases.
        m._label20.getObject().performClick();
        assertEquals("1-2 tablets every 4-6 hours, max 8 tablets daily.", m._label11.getText());
        tab(m._label20, true);
        tab(m._label19, false);
        tab(m._label6, false);
    }

    @Test
    public void similarBySameGenericAlternativesBySamePharmacology() throws Exception {
        main m = pick("br", 0);
        // For Brufen, label123 lists only Brufen itself and brings the list and label18 back over
        // the details.
        m._label123.getObject().performClick();
        assertEquals("Brufen", names(m));
        assertTrue(m._listview1.getVisible() && m._label18.getVisible());
        // label456 lists Brufen and Voltaren; with checkbox1 checked, the same tap lists only
        // Brufen.
        m._label456.getObject().performClick();
        assertEquals("Brufen Voltaren", names(m));
        m._checkbox1.setChecked(true);
        m._label456.getObject().performClick();
        assertEquals("Brufen", names(m));
    }

    @Test
    public void similarByTradeNameOrCheaperByPriceAndNothingWithoutPick() throws Exception {
        main m = pick("ce", 0);
        // For Cetal, label123 lists four drugs; with checkbox1 checked, both the set and the order
        // change, to Panadol Paramol Cetal.
        m._label123.getObject().performClick();
        assertEquals("Cetal Panadol Pantadol Paramol", names(m));
        // Cetal's composition still shows, so listing similar drugs keeps the picked drug.
        m._label19.getObject().performClick();
        assertEquals("Paracetamol 250 mg per 5 ml suspension.", m._label11.getText());
        m._checkbox1.setChecked(true);
        m._label123.getObject().performClick();
        assertEquals("Panadol Paramol Cetal", names(m));

        // A new screen on which only a search ran and no drug was picked.
        m = Launch.search();
        m._edit1.setText("pa");
        long before = logs("NumberFormatException");
        m._label123.getObject().performClick();
        m._label456.getObject().performClick();
        assertEquals("Panadol Paramol Pantadol", names(m));
        assertTrue(m._listview1.getVisible() && m._label18.getVisible());
        // Each of the two taps logs one NumberFormatException and leaves the search list as it
        // was, hence before + 2.
        assertEquals(before + 2, logs("NumberFormatException"));
    }

    @Test
    public void clearButtonsSpinnerPicksAndTapsThatHideList() throws Exception {
        main m = Launch.search();
        m._edit1.setText("para");
        assertEquals("Paramol", names(m));
        // Changing spinner1 keeps the text in edit1 and reruns the search: "para" then lists four
        // drugs instead of one.
        m._spinner1.getObject().setSelection(1);
        assertEquals("para", m._edit1.getText());
        assertEquals("Panadol Paramol Pantadol Cetal", names(m));
        m._imageview8.getObject().performClick();
        // Concatenating the text and the names checks that both are empty in one assertion.
        assertEquals("", m._edit1.getText() + names(m));
        assertFalse(m._listview1.getVisible());
        m._edittext1.setText("para");
        assertEquals("Paramol", names(m));
        m._spinner3.getObject().setSelection(1);
        assertEquals("para", m._edittext1.getText());
        assertEquals("Panadol Paramol Pantadol Cetal", names(m));
        m._imageview9.getObject().performClick();
        assertEquals("", m._edittext1.getText() + names(m));
        assertFalse(m._listview1.getVisible());
        // Four other actions that must each hide the list and label18: spinner2 set to position 3,
        // and taps on label1, panel2 and panel5.
        Runnable[] hide = {() -> m._spinner2.getObject().setSelection(3), m._label1.getObject()::performClick,
            m._panel2.getObject()::performClick, m._panel5.getObject()::performClick};
        for (Runnable r : hide) {
            // Searching again before each action makes the list visible, so each hide starts from
            // the same state.
            m._edit1.setText("pa");
            assertTrue(m._listview1.getVisible() && m._label18.getVisible());
            r.run();
            assertFalse(m._listview1.getVisible() || m._label18.getVisible());
        }
    }

    @Test
    public void resumeFromBookmarksSearchesLastTermAndPicksFirst() throws Exception {
        ActivityController<main> c = Launch.main();
        // Leaves the splash panel4 first, then sets the two statics that the pause and resume
        // below act on.
        Launch.touch(main.mostCurrent._panel4.getObject());
        main._searchterm1 = "pa";
        main._returnfrombookmarks = true;
        long before = logs("NullPointerException");
        // With _returnfrombookmarks set, pausing and resuming reruns the search for _searchterm1
        // and, after Launch.idle(100), shows the first row, Panadol Extra 500mg Tab.
        c.pause().resume();
        Launch.idle(100);
        main m = main.mostCurrent;
        assertEquals("pa", m._edit1.getText());
        assertEquals("Panadol Extra 500mg Tab", m._label7.getText());
        assertFalse(main._returnfrombookmarks || m._listview1.getVisible());
        // The flag ends false, and this path logs exactly one NullPointerException.
        assertEquals(before + 1, logs("NullPointerException"));
    }
}
