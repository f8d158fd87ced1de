/*
 * Drives main through Launch under Robolectric and checks what a user would see: started intents,
 * dialogs, clipboard text and lines logged under the "B4A" tag. The helpers pick the first search
 * match, read the share text, build the expected numbered share lines and match view intents. The
 * last test sends real HTTP through httpjob to a local server and to a closed port. It pumps the
 * main looper so that httputils2service's deferred posts can run.
 */
package com.alnero.drugexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
    static final String LINE = "------------------------------------------\n";

    /**
     * Pops the next intent that main started, or null when none is left, so each call uses one up.
     */
    static Intent next() {
        return shadowOf(main.mostCurrent).getNextStartedActivity();
    }

    /**
     * Joins the message and throwable of every "B4A" log line so tests can search for exceptions
     * logged during event handling.
     */
    static String logs() {
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("B4A")) {
            s.append(i.msg).append('\n').append(i.throwable == null ? "" : i.throwable + "\n");
        }
        return s.toString();
    }

    /**
     * Typing "pa" fills the search list, clicking row 0 picks the first match, and the idle lets
     * the work posted after the pick finish.
     */
    static main pick(main m) {
        m._edit1.setText("pa");
        m._listview1.getObject().performItemClick(null, 0, 0);
        Launch.idle(60);
        return m;
    }

    static String shared(main m) {
        m._label18.getObject().performClick();
        Intent i = next();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("text/plain", i.getType());
        return i.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Takes trade names and prices in pairs and numbers them from 1. For example, ("A", "10")
     * gives "\n\n1 - A ( Price: 10  -  Generic Name: paracetamol )".
     */
    static String lines(String... tradeAndPrice) {
        StringBuilder s = new StringBuilder();
        for (int n = 0; n < tradeAndPrice.length; n += 2) {
            s.append("\n\n").append(n / 2 + 1).append(" - ").append(tradeAndPrice[n])
                    .append(" ( Price: ").append(tradeAndPrice[n + 1]).append("  -  Generic Name: paracetamol )");
        }
        return s.toString();
    }

    static void view(String url) {
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    /**
     * The share header follows the last list shown: search, then similar (label123), then
     * alternative (label456). The latter two include the picked drug itself, sorted by trade name.
     */
    @Test
    public void shareListStartsWithHeaderOfLastSearchModeThenEveryDrugNumbered() throws Exception {
        main m = Launch.search();
        m._edit1.setText("pa");
        assertEquals("** Drug Search List  **\n" + LINE + "Trade Name : pa\nConc./Form : \n"
                + lines("Panadol Extra 500mg Tab", "10", "Paramol 500mg Tab", "15.5", "Pantadol 1g IV Infusion", "30"),
                shared(m));
        m._listview1.getObject().performItemClick(null, 0, 0);
        Launch.idle(60);
        m._label123.getObject().performClick();
        assertEquals("** Drug Similar List  **\n" + LINE + "Trade Name : Panadol Extra 500mg Tab\n"
                + "Generic Name : paracetamol\n" + lines("Cetal 250mg/5ml Syrup", "22", "Panadol Extra 500mg Tab", "10",
                "Pantadol 1g IV Infusion", "30", "Paramol 500mg Tab", "15.5"), shared(m));
        m._label456.getObject().performClick();
        assertEquals("** Drug Alternative List  **\n" + LINE + "Trade Name : Panadol Extra 500mg Tab\n"
                + "Pharmacology : analgesic antipyretic\n" + lines("Cetal 250mg/5ml Syrup", "22",
                "Panadol Extra 500mg Tab", "10", "Pantadol 1g IV Infusion", "30", "Paramol 500mg Tab", "15.5"), shared(m));
    }

    @Test
    public void webSearchOpensPickedSiteOnGenericNameAndGoogleOnTradeName() throws Exception {
        main m = pick(Launch.search());
        // With site choice 0, button5 searches on the generic name, while label25 searches on the
        // trade name with spaces encoded as '+'.
        m._spinner2.getObject().setSelection(0);
        m._button5.getObject().performClick();
        view("https://www.drugs.com/search.php?sources%5B%5D=pregnancy&searchterm=paracetamol");
        m._label25.getObject().performClick();
        view("https://www.google.com/search?q=Panadol+Extra+500mg+Tab");
    }

    @Test
    public void shareAppSendsStoreLinkFromIconAndDrawer() throws Exception {
        main m = Launch.search();
        m._imageview7.getObject().performClick();
        // Item 1 is the drawer's share entry, and the loop checks both queued intents, the icon's
        // first.
        m._listview7.getObject().performItemClick(null, 1, 1);
        for (int k = 0; k < 2; k++) {
            Intent i = next();
            assertEquals(Intent.ACTION_SEND, i.getAction());
            assertEquals("text/plain", i.getType());
            assertEquals(STORE, i.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void bookmarkAsksForDrugThenStopsAtHiddenIdWithoutSaving() throws Exception {
        main m = Launch.search();
        // With nothing picked, the bookmark tap shows a prompt dialog.
        m._imageview6.getObject().performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Select A Drug To Save It in Bookmarks", shadowOf(d).getMessage().toString());
        pick(m);
        d = ShadowAlertDialog.getLatestAlertDialog();
        ShadowLog.clear();
        m._imageview6.getObject().performClick();
        // After a pick, the tap is expected to log this exception, show no new dialog and leave
        // the fav table with zero rows.
        assertTrue(logs().startsWith("(IllegalArgumentException) column '' does not exist"));
        assertEquals(d, ShadowAlertDialog.getLatestAlertDialog());
        try (Cursor c = main._settingdb.ExecQuery2("select count(*) from fav", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void drawerTogglesFromIconToolbarAndMenuKeyAndClosesOnPick() throws Exception {
        main m = Launch.search();
        b4xdrawer drawer = m._drawer;
        View nav = null;
        // The toolbar's navigation icon is an ImageButton child, and the scan keeps the last one
        // found.
        for (int k = 0; k < m._actoolbarlight1.getObject().getChildCount(); k++) {
            if (m._actoolbarlight1.getObject().getChildAt(k) instanceof ImageButton) {
                nav = m._actoolbarlight1.getObject().getChildAt(k);
            }
        }
        m._imageview5.getObject().performClick();
        assertTrue(drawer._getleftopen() && drawer._leftpanel.getVisible());
        nav.performClick();
        assertFalse(drawer._getleftopen() || drawer._leftpanel.getVisible());
        // Each menu key press flips the drawer, open then closed.
        m.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(drawer._getleftopen());
        m.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(drawer._getleftopen());
        m._imageview5.getObject().performClick();
        // Item 6 closes the drawer and starts nothing.
        m._listview7.getObject().performItemClick(null, 6, 6);
        assertFalse(drawer._getleftopen() || drawer._leftpanel.getVisible());
        assertNull(next());
    }

    @Test
    public void drawerItemsStartScreensAndSitesHiddenOnesNothing() throws Exception {
        main m = Launch.search();
        ListView list = m._listview7.getObject();
        // Entry k belongs to drawer item k + 4, and the loop skips null entries.
        String[] urls = {"http://policy.example/privacy_policy.html", null, null, "https://www.drugs.com/pregnancy/",
                "https://www.drugs.com/drug_interactions.html", "http://reference.medscape.com/drug-interactionchecker",
                "https://www.drugs.com/symptom-checker/", null, "https://www.drugs.com/dosage/", null,
                "https://www.drugs.com/monograph/", "http://www.globalrph.com/index_dilution_orig.htm",
                "https://labtestsonline.org/"};
        for (int k = 0; k < urls.length; k++) {
            if (urls[k] != null) {
                list.performItemClick(null, k + 4, k + 4);
                view(urls[k]);
            }
        }
        list.performItemClick(null, 3, 3);
        // Item 3 starts rosheta and item 5 starts about.
        assertEquals(rosheta.class.getName(), next().getComponent().getClassName());
        list.performItemClick(null, 5, 5);
        assertEquals(about.class.getName(), next().getComponent().getClassName());
        ShadowLog.clear();
        // Items 0 and 2 start activities by class name; the test expects neither to start and two
        // ClassNotFoundException lines to be logged.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        assertNull(next());
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // exact number of occurrences.
        assertEquals(2, logs().split("ClassNotFoundException", -1).length - 1);
    }

    @Test
    public void backKeyFinishesMain() throws Exception {
        main m = Launch.search();
        // The key is consumed at once, but the finish happens in a posted step, so it shows only
        // after the looper runs.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(m.isFinishing());
        Launch.idle(10);
        assertTrue(m.isFinishing());
    }

    static void longPress(main m, int choice) {
        AlertDialog[] list = {null};
        // The answer is posted before the long click so that it runs while the long-press handler
        // waits on the dialog. It clicks item choice on the newest dialog, or cancels when choice
        // is below 0.
        new Handler(Looper.getMainLooper()).post(() -> {
            list[0] = ShadowAlertDialog.getLatestAlertDialog();
            if (choice < 0) {
                list[0].cancel();
            } else {
                shadowOf(list[0]).clickOnItem(choice);
            }
        });
        m._label11.getObject().performLongClick();
        assertEquals("Select Action", shadowOf(list[0]).getTitle().toString());
        assertFalse(list[0].isShowing());
        assertFalse(logs().contains("label11_longclick"));
    }

    @Test
    public void longPressOnInfoTextCopiesOrTranslatesOrCancels() throws Exception {
        main m = pick(Launch.search());
        // label19 fills label11 with the composition text, whose entries are separated by '$'.
        m._label19.getObject().performClick();
        String text = m._label11.getText();
        assertEquals("Paracetamol 500 mg$Caffeine 65 mg", text);
        ClipboardManager clip = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        // Choice 0 copies label11's text to the clipboard and confirms with a "Data Copied"
        // dialog.
        longPress(m, 0);
        assertEquals(text, clip.getPrimaryClip().getItemAt(0).getText().toString());
        AlertDialog copied = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(copied).getMessage().toString().startsWith("Data Copied"));

        m._label20.getObject().performClick();
        ShadowLog.clear();
        // Cancelling leaves the clipboard unchanged and sends nothing, so no request body reaches
        // the log.
        longPress(m, -1);
        assertEquals(text, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Launch.idle(50);
        assertFalse(logs().contains("grant_type"));

        // Choice 1 logs a JSON body with empty source and target languages. The test then expects
        // a failure line followed by a MalformedURLException, polling for up to 500 rounds of 10
        // ms idle plus 10 ms sleep.
        longPress(m, 1);
        assertTrue(logs().contains("{\"grant_type\":\"authorization_code\",\"source_lang\":\"\",\"target_lang\":\"\","
                + "\"text\":\"1-2 tablets every 4-6 hours, max 8 tablets daily.\"}"));
        for (int k = 0; k < 500 && !logs().contains("FAiled"); k++) {
            Launch.idle(10);
            Thread.sleep(10);
        }
        assertTrue(logs().contains("FAiled\njava.net.MalformedURLException"));
    }

    static httpjob post(String url) throws Exception {
        httpjob job = new httpjob();
        // main.processBA raises jobdone. The content type can still be set after _poststring
        // because the send is deferred.
        job._initialize(main.processBA, "", main.getObject());
        job._poststring(url, "text=hello");
        job._getrequest().SetContentType("text/x-test");
        httpjob[] done = {null};
        // Passing the job as sender makes the resume fire for this job's jobdone, with result[0]
        // holding the job.
        Common.WaitFor("jobdone", main.processBA, new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                done[0] = (httpjob) result[0];
            }
        }, job);
        // Idling the looper runs the handler posts, and sleeping gives the worker thread time to
        // send and read.
        for (int k = 0; k < 500 && done[0] == null; k++) {
            Launch.idle(10);
            Thread.sleep(10);
        }
        assertEquals(job, done[0]);
        return job;
    }

    @Test
    public void httpJobPostsAndReadsReplyOrFailsOnRefusedConnection() throws Exception {
        Launch.search();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes the method, content type and body, so "POST text/x-test text=hello"
        // proves all three were sent.
        server.createContext("/", x -> {
            byte[] body = (x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(x.getRequestBody().readAllBytes())).getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            httpjob ok = post("http://127.0.0.1:" + server.getAddress().getPort() + "/t");
            assertTrue(ok._success);
            assertEquals("POST text/x-test text=hello", ok._getstring());
        } finally {
            server.stop(0);
        }
        int port;
        // Binding port 0 and then closing the socket leaves a free port with nothing listening, so
        // the connect is refused.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        httpjob refused = post("http://127.0.0.1:" + port + "/t");
        assertFalse(refused._success);
        assertTrue(refused._errormessage.contains("ConnectException"));
    }
}
