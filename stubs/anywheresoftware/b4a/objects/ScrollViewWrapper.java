// Stand-in for the B4A core runtime's ScrollViewWrapper: a ScrollView around one inner panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    protected ScrollView build(Context context) {
        ScrollView s = new ScrollView(context);
        // The inner panel fills the ScrollView, whereas B4A sets its height at Initialize.
        s.addView(new BALayout(context), new FrameLayout.LayoutParams(-1, -1));
        return s;
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((BALayout) getObject().getChildAt(0));
        return p;
    }
}
