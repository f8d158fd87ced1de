/*
 * Runs the main screen of a drug lookup app on the BA event runtime. The Android lifecycle methods
 * at the top forward each event to processBA, which dispatches it to the static underscore
 * handlers further down. On the first create, the screen copies the drug, settings and picture
 * databases into internal storage. After that, every change in either search box rebuilds a
 * parameterised query over the drugs table and fills two parallel list views from the resulting
 * cursor. Tapping a row moves that shared cursor to the row and copies its columns into detail
 * labels, and later actions reuse the same cursor to list similar or same-class drugs, save a
 * bookmark, share the list or open web searches. State lives in static fields shared by all
 * handlers, and mostCurrent must point at the live instance before any handler touches a view.
 */
package com.alnero.drugexplorer;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.util.BClipboard;

import com.maximus.id.id;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can collect menu items and raise events into this
 * screen. The static fields outlive any single instance and are shared by every handler below.
 */
public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Holds picture rows whose name starts with _picprefix. It is closed and replaced each time a
     * drug is selected, and again on resume while a drug is shown.
     */
    public static SQL.CursorWrapper _piccursor;
    public static SQL _picdb;
    /**
     * Opened on the first create from the copy placed in internal storage. Every drug query in
     * this class runs against it.
     */
    public static SQL _drugdb;
    /**
     * Shared by the search, similar and alternative queries and by the detail, tab and bookmark
     * handlers. Its row order matches the item order of _listview1 and _listview2, and its current
     * row is taken to be the drug on display.
     */
    public static SQL.CursorWrapper _drugcursor;
    /**
     * Text of the first search box at the last search. It is cleared when both boxes are under two
     * characters, and written back into edit1 on resume from bookmarks and when spinner1 changes.
     */
    public static String _searchterm1 = "";
    /**
     * One-shot startup timer: _activity_create starts it with a 3000 ms interval, and _timer1_tick
     * disables it on its first tick.
     */
    public static Timer _startuptimer;
    /**
     * Set to every URL this screen hands to the browser, including the fixed drawer links.
     */
    public static String _lasturl = "";
    /**
     * Settings database copied only when absent, so its fav table keeps the bookmarks that
     * _imageview6_click inserts.
     */
    public static SQL _settingdb;
    public static SQL.CursorWrapper _settingcursor;
    /**
     * Text of the second search box at the last search, reset and restored in the same places as
     * _searchterm1.
     */
    public static String _searchterm2 = "";
    /**
     * Scratch copy of the detail text while '$' markers are turned into line breaks after a row is
     * picked.
     */
    public static String _infotext = "";
    public static String _drugname = "";
    /**
     * Price of the shown drug, parsed from label8. It is the upper bound when checkbox1 limits
     * similar or alternative drugs to cheaper ones.
     */
    public static double _drugprice;
    /**
     * Pharmacology text of the shown drug, used as the match term for alternatives.
     */
    public static String _pharmacologyfilter = "";
    /**
     * Computed from the shown trade name through the string helper, then matched as a prefix
     * against the pic table's name column.
     */
    public static String _picprefix = "";
    public static Phone.PhoneIntents _phoneintents;
    /**
     * Complete SQL text of the last query built by _runsearch: _sqlselectprefix plus both where
     * clauses.
     */
    public static String _fullsql = "";
    public static String _sqlselectprefix = "";
    /**
     * First condition, chosen from spinner1, with its bound value in _queryparam1.
     */
    public static String _whereclause1 = "";
    /**
     * Second condition, always starting with " AND ", chosen from spinner3, with its bound value
     * in _queryparam2.
     */
    public static String _whereclause2 = "";
    public static String _queryparam1 = "";
    public static String _queryparam2 = "";
    public static String _selectedtradename = "";
    /**
     * Set when the drawer's Bookmarks entry is opened. _activity_resume consumes and clears it to
     * restore the search and select the first row.
     */
    public static boolean _returnfrombookmarks;
    /**
     * Set to true before starting the picture, pricing or about screens.
     */
    public static boolean _openingsubpage;
    public static int _sparecount4;
    public static int _sparecount5;
    public static int _sparecount6;
    /**
     * Mode of the list on screen: 0 for a box search, 1 for same generic name, 2 for same
     * pharmacology. _label18_click uses it to pick the header of the shared text.
     */
    public static int _searchmode;
    /**
     * Checked by the row-click coroutine after its short sleep, so that a click arriving while the
     * list is being shared does not change the selected drug.
     */
    public static boolean _sharinginprogress;
    /**
     * Set once WaitForLayout has seen a measured root layout. It stops further polling and is
     * reset on every onCreate.
     */
    static boolean afterFirstLayout;
    /**
     * Caches three key parts (package name, version name, version code) for decodeString. They are
     * computed on the first call of the process, and the fourth part is rebuilt on every call.
     */
    private static byte[][] keyBytes;
    /**
     * When true, onPause raises the pause event but leaves the activity marked running and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = true;
    static boolean isFirst = true;
    /**
     * The live instance, or null while paused. Every static handler reaches views through it, so
     * handlers must not run before afterFirstLayout has set up the instance.
     */
    public static main mostCurrent;
    /**
     * Weak reference to a paused instance that was not finishing, so the next onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA created by the first onCreate. It dispatches events to the underscore
     * handlers by name.
     */
    public static BA processBA;
    /**
     * Guards initializeProcessGlobals so that the process-level reset runs once per process.
     */
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached lazily on the first key press, so the handler lookup is not repeated for each key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * The view wrappers below are allocated empty by _globals. They are bound to real views only
     * when _activity_create loads the layouts that declare them, so nothing may use them earlier.
     */
    public EditTextWrapper _edit1 = null;
    public SpinnerWrapper _spinner1 = null;
    public ListViewWrapper _listview1 = null;
    public LabelWrapper _label10 = null;
    public LabelWrapper _label11 = null;
    public LabelWrapper _label12 = null;
    public LabelWrapper _label13 = null;
    public LabelWrapper _label123 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label456 = null;
    public LabelWrapper _label5 = null;
    public LabelWrapper _label6 = null;
    public LabelWrapper _label7 = null;
    public LabelWrapper _label8 = null;
    public LabelWrapper _label9 = null;
    /**
     * Though typed as an edit text, it holds the generic name of the selected row. It is the query
     * term for similar drugs and for the button5 web searches.
     */
    public EditTextWrapper _label21 = null;
    public LabelWrapper _label22 = null;
    public ButtonWrapper _button5 = null;
    public SpinnerWrapper _spinner2 = null;
    public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
    public IME _keyboard = null;
    public ImageViewWrapper _imageview5 = null;
    public ImageViewWrapper _imageview6 = null;
    public PanelWrapper _panel2 = null;
    public LabelWrapper _label1 = null;
    public ImageViewWrapper _imageview8 = null;
    /**
     * Initialized once per process in the first create, then used to derive _picprefix from trade
     * names.
     */
    public stringfunctions _stringhelper = null;
    public PanelWrapper _panel4 = null;
    public PanelWrapper _panel3 = null;
    public PanelWrapper _panel5 = null;
    public ScrollViewWrapper _scrollview7 = null;
    public ImageViewWrapper _imageview4 = null;
    public ImageViewWrapper _imageview2 = null;
    public ImageViewWrapper _imageview7 = null;
    public EditTextWrapper _edittext1 = null;
    public ImageViewWrapper _imageview9 = null;
    public SpinnerWrapper _spinner3 = null;
    public ImageViewWrapper _imageview10 = null;
    public AnimationWrapper _animation1 = null;
    public AnimationWrapper _animation2 = null;
    public ImageViewWrapper _imageview1 = null;
    public WebViewWrapper _webview1 = null;
    public LabelWrapper _label17 = null;
    public PanelWrapper _panel1 = null;
    public ImageViewWrapper _imageview11 = null;
    public LabelWrapper _label19 = null;
    public LabelWrapper _label20 = null;
    public LabelWrapper _label15 = null;
    public ImageViewWrapper _imageview13 = null;
    public LabelWrapper _label18 = null;
    public ListViewWrapper _listview2 = null;
    public CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
    public ACToolbarLightWrapper _actoolbarlight1 = null;
    public ACActionBar _actionbar = null;
    /**
     * Drawer whose left panel, 300 dip wide, holds the Left layout with the listview7 menu; the
     * main layout lives in its center panel.
     */
    public b4xdrawer _drawer = null;
    public ListViewWrapper _listview7 = null;
    public LabelWrapper _label24 = null;
    public LabelWrapper _label25 = null;
    public BClipboard _clipboardhelper = null;
    public starter _starter = null;
    public fav _fav = null;
    public about _about = null;
    public pic _pic = null;
    public imagedownloader _imagedownloader = null;
    public rosheta _rosheta = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle bundle) {
        // The base class runs first so the window exists before setFlags and setContentView are
        // called below.
        super.onCreate(bundle);
        mostCurrent = this;
        // processBA is built only by the first create in a process. Later creates reuse it and
        // finish the older instance remembered by onPause, so that instance does not linger behind
        // this one.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.alnero.drugexplorer",
                    "com.alnero.drugexplorer.main");
            processBA.loadHtSubs(getClass());
            // Stores the screen density once, for the dip conversions used when laying out views.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (main).");
                    activity.finish();
                }
            }
        }
        // The activity is marked paused until afterFirstLayout has raised activity_create and then
        // unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the link to the previous activity BA. afterFirstLayout replaces it with a weak
        // reference to this instance's BA.
        processBA.sharedProcessBA.activityBA = null;
        // Content is a bare BALayout whose size is unknown until Android lays it out, which is why
        // creation continues in WaitForLayout.
        setContentView(this.layout = new BALayout(this));
        // Reset so that WaitForLayout will run afterFirstLayout for this new instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When the starter helper returns true, the layout poll starts here after 5 ms. The same
        // runnable is also passed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Finishes creation once the root layout is measured. It builds the activity-level BA, runs
     * the process and screen initializers, raises activity_create and then activity_resume. It
     * returns early if another instance became current while the layout poll was pending.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, main.processBA, "com.alnero.drugexplorer", "com.alnero.drugexplorer.main");
        main.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts the id counter for views created in this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only when BA reports shell mode are SHELL (on the first create) and CREATE raised and
        // the activity wrapper reinitialized.
        if (BA.isShellModeRuntimeCheck(main.processBA)) {
            if (isFirst) {
                main.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            main.processBA.raiseEvent2(null, true, "CREATE", true, "com.alnero.drugexplorer.main", main.processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters. Process globals create the SQL objects and the timer, _globals
        // allocates the view wrappers, and only then can activity_create load layouts into those
        // wrappers and open the databases.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        main.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Later creates in this process pass false, so the database copy and string helper setup
        // in activity_create are skipped.
        isFirst = false;
        // Checked again because activity_create can start other screens or be overtaken by a newer
        // instance. Resuming a replaced instance would raise events against stale views.
        if (this != mostCurrent) {
            return;
        }
        main.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        main.processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Called reflectively so the options menu is rebuilt with any items added during
                // activity_create.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on first use. Items collected here become menu entries only in
        // onCreateOptionsMenu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for the action bar home click exists,
            // so the icon stays inert otherwise.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu entirely and skips the collected items.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        if (menuItems == null) {
            // Returning false when no items were added means no options menu is shown.
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // Only items flagged addToBar are asked to show in the action bar, and only
                    // when there is room.
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class)
                                .invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with BA.cul, so the click raises "<name>_click" in the
            // same case the runtime uses to find handlers.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home or up button raises its own event instead of going to the menu items.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook's result is ignored and true is always returned, so the menu is always
        // displayed.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler exists, which avoids a lookup miss on every
        // focus change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class handed to the drawer and the HTTP job as the target for their events.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any keypress handler runs.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and later, Back is answered true at once and handled on a later message.
            // The screen then finishes only if the keypress handler returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            // Other keys run synchronously. For example, Menu reaches _activity_keypress, which
            // toggles the drawer and returns false; runDirectly then returns false because the key
            // is not Back, and the key falls through to super.onKeyDown.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            // Resolved once, like onKeySubExist. No keyup handler exists in this class, so keys go
            // straight to the default handling.
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result (handler did not return a value) is treated like true and consumes the
            // key.
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent for any code that reads it after this call.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause before afterFirstLayout has run, or on an instance that is no longer current,
        // raises nothing.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed first, so none outlives the paused window.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // The handler learns whether the user is closing the screen through isFinishing.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            // Marking processBA paused and clearing mostCurrent makes isAnyActivityVisible report
            // this screen as gone.
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A screen that is only being paused, not closed, is remembered so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference so the next onCreate has no earlier instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the resume message is posted, so that message can verify it still refers to
        // the current instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // The resume event is posted rather than raised inline, so it runs after onResume
            // returns and only if this instance is still current.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed through processBA so that the code that started the activity receives
        // its callback. The hook gets only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raising "globals" reaches _globals, which allocates fresh view wrappers for this
        // instance.
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one permission event per entry, pairing each name with whether it was granted.
        // The two arrays are read by the same index.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static boolean isAnyActivityVisible() {
        // True when any of the five screens still has a live instance, which each clears on pause.
        return mostCurrent != null || fav.mostCurrent != null || about.mostCurrent != null
                || pic.mostCurrent != null || rosheta.mostCurrent != null;
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The drawer is set up over the activity with a 300 dip left panel before any layout
        // loads. L_main then loads into its center panel, so every main-screen view sits inside
        // the drawer.
        mostCurrent._drawer._initialize(mostCurrent.activityBA, getObject(), "Drawer",
                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                mostCurrent._activity.getObject()), Common.DipToCurrent(300));
        mostCurrent._drawer._getcenterpanel().LoadLayout("L_main", mostCurrent.activityBA);
        mostCurrent._actionbar.Initialize(mostCurrent.activityBA);
        // The up indicator is shown and its drawable replaced by hamburger.png from the assets,
        // making it act as the drawer toggle.
        mostCurrent._actionbar.setShowUpIndicator(true);
        BitmapDrawable hamburger = new BitmapDrawable();
        hamburger.Initialize(Common.LoadBitmap(File.getDirAssets(), "hamburger.png").getObject());
        mostCurrent._actionbar.setUpIndicatorDrawable(hamburger.getObject());
        mostCurrent._actoolbarlight1.InitMenuListener();
        // The Left layout provides listview7, the drawer menu filled below.
        mostCurrent._drawer._getleftpanel().LoadLayout("Left", mostCurrent.activityBA);
        mostCurrent._keyboard.Initialize("");
        // Starts on the splash panel with the content panels hidden. Touching the splash or the
        // 3000 ms timer swaps them.
        mostCurrent._panel4.setVisible(true);
        mostCurrent._panel5.setVisible(false);
        mostCurrent._panel2.setVisible(false);
        mostCurrent._panel3.setVisible(false);
        mostCurrent._scrollview7.getPanel().LoadLayout("Panel", mostCurrent.activityBA);
        // The scroll panel is fixed at 1000 dip tall, so the Panel layout loaded into it has room
        // to scroll.
        mostCurrent._scrollview7.getPanel().setHeight(Common.DipToCurrent(1000));
        // Each result row is 40 dip. The trade name sits at top 2 with height 17, so the second
        // line starts right below it at 2 + 17 = 19 dip and is 15 dip tall.
        mostCurrent._listview1.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(40));
        mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize(14.0F);
        mostCurrent._listview1.getTwoLinesLayout().Label.setTextColor(Color.DKGRAY);
        mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextSize(13.0F);
        mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextColor(Colors.ARGB(255, 125, 125, 125));
        mostCurrent._listview1.setColor(Colors.ARGB(255, 223, 246, 254));
        mostCurrent._listview1.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent(17));
        mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setHeight(Common.DipToCurrent(15));
        mostCurrent._listview1.getTwoLinesLayout().Label.setTop(Common.DipToCurrent(2));
        mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTop(Common.DipToCurrent(19));
        // The order of these entries fixes the positions handled in _listview7_itemclick. Entry 6
        // is a heading with no case there, so tapping it only closes the drawer.
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Bookmarks"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Share Program"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Drug Pictures"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Prescription Pricing"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Privacy Policy"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("About"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("_-_-  Clinical Sites  -_-_"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Pregnancy&Breastfeeding"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Drug Interaction 1"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Drug Interaction 2"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Symptom Checker"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Drug Side Effects"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Drug Dosage"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Drug Toxicity"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Full Drug Monograph"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Drug Dilution"));
        mostCurrent._listview7.AddSingleLine(BA.ObjectToCharSequence("Lab Values"));
        mostCurrent._edit1.setColor(Color.WHITE);
        mostCurrent._spinner1.setColor(Color.WHITE);
        mostCurrent._spinner1.setDropdownBackgroundColor(Color.WHITE);
        mostCurrent._spinner3.setColor(Color.WHITE);
        mostCurrent._spinner3.setDropdownBackgroundColor(Color.WHITE);
        mostCurrent._spinner2.setColor(Color.WHITE);
        mostCurrent._spinner2.setDropdownBackgroundColor(Color.WHITE);
        // Position in this list is what _runsearch remaps. For example, index 1 (Generic Name)
        // becomes case 2 and searches Generic_Name with wildcards on both sides.
        mostCurrent._spinner1.Add("Trade Name");
        mostCurrent._spinner1.Add("Generic Name");
        mostCurrent._spinner1.Add("Pharmacology");
        mostCurrent._spinner1.Add("Company");
        mostCurrent._spinner1.Add("Conc./Form");
        mostCurrent._spinner1.Add("Price");
        mostCurrent._spinner1.Add("Price Old");
        mostCurrent._spinner1.Add("\u0627\u0644\u0627\u0633\u0645 \u0639\u0631\u0628\u0649");
        mostCurrent._spinner1.Add("Route");
        // Same columns as spinner1 plus None at index 7, which _runsearch turns into a clause
        // matching every trade name.
        mostCurrent._spinner3.Add("Trade Name");
        mostCurrent._spinner3.Add("Generic Name");
        mostCurrent._spinner3.Add("Pharmacology");
        mostCurrent._spinner3.Add("Company");
        mostCurrent._spinner3.Add("Conc./Form");
        mostCurrent._spinner3.Add("Price");
        mostCurrent._spinner3.Add("Price Old");
        mostCurrent._spinner3.Add("None");
        mostCurrent._spinner3.Add("\u0627\u0644\u0627\u0633\u0645 \u0639\u0631\u0628\u0649");
        mostCurrent._spinner3.Add("Route");
        // Thirteen entries, indices 0 to 12, each matching one case in _button5_click. The blank
        // entries have cases too.
        mostCurrent._spinner2.Add("  Pregnancy");
        mostCurrent._spinner2.Add("  GlobalRPH");
        mostCurrent._spinner2.Add("");
        mostCurrent._spinner2.Add("  Guideline");
        mostCurrent._spinner2.Add("  Medscape");
        mostCurrent._spinner2.Add("  Pubmed");
        mostCurrent._spinner2.Add("  MayoClininc");
        mostCurrent._spinner2.Add("");
        mostCurrent._spinner2.Add("  Drugs.com");
        mostCurrent._spinner2.Add("");
        mostCurrent._spinner2.Add("  IDSA");
        mostCurrent._spinner2.Add("  RxList");
        mostCurrent._spinner2.Add("  Google");
        // Index 4 is Conc./Form, which _runsearch maps to a contains match on Trade_Name. With the
        // second box empty that is '%%', so only the first box filters.
        mostCurrent._spinner3.setSelectedIndex(4);
        PanelWrapper header = new PanelWrapper();
        header.Initialize(mostCurrent.activityBA, "");
        header.setColor(Color.DKGRAY);
        header.setTag("Header");
        // Runs once per process: the SQL objects are process globals, so later creates keep them
        // open.
        if (_firsttime) {
            String folder = File.getDirInternal();
            // The drug database is copied over any earlier copy on every process start, while
            // setting.db is copied only when missing, so the bookmarks in it survive.
            File.Copy(File.getDirAssets(), "drugsde1.db", folder, "drugsde1.db");
            _drugdb.Initialize(folder, "drugsde1.db", true);
            if (!File.Exists(folder, "setting.db")) {
                File.Copy(File.getDirAssets(), "setting.db", folder, "setting.db");
            }
            _settingdb.Initialize(folder, "setting.db", true);
            File.Copy(File.getDirAssets(), "", folder, "");
            _picdb.Initialize(folder, "", true);
            // Initialized with processBA so that later calls to _v7 and _vvv6 work across resumes.
            mostCurrent._stringhelper._initialize(processBA);
        }
        mostCurrent._listview1.setVisible(true);
        mostCurrent._listview1.setVisible(false);
        mostCurrent._label18.setVisible(true);
        mostCurrent._label18.setVisible(false);
        // Pulses imageview7 between 1.0 and 1.1 scale. Each half lasts 1500 ms and reverse mode
        // repeats it forever, giving a 3000 ms grow-and-shrink cycle.
        mostCurrent._animation1.InitializeScaleCenter(mostCurrent.activityBA, "", 1.0F, 1.0F, 1.1F, 1.1F,
                mostCurrent._imageview7.getObject());
        mostCurrent._animation1.setDuration(1500L);
        mostCurrent._animation1.setRepeatCount(Animation.INFINITE);
        mostCurrent._animation1.setRepeatMode(Animation.REVERSE);
        mostCurrent._animation1.Start(mostCurrent._imageview7.getObject());
        // The detail fields borrow label15's and edit1's backgrounds so that they match in look.
        mostCurrent._label21.setBackground(mostCurrent._label15.getBackground());
        mostCurrent._label7.setBackground(mostCurrent._label15.getBackground());
        mostCurrent._edittext1.setBackground(mostCurrent._edit1.getBackground());
        // After 3000 ms, Timer1 leaves the splash even if the user never touches it.
        _startuptimer.Initialize(processBA, "Timer1", 3000L);
        _startuptimer.setEnabled(true);
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        try {
            // Menu closes the result list and toggles the drawer. The method returns false for
            // every key, so through HandleKeyDelayed Back finishes the screen and other keys get
            // default handling.
            if (_keycode == KeyEvent.KEYCODE_MENU) {
                mostCurrent._listview1.setVisible(false);
                mostCurrent._label18.setVisible(false);
                mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
            }
        } catch (Exception e) {
            // Errors are recorded as BA's last exception and logged, so a failing handler does not
            // crash the screen.
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return false;
    }

    public static String _activity_resume() throws Exception {
        try {
            // Returning from bookmarks clears both lists and restores the first box, resets both
            // column pickers to their defaults, then selects row 0 through the same coroutine a
            // tap uses.
            if (_returnfrombookmarks) {
                mostCurrent._listview1.Clear();
                mostCurrent._listview2.Clear();
                mostCurrent._edit1.setText(BA.ObjectToCharSequence(_searchterm1));
                mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
                mostCurrent._spinner1.setSelectedIndex(0);
                mostCurrent._spinner3.setSelectedIndex(4);
                mostCurrent._listview1.SetSelection(0);
                _listview1_itemclick(0, "");
            }
            // Cleared on every resume, so the restore above happens only once per bookmarks visit.
            _returnfrombookmarks = false;
            // A non-empty trade name means a drug is shown. Its picture cursor is rebuilt so the
            // image label reflects the pic rows now present.
            if (!mostCurrent._label7.getText().equals("")) {
                int spaceIndex = mostCurrent._stringhelper._v7(mostCurrent._label7.getText(), " ");
                _picprefix = mostCurrent._stringhelper._vvv6(mostCurrent._label7.getText(), spaceIndex);
                _selectedtradename = mostCurrent._label7.getText();
                if (_piccursor.IsInitialized()) {
                    _piccursor.Close();
                }
                _piccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        _picdb.ExecQuery2("select * from pic where name like ?", new String[]{_picprefix + "%"}));
                // Only the found case updates the label; with no rows its current text stays.
                if (_piccursor.getRowCount() > 0) {
                    _piccursor.setPosition(0);
                    mostCurrent._label17.setText(BA.ObjectToCharSequence("Show Image !"));
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _actoolbarlight1_navigationitemclick() throws Exception {
        // The toolbar's navigation button toggles the drawer, as the hamburger indicator suggests.
        mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
        return "";
    }

    public static String _normalizesearchtext(String s) throws Exception {
        return s.replace("", "").replace("", "").replace("", "").replace("", "")
                .replace("", "").replace("", "").replace("", "").replace("", "")
                .replace("", "").replace("", "").replace("", "").replace("", "")
                .replace("", "").replace("", "").replace("", "").replace("", "")
                .replace("", "").replace("", "").replace("", "").replace("", "")
                .replace("", "").replace("", "").replace("", "").replace("", "")
                .replace("", "").replace("", "").replace("", "_");
    }

    public static String _button5_click() throws Exception {
        try {
            mostCurrent._listview1.setVisible(false);
            mostCurrent._label18.setVisible(false);
            // The generic name is URL-encoded before it is appended to a query string:
            // "amoxicillin clavulanate" becomes "amoxicillin+clavulanate".
            _drugname = URLEncoder.encode(mostCurrent._label21.getText(), "UTF-8");
            // switchObjectToInt returns the position of the matching value, here the identity for
            // indices 0 to 12. An index outside that range falls to the default and opens nothing.
            switch (BA.switchObjectToInt(mostCurrent._spinner2.getSelectedIndex(), 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
                    12)) {
                case 0:
                    {
                        _lasturl = "https://www.drugs.com/search.php?sources%5B%5D=pregnancy&searchterm="
                                + _drugname;
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 1:
                    {
                        _lasturl = "" + _drugname;
                        // This site's URL needs extra empty form fields after the term, so they
                        // are appended to the encoded name.
                        _lasturl = _lasturl
                                + "&as_epq=&as_oq=&as_eq=&as_nlo=&as_nhi=&lr=&cr=&as_qdr=all&as_sitesearch=http%3A%2F%2Fwww.globalrph.com%2F&as_occt=any&safe=images&as_filetype=&as_rights=";
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 2:
                    {
                        _lasturl = "https://google2.fda.gov/search?q=" + _drugname;
                        // A fixed query suffix follows the term, so the search runs with the
                        // site's own options.
                        _lasturl = _lasturl
                                + "&client=FDAgov&site=FDAgov&lr=&proxystylesheet=FDAgov&requiredfields=-archive%3AYes&output=xml_no_dtd&getfields=*";
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 3:
                    {
                        _lasturl = "https://www.guideline.gov/search?q=" + _drugname;
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 4:
                    {
                        _lasturl = "http://search.medscape.com/search/?q=" + _drugname;
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 5:
                    {
                        _lasturl = "" + _drugname;
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 6:
                    {
                        _lasturl = "http://www.mayoclinic.org/search/search-results?q=" + _drugname;
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 7:
                    {
                        // The term goes between the query key and the fixed parameters that follow
                        // it.
                        _lasturl = "https://search.cdc.gov/search?query=" + _drugname
                                + "&utf8=%E2%9C%93&affiliate=cdc-main";
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 8:
                    {
                        _lasturl = "https://www.drugs.com/search.php?sources%5B%5D=pro&searchterm=" + _drugname;
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 9:
                    {
                        _lasturl = "https://www.uptodate.com/contents/search?search=" + _drugname;
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 10:
                    {
                        _lasturl = "http://www.idsociety.org/Search.aspx?&lcid=9&q=" + _drugname;
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 11:
                    {
                        _lasturl = "http://www.rxlist.com/script/main/srchcont_rxlist.asp?src=" + _drugname
                                + "";
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                case 12:
                    {
                        _lasturl = "" + _drugname;
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _edit1_textchanged(String _oldtext, String _newtext) throws Exception {
        try {
            // Every text change in either box reruns the full query and rebuilds both lists, so
            // typing one letter re-queries the database.
            _runsearch();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _edittext1_textchanged(String _oldtext, String _newtext) throws Exception {
        try {
            _runsearch();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _globals() throws Exception {
        // Each wrapper is created empty here and only gains a real view when a layout naming it is
        // loaded in _activity_create.
        mostCurrent._edit1 = new EditTextWrapper();
        mostCurrent._spinner1 = new SpinnerWrapper();
        mostCurrent._listview1 = new ListViewWrapper();
        mostCurrent._label10 = new LabelWrapper();
        mostCurrent._label11 = new LabelWrapper();
        mostCurrent._label12 = new LabelWrapper();
        mostCurrent._label13 = new LabelWrapper();
        mostCurrent._label123 = new LabelWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._label456 = new LabelWrapper();
        mostCurrent._label5 = new LabelWrapper();
        mostCurrent._label6 = new LabelWrapper();
        mostCurrent._label7 = new LabelWrapper();
        mostCurrent._label8 = new LabelWrapper();
        mostCurrent._label9 = new LabelWrapper();
        mostCurrent._label21 = new EditTextWrapper();
        mostCurrent._label22 = new LabelWrapper();
        mostCurrent._button5 = new ButtonWrapper();
        mostCurrent._spinner2 = new SpinnerWrapper();
        mostCurrent._checkbox1 = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._keyboard = new IME();
        mostCurrent._imageview5 = new ImageViewWrapper();
        mostCurrent._imageview6 = new ImageViewWrapper();
        mostCurrent._panel2 = new PanelWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._imageview8 = new ImageViewWrapper();
        mostCurrent._stringhelper = new stringfunctions();
        mostCurrent._panel4 = new PanelWrapper();
        mostCurrent._panel3 = new PanelWrapper();
        mostCurrent._panel5 = new PanelWrapper();
        mostCurrent._scrollview7 = new ScrollViewWrapper();
        mostCurrent._imageview4 = new ImageViewWrapper();
        mostCurrent._imageview2 = new ImageViewWrapper();
        mostCurrent._imageview7 = new ImageViewWrapper();
        mostCurrent._edittext1 = new EditTextWrapper();
        mostCurrent._imageview9 = new ImageViewWrapper();
        mostCurrent._spinner3 = new SpinnerWrapper();
        mostCurrent._imageview10 = new ImageViewWrapper();
        mostCurrent._animation1 = new AnimationWrapper();
        mostCurrent._animation2 = new AnimationWrapper();
        mostCurrent._imageview1 = new ImageViewWrapper();
        mostCurrent._webview1 = new WebViewWrapper();
        mostCurrent._label17 = new LabelWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._imageview11 = new ImageViewWrapper();
        mostCurrent._label19 = new LabelWrapper();
        mostCurrent._label20 = new LabelWrapper();
        mostCurrent._label15 = new LabelWrapper();
        mostCurrent._imageview13 = new ImageViewWrapper();
        mostCurrent._label18 = new LabelWrapper();
        // Cleared with the screen's globals, so a share interrupted by an exception does not block
        // row clicks in a new instance.
        _sharinginprogress = false;
        mostCurrent._listview2 = new ListViewWrapper();
        mostCurrent._checkbox2 = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
        mostCurrent._actionbar = new ACActionBar();
        mostCurrent._drawer = new b4xdrawer();
        mostCurrent._listview7 = new ListViewWrapper();
        mostCurrent._label24 = new LabelWrapper();
        mostCurrent._label25 = new LabelWrapper();
        mostCurrent._clipboardhelper = new BClipboard();
        return "";
    }

    public static String _google_srch(String _sqlsrch) throws Exception {
        _sqlsrch.replace("", "").replace("", "").replace("", "").replace("", "").replace("", "")
                .replace("", "").replace("", "").replace("", "").replace("", "").replace("", "")
                .replace("", "").replace("SS", "").replace("", "").replace("CC", "").replace("", "")
                .replace("", "").replace("", "").replace("", "").replace("", "").replace("", "")
                .replace("", "").replace("MM", "").replace(" \t\t", "").replace("", "").replace("GG", "")
                .replace("", "").replace("", "").replace("", "").replace("", "").replace("", "").replace("", "");
        return _fullsql;
    }

    public static String _imageview11_click() throws Exception {
        // Opens the activity registered as rosheta, the same target as the drawer's Prescription
        // Pricing entry.
        Common.StartActivity(processBA, "rosheta");
        return "";
    }

    public static String _imageview5_click() throws Exception {
        try {
            mostCurrent._listview1.setVisible(false);
            mostCurrent._label18.setVisible(false);
            // The image toggles the drawer after closing the result list, so the list does not
            // cover the menu.
            mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _imageview6_click() throws Exception {
        try {
            mostCurrent._listview1.setVisible(false);
            mostCurrent._label18.setVisible(false);
            // An empty trade name means nothing is selected, so the user is told to pick a drug
            // instead of a row being inserted.
            if (mostCurrent._label7.getText().equals("")) {
                Common.Msgbox(BA.ObjectToCharSequence("Please Select A Drug To Save It in Bookmarks"),
                        BA.ObjectToCharSequence(""), mostCurrent.activityBA);
            } else {
                String tradeName = mostCurrent._label7.getText();
                // The id comes from the cursor's current row, so the cursor must still sit on the
                // drug shown. The row-click coroutine and the similar/alternative handlers leave
                // it there.
                int drugId = _drugcursor.GetInt("");
                // EndTransaction in finally always closes the transaction. If the insert throws
                // before TransactionSuccessful, the row is rolled back and the catch logs the
                // error. No existence check is made here, so repeated taps insert again unless the
                // table's own constraints reject it.
                _settingdb.BeginTransaction();
                try {
                    _settingdb.ExecNonQuery2("INSERT INTO fav VALUES ( ?, ?)",
                            Common.ArrayToList(new Object[]{drugId, tradeName}));
                    _settingdb.TransactionSuccessful();
                } finally {
                    _settingdb.EndTransaction();
                }
                Common.Msgbox(BA.ObjectToCharSequence("The Drug Added To Bookmarks Successfully !"),
                        BA.ObjectToCharSequence(""), mostCurrent.activityBA);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _imageview7_click() throws Exception {
        try {
            mostCurrent._listview1.setVisible(false);
            mostCurrent._label18.setVisible(false);
            IntentWrapper i = new IntentWrapper();
            // Builds a plain-text send intent, so the chooser offers any app that accepts shared
            // text.
            i.Initialize("android.intent.action.SEND", "");
            i.SetType("text/plain");
            i.PutExtra("android.intent.extra.TEXT",
                    "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
            Common.StartActivity(processBA, i.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _imageview8_click() throws Exception {
        // Clearing the box can raise its TextChanged event. The search then sees fewer than two
        // characters in both boxes and hides the results.
        mostCurrent._edit1.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    public static String _imageview9_click() throws Exception {
        // Same as imageview8, for the second box.
        mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    public static String _label1_click() throws Exception {
        // Taps outside the result list (this label, panel2, panel5) all hide it together with its
        // share label.
        mostCurrent._listview1.setVisible(false);
        mostCurrent._label18.setVisible(false);
        return "";
    }

    public static void _label11_longclick() throws Exception {
        // Long click starts a coroutine, because the action dialog and the HTTP request resume it
        // later.
        new ResumableSub_Label11_LongClick(null).resume(processBA, null);
    }

    public static String _label123_click() throws Exception {
        try {
            // The mode is set before the price is parsed. If label8 is empty or not a number,
            // parseDouble throws, the catch logs it, and _searchmode stays 1 with the old list.
            _searchmode = 1;
            _drugname = mostCurrent._label21.getText();
            _drugprice = Double.parseDouble(mostCurrent._label8.getText());
            if (_drugname.length() > 0) {
                _drugcursor.Close();
                // LIKE without wildcards matches the whole generic name, ignoring ASCII case in
                // SQLite. The result is drugs with exactly the shown generic name, sorted by trade
                // name.
                _drugcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        _drugdb.ExecQuery2("SELECT * FROM drugs WHERE Generic_Name like ? order by Trade_Name",
                        new String[]{_drugname}));
                // With checkbox1 ticked, the first cursor is closed and replaced by one limited to
                // Price <= the shown price and sorted cheapest first. For example, a shown price
                // of 25 binds "25.0" or "25" as BA formats it.
                if (mostCurrent._checkbox1.getChecked()) {
                    _drugcursor.Close();
                    _drugcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            _drugdb.ExecQuery2("SELECT * FROM drugs WHERE Generic_Name like ? AND Price <= ? order by Price",
                            new String[]{_drugname, BA.NumberToString(_drugprice)}));
                }
                mostCurrent._listview1.Clear();
                mostCurrent._listview2.Clear();
                if (_drugcursor.getRowCount() > 0) {
                    int lastRow = _drugcursor.getRowCount() - 1;
                    int pickedRow = -1;
                    // Both lists are filled in cursor order, so list index and cursor row stay
                    // equal for later clicks. pickedRow ends as the last row whose trade name
                    // equals the shown one.
                    for (int row = 0; row <= lastRow; row++) {
                        _drugcursor.setPosition(row);
                        if (_drugcursor.GetString("Trade_Name").equals(mostCurrent._label7.getText())) {
                            pickedRow = row;
                        }
                        mostCurrent._listview1.AddTwoLines(BA.ObjectToCharSequence(mostCurrent._stringhelper._vvv6(_drugcursor.GetString("Trade_Name"),
                                42L)),
                                BA.ObjectToCharSequence(" Price: " + _drugcursor.GetString("Price") + "  -  "
                                + mostCurrent._stringhelper._vvv6(_drugcursor.GetString("Generic_Name"), 40L)));
                        mostCurrent._listview2.AddSingleLine(BA.ObjectToCharSequence(" ( Price: "
                                + _drugcursor.GetString("Price") + "  -  Generic Name: " + _drugcursor.GetString("Generic_Name")
                                + " )"));
                    }
                    // Moves the cursor back to the shown drug's row so the bookmark and detail
                    // tabs still read it. If no row matched, pickedRow stays -1.
                    _drugcursor.setPosition(pickedRow);
                    mostCurrent._listview1.setVisible(true);
                    mostCurrent._label18.setVisible(true);
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _label17_click() throws Exception {
        try {
            // Compares against the exact text set by the row coroutine and _activity_resume when
            // pic rows exist. Any other text with a drug shown gets the no-image dialog.
            if (mostCurrent._label17.getText().equals("Show Image !")) {
                _openingsubpage = true;
                Common.StartActivity(processBA, "");
            } else if (!mostCurrent._label7.getText().equals("")) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("No Drug Image Available"),
                        BA.ObjectToCharSequence("Drug Expolorer"), processBA);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _label18_click() throws Exception {
        try {
            _sharinginprogress = true;
            // The header depends on how the list was built. Mode 0 names both column pickers and
            // their terms, 1 the shown trade and generic names, 2 the trade name and pharmacology;
            // any other value gives an empty header.
            int mode = _searchmode;
            String s;
            if (mode != 0) {
                if (mode != 1) {
                    if (mode != 2) {
                        s = "";
                    } else {
                        s = "** Drug Alternative List  **\n------------------------------------------\nTrade Name : "
                                + mostCurrent._label7.getText() + "\nPharmacology : " + mostCurrent._label10.getText()
                                + "\n";
                    }
                } else {
                    s = "** Drug Similar List  **\n------------------------------------------\nTrade Name : "
                            + mostCurrent._label7.getText() + "\nGeneric Name : " + mostCurrent._label21.getText()
                            + "\n";
                }
            } else {
                s = "** Drug Search List  **\n------------------------------------------\n"
                        + mostCurrent._spinner1.getSelectedItem() + " : " + mostCurrent._edit1.getText() + "\n"
                        + mostCurrent._spinner3.getSelectedItem() + " : " + mostCurrent._edittext1.getText() + "\n";
            }
            // Appends each row as its 1-based number plus the values of the same index from both
            // lists. Two rows give "\n\n1 - <first>…\n\n2 - <second>…". The lists must be the same
            // length, which every filling loop keeps.
            int lastIndex = mostCurrent._listview1.getSize() - 1;
            for (int index = 0; index <= lastIndex; index++) {
                s = s + "\n\n" + BA.NumberToString(index + 1) + " - " + BA.ObjectToString(mostCurrent._listview1.GetItem(index))
                        + BA.ObjectToString(mostCurrent._listview2.GetItem(index));
            }
            String text = s + "";
            IntentWrapper intnt = new IntentWrapper();
            intnt.Initialize("android.intent.action.SEND", "");
            intnt.SetType("text/plain");
            intnt.PutExtra("android.intent.extra.TEXT", text);
            Common.StartActivity(processBA, intnt.getObject());
            // Reset right after the share intent starts, so the flag is true only while this
            // handler runs.
            _sharinginprogress = false;
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _label19_click() throws Exception {
        try {
            // Shows the Composition column of the current cursor row in label11 and styles label19
            // as the active tab. label6 and label20 get the inactive colours: background
            // 240,240,240 and text 12,136,178.
            if (!mostCurrent._label7.getText().equals("")) {
                mostCurrent._label11.setText(BA.ObjectToCharSequence(_drugcursor.GetString("Composition")));
                mostCurrent._label19.SetTextColorAnimated(200, Colors.RGB(162, 66, 89));
                mostCurrent._label19.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                mostCurrent._label19.setColor(Colors.RGB(220, 230, 221));
                mostCurrent._label6.setColor(Colors.RGB(240, 240, 240));
                mostCurrent._label20.setColor(Colors.RGB(240, 240, 240));
                mostCurrent._label20.setTextColor(Colors.RGB(12, 136, 178));
                mostCurrent._label6.setTextColor(Colors.RGB(12, 136, 178));
                mostCurrent._label20.setTypeface(TypefaceWrapper.DEFAULT);
                mostCurrent._label6.setTypeface(TypefaceWrapper.DEFAULT);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _label20_click() throws Exception {
        try {
            // Same tab switch for the Dosage column, making label20 active and resetting label6
            // and label19.
            if (!mostCurrent._label7.getText().equals("")) {
                mostCurrent._label11.setText(BA.ObjectToCharSequence(_drugcursor.GetString("Dosage")));
                mostCurrent._label20.SetTextColorAnimated(200, Colors.RGB(162, 66, 89));
                mostCurrent._label20.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                mostCurrent._label20.setColor(Colors.RGB(220, 230, 221));
                mostCurrent._label6.setColor(Colors.RGB(240, 240, 240));
                mostCurrent._label19.setColor(Colors.RGB(240, 240, 240));
                mostCurrent._label19.setTextColor(Colors.RGB(12, 136, 178));
                mostCurrent._label6.setTextColor(Colors.RGB(12, 136, 178));
                mostCurrent._label19.setTypeface(TypefaceWrapper.DEFAULT);
                mostCurrent._label6.setTypeface(TypefaceWrapper.DEFAULT);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _label25_click() throws Exception {
        // Opens a web search for the shown trade name, URL-encoded like the other searches. This
        // method has no try block, so an encoding failure propagates to the caller.
        _lasturl = "https://www.google.com/search?q=" + URLEncoder.encode(mostCurrent._label7.getText(), "UTF-8") + "";
        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_lasturl));
        return "";
    }

    public static String _label456_click() throws Exception {
        try {
            // Lists drugs in the same pharmacology class. As in _label123_click, a non-numeric
            // label8 throws after the mode is set and is logged.
            _searchmode = 2;
            _pharmacologyfilter = mostCurrent._label10.getText();
            _drugname = mostCurrent._label21.getText();
            _drugprice = Double.parseDouble(mostCurrent._label8.getText());
            // The pharmacology text is used as the term when present. Otherwise the generic name
            // is used, but it is still matched against the Pharmacology column.
            if (_pharmacologyfilter.length() > 0) {
                _drugname = _pharmacologyfilter;
            }
            if (_drugname.length() > 0) {
                _drugcursor.Close();
                _drugcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        _drugdb.ExecQuery2("SELECT * FROM drugs WHERE Pharmacology like ? order by Trade_Name",
                        new String[]{_drugname}));
                // checkbox1 limits the list to drugs at or below the shown price, sorted cheapest
                // first, replacing the first cursor.
                if (mostCurrent._checkbox1.getChecked()) {
                    _drugcursor.Close();
                    _drugcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            _drugdb.ExecQuery2("SELECT * FROM drugs WHERE Pharmacology like ? AND Price <= ? order by Price",
                            new String[]{_drugname, BA.NumberToString(_drugprice)}));
                }
                mostCurrent._listview1.Clear();
                mostCurrent._listview2.Clear();
                if (_drugcursor.getRowCount() > 0) {
                    int lastRow = _drugcursor.getRowCount() - 1;
                    int pickedRow = -1;
                    // Same parallel fill and row search as in _label123_click, keeping list
                    // indices equal to cursor rows.
                    for (int row = 0; row <= lastRow; row++) {
                        _drugcursor.setPosition(row);
                        if (_drugcursor.GetString("Trade_Name").equals(mostCurrent._label7.getText())) {
                            pickedRow = row;
                        }
                        mostCurrent._listview1.AddTwoLines(BA.ObjectToCharSequence(mostCurrent._stringhelper._vvv6(_drugcursor.GetString("Trade_Name"),
                                42L)),
                                BA.ObjectToCharSequence(" Price: " + _drugcursor.GetString("Price") + "  -  "
                                + mostCurrent._stringhelper._vvv6(_drugcursor.GetString("Generic_Name"), 40L)));
                        mostCurrent._listview2.AddSingleLine(BA.ObjectToCharSequence(" ( Price: "
                                + _drugcursor.GetString("Price") + "  -  Generic Name: " + _drugcursor.GetString("Generic_Name")
                                + " )"));
                    }
                    // Leaves the cursor on the shown drug's row, or at -1 when it is not in this
                    // class list.
                    _drugcursor.setPosition(pickedRow);
                    mostCurrent._listview1.setVisible(true);
                    mostCurrent._label18.setVisible(true);
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _label6_click() throws Exception {
        try {
            // Default tab, chosen by the row coroutine after each pick. It fills label11 from the
            // current row and styles label6 as active while resetting label19 and label20.
            if (!mostCurrent._label7.getText().equals("")) {
                mostCurrent._label11.setText(BA.ObjectToCharSequence(_drugcursor.GetString("")));
                mostCurrent._label6.SetTextColorAnimated(200, Colors.RGB(162, 66, 89));
                mostCurrent._label6.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                mostCurrent._label6.setColor(Colors.RGB(220, 230, 221));
                mostCurrent._label19.setColor(Colors.RGB(240, 240, 240));
                mostCurrent._label20.setColor(Colors.RGB(240, 240, 240));
                mostCurrent._label19.setTextColor(Colors.RGB(12, 136, 178));
                mostCurrent._label20.setTextColor(Colors.RGB(12, 136, 178));
                mostCurrent._label19.setTypeface(TypefaceWrapper.DEFAULT);
                mostCurrent._label20.setTypeface(TypefaceWrapper.DEFAULT);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static void _listview1_itemclick(int _position, Object _value) throws Exception {
        // Starts the selection coroutine. The real work happens after a 50 ms sleep, once the
        // keyboard is hidden.
        new ResumableSub_ListView1_ItemClick(null, _position, _value).resume(processBA, null);
    }

    public static String _listview7_itemclick(int _position, Object _value) throws Exception {
        try {
            // The drawer closes before any entry acts, so returning to this screen shows the main
            // view.
            mostCurrent._drawer._setleftopen(false);
            switch (_position) {
                case 0:
                    // The flag is set before the bookmarks screen opens, so the next
                    // _activity_resume restores the search and selects row 0.
                    _returnfrombookmarks = true;
                    Common.StartActivity(processBA, "");
                    break;
                case 1:
                    {
                        mostCurrent._listview1.setVisible(false);
                        mostCurrent._label18.setVisible(false);
                        IntentWrapper i = new IntentWrapper();
                        i.Initialize("android.intent.action.SEND", "");
                        i.SetType("text/plain");
                        i.PutExtra("android.intent.extra.TEXT",
                                "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                        Common.StartActivity(processBA, i.getObject());
                        break;
                    }
                case 2:
                    _openingsubpage = true;
                    Common.StartActivity(processBA, "");
                    break;
                case 3:
                    _openingsubpage = true;
                    Common.StartActivity(processBA, "rosheta");
                    break;
                case 4:
                    _lasturl = "http://policy.example/privacy_policy.html";
                    Common.StartActivity(processBA,
                            Phone.PhoneIntents.OpenBrowser("http://policy.example/privacy_policy.html"));
                    break;
                case 5:
                    _openingsubpage = true;
                    Common.StartActivity(processBA, "About");
                    break;
                // Position 6 is the heading and has no case; positions 7 to 16 each open one fixed
                // page in the browser.
                case 7:
                    _lasturl = "https://www.drugs.com/pregnancy/";
                    Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://www.drugs.com/pregnancy/"));
                    break;
                case 8:
                    _lasturl = "https://www.drugs.com/drug_interactions.html";
                    Common.StartActivity(processBA,
                            Phone.PhoneIntents.OpenBrowser("https://www.drugs.com/drug_interactions.html"));
                    break;
                case 9:
                    _lasturl = "http://reference.medscape.com/drug-interactionchecker";
                    Common.StartActivity(processBA,
                            Phone.PhoneIntents.OpenBrowser("http://reference.medscape.com/drug-interactionchecker"));
                    break;
                case 10:
                    _lasturl = "https://www.drugs.com/symptom-checker/";
                    Common.StartActivity(processBA,
                            Phone.PhoneIntents.OpenBrowser("https://www.drugs.com/symptom-checker/"));
                    break;
                case 11:
                    _lasturl = "";
                    Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(""));
                    break;
                case 12:
                    _lasturl = "https://www.drugs.com/dosage/";
                    Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://www.drugs.com/dosage/"));
                    break;
                case 13:
                    _lasturl = "";
                    Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(""));
                    break;
                case 14:
                    _lasturl = "https://www.drugs.com/monograph/";
                    Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://www.drugs.com/monograph/"));
                    break;
                case 15:
                    _lasturl = "http://www.globalrph.com/index_dilution_orig.htm";
                    Common.StartActivity(processBA,
                            Phone.PhoneIntents.OpenBrowser("http://www.globalrph.com/index_dilution_orig.htm"));
                    break;
                case 16:
                    _lasturl = "https://labtestsonline.org/";
                    Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://labtestsonline.org/"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _panel2_click() throws Exception {
        mostCurrent._listview1.setVisible(false);
        mostCurrent._label18.setVisible(false);
        return "";
    }

    public static String _panel4_touch(int _action, float _x, float _y) throws Exception {
        // Any touch on the splash hides it and shows the content panels. This covers every touch
        // action, not just a tap.
        mostCurrent._panel4.setVisible(false);
        mostCurrent._panel5.setVisible(true);
        mostCurrent._panel2.setVisible(true);
        mostCurrent._panel3.setVisible(true);
        return "";
    }

    public static String _panel5_click() throws Exception {
        mostCurrent._listview1.setVisible(false);
        mostCurrent._label18.setVisible(false);
        return "";
    }

    public static void initializeProcessGlobals() {
        // Runs the process-level initializers of this and the other modules once per process.
        // Checked exceptions are wrapped so that afterFirstLayout needs no throws clause.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                starter._process_globals();
                fav._process_globals();
                about._process_globals();
                pic._process_globals();
                imagedownloader._process_globals();
                rosheta._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // XORs the bytes in place with the package name, the version name, the version code and a
    // key derived from the seed, then decodes them as UTF-8.
    public static String decodeString(byte[] data, int seed) throws Exception {
        // The XOR work runs in the anonymous class's instance initializer, so it happens while the
        // object is constructed. run() is empty and the object is never kept.
        new Runnable() {
            {
                int seedKey = seed / 7 + 185960;
                // The first three key parts depend only on the installed package. They are read
                // once per process, and only the seed part changes between calls.
                if (main.keyBytes == null) {
                    main.keyBytes = new byte[4][];
                    main.keyBytes[0] = BA.packageName.getBytes("UTF8");
                    main.keyBytes[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                            .getBytes("UTF8");
                    if (main.keyBytes[1].length == 0) {
                        main.keyBytes[1] = "".getBytes("UTF8");
                    }
                    main.keyBytes[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                // The seed-derived int is split into four bytes, most significant first.
                main.keyBytes[3] = new byte[]{(byte) (seedKey >>> 24), (byte) (seedKey >>> 16), (byte) (seedKey >>> 8), (byte) seedKey};
                // Each of the four passes XORs the whole array, cycling its key by index modulo
                // key length. With a 3-byte key, byte 5 uses key byte 5 % 3 = 2.
                for (int part = 0; part < 4; part++) {
                    int index = 0;
                    try {
                        while (true) {
                            byte[] bytes = data;
                            if (index >= bytes.length) {
                                break;
                            }
                            bytes[index] ^= main.keyBytes[part][index % main.keyBytes[part].length];
                            index++;
                        }
                    } catch (Exception e) {
                        // Any failure inside a pass is rethrown unchecked, ending the decode.
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {}
        };
        // The caller's array is changed in place. Calling again with the same array and seed would
        // XOR the same keys back and restore its original bytes.
        return new String(data, "UTF8");
    }

    public static String _process_globals() throws Exception {
        // Creates fresh, unopened SQL and cursor objects. _activity_create opens the databases
        // only on the first create, and the code checks IsInitialized before closing cursors.
        _drugdb = new SQL();
        _settingdb = new SQL();
        _picdb = new SQL();
        _drugcursor = new SQL.CursorWrapper();
        _piccursor = new SQL.CursorWrapper();
        _settingcursor = new SQL.CursorWrapper();
        _searchterm1 = "";
        _searchterm2 = "";
        _infotext = "";
        _drugname = "";
        _drugprice = 0.0;
        _pharmacologyfilter = "";
        _lasturl = "";
        _phoneintents = new Phone.PhoneIntents();
        _fullsql = "";
        _sqlselectprefix = "";
        _whereclause1 = "";
        _whereclause2 = "";
        _queryparam1 = "";
        _queryparam2 = "";
        _picprefix = "";
        _selectedtradename = "";
        _returnfrombookmarks = false;
        _openingsubpage = false;
        _sparecount4 = 0;
        _sparecount5 = 0;
        _sparecount6 = 0;
        _startuptimer = new Timer();
        // A new process starts in box-search mode, so a share before any similar or alternative
        // query uses the search header.
        _searchmode = 0;
        return "";
    }

    public static String _spinner1_itemclick(int _position, Object _value) throws Exception {
        try {
            mostCurrent._listview1.setVisible(false);
            mostCurrent._label18.setVisible(false);
            // Writing the saved term back can raise TextChanged, so the search reruns against the
            // newly chosen column.
            mostCurrent._edit1.setText(BA.ObjectToCharSequence(_searchterm1));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _spinner2_itemclick(int _position, Object _value) throws Exception {
        // Changing the site picker only hides the result list. The search itself waits for
        // button5.
        mostCurrent._listview1.setVisible(false);
        mostCurrent._label18.setVisible(false);
        return "";
    }

    public static String _spinner3_itemclick(int _position, Object _value) throws Exception {
        mostCurrent._listview1.setVisible(false);
        mostCurrent._label18.setVisible(false);
        // Like spinner1, it rewrites the second box so the search reruns with the new second
        // column.
        mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_searchterm2));
        return "";
    }

    public static String _timer1_tick() throws Exception {
        // Leaves the splash for the idle view, with panel2 and the help image visible and the
        // content panels hidden. Disabling the timer makes this the only tick.
        mostCurrent._panel2.setVisible(true);
        mostCurrent._panel4.setVisible(false);
        mostCurrent._panel5.setVisible(false);
        mostCurrent._panel3.setVisible(false);
        mostCurrent._imageview13.setVisible(true);
        _startuptimer.setEnabled(false);
        return "";
    }

    public static String _runsearch() throws Exception {
        try {
            // A box search sets mode 0 and saves both terms before anything else, so the share
            // header and resumed screens see the current terms.
            _searchmode = 0;
            _searchterm1 = mostCurrent._edit1.getText();
            _searchterm2 = mostCurrent._edittext1.getText();
            _sqlselectprefix = "select * , REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(Trade_Name";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix + "";
            _sqlselectprefix = _sqlselectprefix
                    + "";
            new StringBuilder().append(_sqlselectprefix)
                    .append("");
            // This is the prefix the query uses: both where clauses are appended to it directly.
            _sqlselectprefix = "select * from drugs where ";
            _whereclause1 = "";
            _whereclause2 = "";
            _queryparam1 = "";
            _queryparam2 = "";
            // The lists, detail labels and image label are all cleared before querying, so no
            // detail from the previous drug stays visible while the new results are listed.
            mostCurrent._listview1.Clear();
            mostCurrent._listview2.Clear();
            mostCurrent._listview1.setVisible(false);
            mostCurrent._label18.setVisible(false);
            mostCurrent._panel5.setVisible(false);
            mostCurrent._panel3.setVisible(false);
            mostCurrent._imageview13.setVisible(true);
            mostCurrent._imageview13.setBitmap(Common.LoadBitmap(File.getDirAssets(), "help2.png").getObject());
            mostCurrent._label17.setText(BA.ObjectToCharSequence("No Image"));
            AnimationWrapper.Stop(mostCurrent._label17.getObject());
            mostCurrent._label7.setText(BA.ObjectToCharSequence(""));
            mostCurrent._label8.setText(BA.ObjectToCharSequence(""));
            mostCurrent._label9.setText(BA.ObjectToCharSequence(""));
            mostCurrent._label10.setText(BA.ObjectToCharSequence(""));
            mostCurrent._label11.setText(BA.ObjectToCharSequence(""));
            mostCurrent._label13.setText(BA.ObjectToCharSequence(""));
            mostCurrent._label21.setText(BA.ObjectToCharSequence(""));
            // A search runs only when at least one box has two or more characters. With "a" and
            // "", everything stays cleared and the help image shows. With "am" and "", the query
            // runs.
            if (mostCurrent._edit1.getText().length() < 2 && mostCurrent._edittext1.getText().length() < 2) {
                mostCurrent._listview1.setVisible(false);
                mostCurrent._label18.setVisible(false);
                _searchterm1 = "";
                _searchterm2 = "";
                _picprefix = "";
                _selectedtradename = "";
                mostCurrent._label17.setText(BA.ObjectToCharSequence("No Image !"));
                AnimationWrapper.Stop(mostCurrent._label17.getObject());
            } else {
                String prefix;
                // The checkbox turns trade-name matches from starts-with into contains. "amox"
                // binds "amox%" unticked and "%amox%" ticked. Other columns always use contains.
                if (mostCurrent._checkbox2.getChecked()) {
                    prefix = "%";
                } else {
                    prefix = "";
                }
                // Maps spinner1 indices to cases: 0→0, 7→1, 1→2, 8→3, 2→4, 3→5, 5→6, 6→7, 4→8.
                // Selecting Price (index 5) therefore reaches case 6.
                switch (BA.switchObjectToInt(mostCurrent._spinner1.getSelectedIndex(), 0, 7, 1, 8, 2, 3, 5, 6, 4)) {
                    case 0:
                        _whereclause1 = "Trade_Name like ?";
                        _queryparam1 = prefix + _searchterm1 + "%";
                        break;
                    case 1:
                        _searchterm1 = _normalizesearchtext(_searchterm1);
                        _whereclause1 = "Trade_Name like ?";
                        _queryparam1 = prefix + _searchterm1 + "%";
                        break;
                    case 2:
                        _whereclause1 = "Generic_Name like ?";
                        _queryparam1 = "%" + _searchterm1 + "%";
                        break;
                    case 3:
                        _whereclause1 = "Route like ?";
                        _queryparam1 = "%" + _searchterm1 + "%";
                        break;
                    case 4:
                        _whereclause1 = "Pharmacology like ?";
                        _queryparam1 = "%" + _searchterm1 + "%";
                        break;
                    case 5:
                        _whereclause1 = "Company like ?";
                        _queryparam1 = "%" + _searchterm1 + "%";
                        break;
                    case 6:
                        // The first term can only be empty here when the second box has two or
                        // more characters. The price clause then binds '%' and matches every
                        // price; otherwise it requires an exact Price equal to the typed text.
                        if (_searchterm1.equals("")) {
                            _whereclause1 = "Price like ?";
                            _queryparam1 = _searchterm1 + "%";
                            break;
                        }
                        _whereclause1 = "Price = ?";
                        _queryparam1 = _searchterm1;
                        break;
                    case 7:
                        if (_searchterm1.equals("")) {
                            _whereclause1 = "Price_Old like ?";
                            _queryparam1 = _searchterm1 + "%";
                            break;
                        }
                        _whereclause1 = "Price_Old = ?";
                        _queryparam1 = _searchterm1;
                        break;
                    case 8:
                        _whereclause1 = "Trade_Name like ?";
                        _queryparam1 = "%" + _searchterm1 + "%";
                        break;
                    default:
                        break;
                }
                // Maps spinner3 indices to cases: 0→0, 1→1, 2→2, 3→3, 5→4, 6→5, 4→6, 7→7, 8→8,
                // 9→9. The default index 4 (Conc./Form) becomes the contains match on Trade_Name.
                switch (BA.switchObjectToInt(mostCurrent._spinner3.getSelectedIndex(), 0, 1, 2, 3, 5, 6, 4, 7, 8,
                        9)) {
                    case 0:
                        _whereclause2 = " AND Trade_Name like ?";
                        _queryparam2 = prefix + _searchterm2 + "%";
                        break;
                    case 1:
                        _whereclause2 = " AND Generic_Name like ?";
                        _queryparam2 = "%" + _searchterm2 + "%";
                        break;
                    case 2:
                        _whereclause2 = " AND Pharmacology like ?";
                        _queryparam2 = "%" + _searchterm2 + "%";
                        break;
                    case 3:
                        _whereclause2 = " AND Company like ?";
                        _queryparam2 = "%" + _searchterm2 + "%";
                        break;
                    case 4:
                        if (_searchterm2.equals("")) {
                            _whereclause2 = " AND Price like ?";
                            _queryparam2 = _searchterm2 + "%";
                            break;
                        }
                        _whereclause2 = " AND Price = ?";
                        _queryparam2 = _searchterm2;
                        break;
                    case 5:
                        if (_searchterm2.equals("")) {
                            _whereclause2 = " AND Price_Old like ?";
                            _queryparam2 = _searchterm2 + "%";
                            break;
                        }
                        _whereclause2 = " AND Price_Old = ?";
                        _queryparam2 = _searchterm2;
                        break;
                    case 6:
                        _whereclause2 = " AND Trade_Name like ?";
                        _queryparam2 = "%" + _searchterm2 + "%";
                        break;
                    case 7:
                        _whereclause2 = " AND Trade_Name like ?";
                        // None ignores the second box and binds '%', which matches any non-null
                        // trade name.
                        _queryparam2 = "%";
                        break;
                    case 8:
                        _searchterm2 = _normalizesearchtext(_searchterm2);
                        _whereclause2 = " AND Trade_Name like ?";
                        _queryparam2 = prefix + _searchterm2 + "%";
                        break;
                    case 9:
                        _whereclause2 = " AND Route like ?";
                        _queryparam2 = "%" + _searchterm2 + "%";
                        break;
                    default:
                        break;
                }
                // For example, "pa" in the first box with Trade Name and the defaults gives
                // "select * from drugs where Trade_Name like ? AND Trade_Name like ?", bound to
                // "pa%" and "%%".
                _fullsql = _sqlselectprefix + _whereclause1 + _whereclause2;
                // The previous cursor is closed before being replaced, so only one drug cursor
                // stays open at a time.
                if (_drugcursor.IsInitialized()) {
                    _drugcursor.Close();
                }
                _drugcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        _drugdb.ExecQuery2(_fullsql, new String[]{_queryparam1, _queryparam2}));
                // With no rows, the lists stay hidden and the help image stays on screen.
                if (_drugcursor.getRowCount() > 0) {
                    mostCurrent._listview1.setVisible(true);
                    mostCurrent._label18.setVisible(true);
                    mostCurrent._panel5.setVisible(true);
                    mostCurrent._panel3.setVisible(true);
                    mostCurrent._imageview13.setVisible(false);
                    int lastRow = _drugcursor.getRowCount() - 1;
                    // Rows are listed in cursor order, and each list gets one item per row. A
                    // tap's position is therefore used directly as the cursor row.
                    for (int row = 0; row <= lastRow; row++) {
                        _drugcursor.setPosition(row);
                        mostCurrent._listview1.AddTwoLines(BA.ObjectToCharSequence(mostCurrent._stringhelper._vvv6(_drugcursor.GetString("Trade_Name"),
                                42L)),
                                BA.ObjectToCharSequence(" Price: " + _drugcursor.GetString("Price") + "  -  "
                                + mostCurrent._stringhelper._vvv6(_drugcursor.GetString("Generic_Name"), 40L)));
                        mostCurrent._listview2.AddSingleLine(BA.ObjectToCharSequence(" ( Price: "
                                + _drugcursor.GetString("Price") + "  -  Generic Name: " + _drugcursor.GetString("Generic_Name")
                                + " )"));
                    }
                    _en_all();
                }
            }
        } catch (Exception e) {
            // Unlike the other handlers, search errors are shown in a message box instead of only
            // being logged.
            processBA.setLastException(e);
            Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),
                    BA.ObjectToCharSequence(""), processBA);
        }
        return "";
    }

    public static String _dis_all() throws Exception {
        return "";
    }

    public static String _en_all() throws Exception {
        return "";
    }

    public static void _jobdone(httpjob _job) throws Exception {}

    public static String _md_itemclick(int _position, int _index) throws Exception {
        return "";
    }

    public static String _scrollview1_scrollchanged(int _position) throws Exception {
        return "";
    }

    /**
     * Coroutine behind a result-list tap. It waits 50 ms, hides the keyboard, then shows the
     * tapped row's details and updates the picture label.
     */
    public static class ResumableSub_ListView1_ItemClick extends BA.ResumableSub {
        int _spaceindex = 0;
        main parent;
        int _position;
        Object _value;

        public ResumableSub_ListView1_ItemClick(main parent, int _position, Object _value) {
            this.parent = parent;
            this._position = _position;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 16;
                                // From here on, an exception jumps to state 15, which logs it and
                                // ends instead of propagating.
                                catchState = 15;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 15;
                                // Sleeps 50 ms. The method returns now, and the wake-up resumes at
                                // state 17, which hides the keyboard and moves on to state 4.
                                Common.Sleep(main.mostCurrent.activityBA, this, 50);
                                state = 17;
                                return;
                            case 4:
                                state = 13;
                                // While a share is running, the selection is skipped and the
                                // coroutine ends.
                                if (!main._sharinginprogress) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                {
                                    state = 7;
                                    // The list position is used as the cursor row. This holds
                                    // because every list is filled one item per row in cursor
                                    // order.
                                    main._drugcursor.setPosition(_position);
                                    main.mostCurrent._label7.setText(BA.ObjectToCharSequence(main._drugcursor.GetString("Trade_Name")));
                                    main.mostCurrent._label21.setText(BA.ObjectToCharSequence(main._drugcursor.GetString("Generic_Name")));
                                    main.mostCurrent._label8.setText(BA.ObjectToCharSequence(main._drugcursor.GetString("Price")));
                                    main.mostCurrent._label9.setText(BA.ObjectToCharSequence(main._drugcursor.GetString("Price_Old")));
                                    main.mostCurrent._label10.setText(BA.ObjectToCharSequence(main._drugcursor.GetString("Pharmacology")));
                                    main.mostCurrent._label13.setText(BA.ObjectToCharSequence(main._drugcursor.GetString("Company")));
                                    main.mostCurrent._label24.setText(BA.ObjectToCharSequence(main._drugcursor.GetString("Route")));
                                    // The details open on the label6 tab, and label6's text is
                                    // then set to the active colour directly.
                                    main._label6_click();
                                    main.mostCurrent._label6.setTextColor(Colors.RGB(162, 66, 89));
                                    main._infotext = main.mostCurrent._label11.getText();
                                    // The detail text stores line breaks as '$'. "Take with
                                    // food$Avoid alcohol" becomes two lines.
                                    main._infotext = main._infotext.replace("$", "\n");
                                    main.mostCurrent._label11.setText(BA.ObjectToCharSequence(main._infotext));
                                    main.mostCurrent._listview1.setVisible(false);
                                    main.mostCurrent._label18.setVisible(false);
                                    _spaceindex = 0;
                                    _spaceindex = main.mostCurrent._stringhelper._v7(main.mostCurrent._label7.getText(),
                                            " ");
                                    // The prefix from _vvv6 on the trade name and the index from
                                    // _v7 is matched as name-starts-with against the pic table.
                                    main._picprefix = main.mostCurrent._stringhelper._vvv6(main.mostCurrent._label7.getText(),
                                            _spaceindex);
                                    main._selectedtradename = main.mostCurrent._label7.getText();
                                    if (main._piccursor.IsInitialized()) {
                                        main._piccursor.Close();
                                    }
                                    main._piccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main._picdb.ExecQuery2("select * from pic where name like ?",
                                            new String[]{main._picprefix + "%"}));
                                    continue;
                                }
                            case 7:
                                state = 12;
                                // Rows found means an image exists: the label reads "Show Image !"
                                // and pulses, which _label17_click checks for to open the picture
                                // screen.
                                if (main._piccursor.getRowCount() > 0) {
                                    state = 9;
                                    continue;
                                }
                                state = 11;
                                continue;
                            case 9:
                                {
                                    state = 12;
                                    main._piccursor.setPosition(0);
                                    main.mostCurrent._label17.setText(BA.ObjectToCharSequence("Show Image !"));
                                    main.mostCurrent._animation2 = new AnimationWrapper();
                                    main.mostCurrent._animation2.InitializeScaleCenter(main.mostCurrent.activityBA,
                                            "", 1.0F, 1.0F, 1.1F, 1.1F, main.mostCurrent._label17.getObject());
                                    main.mostCurrent._animation2.setDuration(1500L);
                                    main.mostCurrent._animation2.setRepeatCount(Animation.INFINITE);
                                    main.mostCurrent._animation2.setRepeatMode(Animation.REVERSE);
                                    main.mostCurrent._animation2.Start(main.mostCurrent._label17.getObject());
                                    continue;
                                }
                            case 11:
                                {
                                    state = 12;
                                    main.mostCurrent._label17.setText(BA.ObjectToCharSequence("No Image"));
                                    main.mostCurrent._animation2 = new AnimationWrapper();
                                    main.mostCurrent._animation2.InitializeScaleCenter(main.mostCurrent.activityBA,
                                            "", 1.0F, 1.0F, 1.1F, 1.1F, main.mostCurrent._label17.getObject());
                                    main.mostCurrent._animation2.setDuration(1500L);
                                    main.mostCurrent._animation2.setRepeatCount(Animation.INFINITE);
                                    main.mostCurrent._animation2.setRepeatMode(Animation.REVERSE);
                                    // With no image, the new animation is configured but the
                                    // label's animation is stopped, so "No Image" stays still.
                                    AnimationWrapper.Stop(main.mostCurrent._label17.getObject());
                                    continue;
                                }
                            case 12:
                                {
                                    state = 13;
                                    main._en_all();
                                    continue;
                                }
                            case 13:
                                state = 16;
                                continue;
                            case 15:
                                state = 16;
                                catchState = 0;
                                // Logs the exception recorded by the catch below and then ends the
                                // coroutine.
                                Common.LogImpl("",
                                        BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)), 0);
                                continue;
                            case 16:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 17:
                                state = 4;
                                main.mostCurrent._keyboard.HideKeyboard(main.mostCurrent.activityBA);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // A catchState of 0 means no handler is active, so the exception is rethrown.
                    // Otherwise the state jumps to the handler and the error is stored as the last
                    // exception.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Coroutine behind a long click on the detail text. It offers Copy or Translate, and for
     * Translate it posts the text over HTTP and waits for the reply.
     */
    public static class ResumableSub_Label11_LongClick extends BA.ResumableSub {
        List _actions = null;
        id _dialog = null;
        String _choice = "";
        String _endpointurl = "";
        String _src1 = "";
        String _trgt1 = "";
        Map _params = null;
        JSONParser.JSONGenerator _json = null;
        String _data = "";
        httpjob _job = null;
        main parent;

        public ResumableSub_Label11_LongClick(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _actions = new List();
                        _actions.Initialize();
                        _actions.AddAll(Common.ArrayToList(new String[]{"Copy Data \u0646\u0633\u062e \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a",
                                "Translate \u062a\u0631\u062c\u0645\u0629 \u0639\u0631\u0628\u0649"}));
                        _dialog = new id();
                        // The dialog's returned index is kept as a string and compared with "0"
                        // and "1". Any other value, such as a cancel, skips both actions and ends.
                        _choice = BA.NumberToString(id.InputList1(_actions, "Select Action", main.mostCurrent.activityBA));
                        continue;
                    case 1:
                        state = 4;
                        if (_choice.equals(BA.NumberToString(0))) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        {
                            state = 4;
                            // Copies the whole detail text to the clipboard and confirms with a
                            // dialog that does not block.
                            BClipboard.setText(main.mostCurrent.activityBA, main.mostCurrent._label11.getText());
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Data Copied \u062a\u0645 \u0646\u0633\u062e \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a"),
                                    BA.ObjectToCharSequence("Information"), main.processBA);
                            continue;
                        }
                    case 4:
                        state = 13;
                        if (_choice.equals(BA.NumberToString(1))) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        {
                            state = 7;
                            _endpointurl = "";
                            _src1 = "";
                            _trgt1 = "";
                            // The JSON built from these parameters is only logged; the request
                            // body sent below is the form-encoded text.
                            _params = new Map();
                            _params.Initialize();
                            _params.Put("grant_type", "authorization_code");
                            _params.Put("source_lang", _src1);
                            _params.Put("target_lang", _trgt1);
                            _params.Put("text", main.mostCurrent._label11.getText());
                            _json = new JSONParser.JSONGenerator();
                            _json.Initialize(_params);
                            _data = _json.ToString();
                            Common.LogImpl("", _data, 0);
                            _job = new httpjob();
                            _job._initialize(main.processBA, "", main.getObject());
                            // Posts "text=" followed by the URL-encoded detail text, with a form
                            // content type set on the request.
                            _job._poststring(_endpointurl, "text=" + URLEncoder.encode(main.mostCurrent._label11.getText(), "UTF-8"));
                            _job._getrequest().SetContentType("Application/x-www-form-urlencoded");
                            // Suspends until this job's jobdone event. The method returns now, and
                            // the event's result resumes at state 14 with the finished job.
                            Common.WaitFor("jobdone", main.processBA, this, _job);
                            state = 14;
                            return;
                        }
                    case 7:
                        state = 12;
                        // On success, the response body replaces the detail text. On failure, the
                        // error is only logged and the text stays.
                        if (_job._success) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        Common.LogImpl("", "Success", 0);
                        Common.LogImpl("", _job._getstring(), 0);
                        main.mostCurrent._label11.setText(BA.ObjectToCharSequence(_job._getstring()));
                        continue;
                    case 11:
                        state = 12;
                        Common.LogImpl("", "FAiled", 0);
                        Common.LogImpl("", _job._errormessage, 0);
                        continue;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = -1;
                        continue;
                    case 14:
                        state = 7;
                        // The finished job is taken from the event arguments before the success
                        // check at state 7.
                        _job = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Posted by onResume so the resume event runs after the framework's onResume. The weak
     * reference keeps a queued message from holding a destroyed screen.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main mc = main.mostCurrent;
            // Acts only when the posting instance is still current; an instance replaced or paused
            // in between gets no resume event.
            if (mc != null && mc == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                // Checked again after logging, so a change of mostCurrent in between stops the
                // event.
                if (mc != main.mostCurrent) {
                    return;
                }
                main.processBA.raiseEvent(mc._activity, "activity_resume", null);
            }
        }
    }

    /**
     * Runs the keypress handler either inline or from a posted message. When the handler returns
     * false, Back finishes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            // Only an explicit false releases the key. On Back that finishes the screen and counts
            // as handled, while other keys return false for default handling. A null or true
            // result consumes the key.
            if (res != null && !res) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Bridges a native menu click to the BA event named when the menu was built.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the event sender, and true marks the click as handled.
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then pins the layout to its measured
     * size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops when creation already finished or no instance is current, so a stale poll does
            // nothing.
            if (main.afterFirstLayout) {
                return;
            }
            if (main.mostCurrent == null) {
                return;
            }
            if (main.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Copying the measured size into the layout params fixes the root size before any
            // views are added by layouts.
            main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
            main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
            main.afterFirstLayout = true;
            main.mostCurrent.afterFirstLayout();
        }
    }
}
