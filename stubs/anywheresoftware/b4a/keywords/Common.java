// Stand-in for the B4A core runtime's Common keywords that the app calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Arrays;

public class Common {
    public static float Density = 1;

    public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
        @Override
        public String toString() {
            Exception e = getObject();
            return e == null ? "null" : "(" + e.getClass().getSimpleName() + ") " + e.getMessage();
        }
    }

    public static int DipToCurrent(int length) {
        return Math.round(length * Density);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static ExceptionWrapper LastException(BA ba) {
        ExceptionWrapper e = new ExceptionWrapper();
        e.setObject(ba.getLastException());
        return e;
    }

    /** Starts the module of that name (an activity of the app), or the given Intent. */
    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Context context = ba.currentActivity();
        Intent intent;
        if (activity instanceof Intent) {
            intent = (Intent) activity;
        } else {
            intent = new Intent(BA.applicationContext,
                    Class.forName(BA.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul)));
        }
        if (context == null) {
            context = BA.applicationContext;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // Returns as soon as the dialog is shown, unlike B4A's Msgbox, which waits until the
        // dialog is dismissed.
        MsgboxAsync(message, title, ba);
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Activity activity = ba.currentActivity();
        AlertDialog dialog = Msgbox.builder(activity, title).setMessage(message)
                .setPositiveButton("OK", null).create();
        Msgbox.show(dialog);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(Arrays.asList(array));
        return list;
    }

    public static void Sleep(BA ba, BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(() -> sub.resumeSafely(ba, null), milliseconds);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
        ba.waitFor(event, sub, sender);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = File.open(dir, fileName)) {
            bitmap.setObject(BitmapFactory.decodeStream(in));
        }
        return bitmap;
    }
}
