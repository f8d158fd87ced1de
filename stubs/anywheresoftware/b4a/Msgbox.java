// Stand-in for the B4A core runtime's Msgbox: the message boxes it shows and the modal wait that
// keeps the main thread's messages running until a dialog is answered.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    static Dialog visible;

    public static void dismiss(boolean onlyMsgbox) {
        if (visible != null && visible.isShowing()) {
            visible.dismiss();
        }
        visible = null;
    }

    public static AlertDialog.Builder builder(Context context, CharSequence title) {
        return new AlertDialog.Builder(context).setTitle(title);
    }

    public static void show(Dialog dialog) {
        visible = dialog;
        dialog.show();
    }

    /** Runs the main thread's messages until done[0] is set, as a modal dialog does. */
    public static void waitFor(boolean[] done) {
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (!done[0]) {
                Message msg = (Message) next.invoke(queue);
                if (msg == null) {
                    return;
                }
                msg.getTarget().dispatchMessage(msg);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
