// Stand-in for the B4A IME library: hides the soft keyboard.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    /**
     * The event name is dropped in this stub, while the IME library keeps it to raise its keyboard
     * events.
     */
    public void Initialize(String eventName) {}

    public void HideKeyboard(BA ba) {
        Activity activity = ba.currentActivity();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
