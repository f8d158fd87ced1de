// Stand-in for the B4A core runtime's ViewWrapper: a view with its event name, placed by its left,
// top, width and height in a BALayout.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Makes the view itself; each kind of view makes its own. */
    protected T build(Context context) {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public void Initialize(BA ba, String eventName) {
        setObject(build(ba.context));
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Sets the listeners that raise the events whose subs the module has. */
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        View v = getObject();
        if (ba.subExists(eventName + "_click")) {
            v.setOnClickListener(x -> ba.raiseEvent(v, eventName + "_click"));
        }
        if (ba.subExists(eventName + "_longclick")) {
            v.setOnLongClickListener(x -> {
                ba.raiseEvent(v, eventName + "_longclick");
                return true;
            });
        }
    }

    private BALayout.LayoutParams position() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : null;
    }

    public void setLeft(int left) {
        if (position() != null) {
            position().left = left;
            getObject().requestLayout();
        }
    }

    public int getLeft() {
        return position() != null ? position().left : getObject().getLeft();
    }

    public void setTop(int top) {
        if (position() != null) {
            position().top = top;
            getObject().requestLayout();
        }
    }

    public int getTop() {
        return position() != null ? position().top : getObject().getTop();
    }

    public void setWidth(int width) {
        getObject().getLayoutParams().width = width;
        getObject().requestLayout();
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null ? lp.width : getObject().getWidth();
    }

    public void setHeight(int height) {
        getObject().getLayoutParams().height = height;
        getObject().requestLayout();
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null ? lp.height : getObject().getHeight();
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public void setBackground(Drawable background) {
        getObject().setBackground(background);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }
}
