/*
 * Lets the user search main's drug database by trade or generic name and add matches to a
 * prescription, which keeps a count and a total price. onCreate posts WaitForLayout, which polls
 * until the layout has a width and then calls afterFirstLayout to raise "globals" and
 * "activity_create". Each text change reruns the query into the shared static cursor and fills
 * listview1. A click there reads the clicked row from that same cursor, adds it to listview2 and
 * adds its price to the totals.
 */
package com.alnero.drugexplorer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/** Prescription Pricing: the drugs picked from main's database, with their count and total price. */
public class rosheta extends AppCompatActivity implements B4AActivity {
    public static SQL.CursorWrapper _drugcursor;
    /**
     * True once WaitForLayout has fired; onCreate resets it so each new instance waits for its own
     * layout.
     */
    static boolean afterFirstLayout;
    /**
     * Sent as the first-time flag to "activity_create": true only for the first create in the
     * process and false after that.
     */
    static boolean isFirst = true;
    public static rosheta mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    public EditTextWrapper _edit1 = null;
    public SpinnerWrapper _spinner1 = null;
    public ListViewWrapper _listview1 = null;
    public ListViewWrapper _listview2 = null;
    public LabelWrapper _label2 = null;
    public int _drugcount = 0;
    public double _totalprice = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.alnero.drugexplorer",
                    "com.alnero.drugexplorer.rosheta");
            processBA.loadHtSubs(getClass());
        }
        // The activity stays marked paused until afterFirstLayout has raised the create events.
        processBA.setActivityPaused(true);
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; only the
        // current one builds its BA and raises events.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, rosheta.processBA, "com.alnero.drugexplorer", "com.alnero.drugexplorer.rosheta");
        rosheta.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        // "globals" must run first: it creates the wrappers and zeroes the count and total that
        // the later subs use.
        rosheta.processBA.raiseEvent2(null, true, "globals", false, null);
        BA.LogInfo("** Activity (rosheta) Create " + (isFirst ? "(first time)" : "") + " **");
        rosheta.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        rosheta.processBA.setActivityPaused(false);
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {}

    @Override
    public void onPause() {
        super.onPause();
        if (this == mostCurrent) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // activityBA is null until afterFirstLayout has run, so a resume before the first layout
        // leaves the activity paused.
        if (activityBA != null) {
            processBA.setActivityPaused(false);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("rosheta", mostCurrent.activityBA);
        // Index 0 is trade-name search and index 1 is generic-name search, matching the check in
        // _edit1_textchanged.
        mostCurrent._spinner1.Add("Trade Name");
        mostCurrent._spinner1.Add("Generic Name");
        mostCurrent._listview1.setVisible(false);
        _showtotal();
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._edit1 = new EditTextWrapper();
        mostCurrent._spinner1 = new SpinnerWrapper();
        mostCurrent._listview1 = new ListViewWrapper();
        mostCurrent._listview2 = new ListViewWrapper();
        mostCurrent._label2 = new LabelWrapper();
        mostCurrent._drugcount = 0;
        mostCurrent._totalprice = 0;
        return "";
    }

    public static String _process_globals() throws Exception {
        _drugcursor = new SQL.CursorWrapper();
        return "";
    }

    public static String _edit1_textchanged(String _old, String _new) throws Exception {
        mostCurrent._listview1.Clear();
        mostCurrent._listview1.setVisible(false);
        // With fewer than two characters the list stays cleared and hidden: "p" shows nothing,
        // while "pa" runs the query.
        if (_new.length() < 2) {
            return "";
        }
        // Trade-name mode matches a prefix ("pa" becomes "pa%"), and generic mode matches anywhere
        // ("cillin" becomes "%cillin%"). Both sort by trade name and pass the text as a bound
        // parameter.
        String query = "SELECT * FROM drugs WHERE Trade_Name LIKE ? ORDER BY Trade_Name";
        String param = _new + "%";
        if (mostCurrent._spinner1.getSelectedIndex() == 1) {
            query = "SELECT * FROM drugs WHERE Generic_Name LIKE ? ORDER BY Trade_Name";
            param = "%" + _new + "%";
        }
        // The cursor is kept static because _listview1_itemclick reads the clicked row from it by
        // position.
        _drugcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._drugdb.ExecQuery2(query, new String[]{param}));
        for (int row = 0; row < _drugcursor.getRowCount(); row++) {
            _drugcursor.setPosition(row);
            mostCurrent._listview1.AddTwoLines(BA.ObjectToCharSequence(_drugcursor.GetString("Trade_Name")),
                    BA.ObjectToCharSequence(" Price: " + _drugcursor.GetString("Price")));
        }
        mostCurrent._listview1.setVisible(_drugcursor.getRowCount() > 0);
        return "";
    }

    public static String _listview1_itemclick(int _position, Object _value) throws Exception {
        // The click position equals the cursor row, because listview1 was filled with one item per
        // row in order.
        _drugcursor.setPosition(_position);
        mostCurrent._listview2.AddTwoLines(BA.ObjectToCharSequence(_drugcursor.GetString("Trade_Name")),
                BA.ObjectToCharSequence(" Price: " + _drugcursor.GetString("Price")));
        mostCurrent._drugcount = mostCurrent._drugcount + 1;
        // The price column is parsed as a number. Picking drugs priced 10 and 15.5 gives a count
        // of 2 and a total of 25.5.
        mostCurrent._totalprice = mostCurrent._totalprice + Double.parseDouble(_drugcursor.GetString("Price"));
        mostCurrent._listview1.setVisible(false);
        _showtotal();
        return "";
    }

    public static String _imageview8_click() throws Exception {
        // Emptying the text runs the text-changed sub with a short string, which clears and hides
        // listview1.
        mostCurrent._edit1.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    public static String _showtotal() throws Exception {
        // NumberToString prints whole numbers without decimals, so an empty prescription reads
        // "Total Price: 0".
        mostCurrent._label2.setText(BA.ObjectToCharSequence(" Drugs: " + BA.NumberToString(mostCurrent._drugcount)
                + "   -   Total Price: " + BA.NumberToString(mostCurrent._totalprice)));
        return "";
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops if the layout step already ran or no instance is current, for example after a
            // pause.
            if (rosheta.afterFirstLayout || rosheta.mostCurrent == null) {
                return;
            }
            // A zero width means the first layout pass has not happened yet, so it checks again in
            // 5 ms.
            if (rosheta.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured size before the create event loads views into
            // the layout.
            rosheta.mostCurrent.layout.getLayoutParams().height = rosheta.mostCurrent.layout.getHeight();
            rosheta.mostCurrent.layout.getLayoutParams().width = rosheta.mostCurrent.layout.getWidth();
            rosheta.afterFirstLayout = true;
            rosheta.mostCurrent.afterFirstLayout();
        }
    }
}
