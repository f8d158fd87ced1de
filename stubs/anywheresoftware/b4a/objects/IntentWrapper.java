// Stand-in for the B4A core runtime's IntentWrapper: an Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri.isEmpty() ? null : Uri.parse(uri)));
    }

    public void SetType(String type) {
        getObject().setType(type);
    }

    /**
     * Every value is stored as its text in this stub, while B4A's PutExtra keeps numbers and other
     * values in their own type.
     */
    public void PutExtra(String name, Object value) {
        getObject().putExtra(name, String.valueOf(value));
    }
}
