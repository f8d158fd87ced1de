// Stand-in for the InputDialog library's id: InputList1 shows a modal list and returns the index
// picked, or -3 when the dialog is cancelled.
package com.maximus.id;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

public class id {
    public static int InputList1(List items, String title, BA ba) {
        CharSequence[] labels = new CharSequence[items.getSize()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.Get(i));
        }
        int[] picked = {-3};
        boolean[] done = {false};
        AlertDialog dialog = Msgbox.builder(ba.currentActivity(), title)
                .setItems(labels, (d, which) -> picked[0] = which).create();
        dialog.setOnDismissListener(d -> done[0] = true);
        Msgbox.show(dialog);
        Msgbox.waitFor(done);
        return picked[0];
    }
}
