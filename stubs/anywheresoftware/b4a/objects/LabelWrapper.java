// Stand-in for the B4A core runtime's LabelWrapper: a TextView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    protected TextView build(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL);
        return t;
    }
}
