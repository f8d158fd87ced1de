// Stand-in for the B4A core runtime's ServiceHelper: the app has no starter service to wait for.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** True when the activity may go on at once, as it may with no starter service. */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable onStarted, boolean background) {
            return true;
        }
    }
}
