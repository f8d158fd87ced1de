/*
 * Shows one full-screen label with the app's display label and version name. onCreate builds the
 * process-wide BA once and a BA for this activity, then raises "globals" and then
 * "activity_create". The static subs reach the views through mostCurrent, so they work only while
 * this instance is current. Unlike rosheta, it raises the create event at once and does not wait
 * for a first layout pass.
 */
package com.alnero.drugexplorer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.lang.ref.WeakReference;

/** The About screen: the app's label and version, from its package info. */
public class about extends AppCompatActivity implements B4AActivity {
    public static about mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    public LabelWrapper _label1 = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // processBA outlives each instance, so it is built and its subs loaded only on the first
        // create in a process; later creates reuse it.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.alnero.drugexplorer",
                    "com.alnero.drugexplorer.about");
            processBA.loadHtSubs(getClass());
        }
        setContentView(this.layout = new BALayout(this));
        activityBA = new BA(this, layout, about.processBA, "com.alnero.drugexplorer", "com.alnero.drugexplorer.about");
        about.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        // "globals" must come first: it creates the LabelWrapper that _activity_create
        // initializes, and without it _label1 would still be null.
        about.processBA.raiseEvent2(null, true, "globals", false, null);
        about.processBA.raiseEvent2(null, true, "activity_create", false, true);
        about.processBA.setActivityPaused(false);
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {}

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance clears mostCurrent, so a late pause from an older instance
        // cannot null out a newer one.
        if (this == mostCurrent) {
            mostCurrent = null;
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        PackageManager pm = BA.applicationContext.getPackageManager();
        PackageInfo info = pm.getPackageInfo(BA.packageName, 0);
        mostCurrent._label1.Initialize(mostCurrent.activityBA, "label1");
        // loadLabel gives the app's display label and versionName its version, joined by a newline
        // so they show on two lines.
        mostCurrent._label1.setText(BA.ObjectToCharSequence(info.applicationInfo.loadLabel(pm) + "\nVersion "
                + info.versionName));
        mostCurrent._label1.setTextSize(22.0F);
        mostCurrent._label1.getObject().setGravity(Gravity.CENTER);
        // Width and height -1 make the label fill the activity, and centre gravity puts the text
        // in its middle.
        mostCurrent._activity.AddView(mostCurrent._label1.getObject(), 0, 0, -1, -1);
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._label1 = new LabelWrapper();
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
