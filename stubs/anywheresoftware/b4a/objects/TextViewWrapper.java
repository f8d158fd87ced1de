// Stand-in for the B4A core runtime's TextViewWrapper: the text members of labels, buttons and fields.
package anywheresoftware.b4a.objects;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public int getTextColor() {
        return getObject().getCurrentTextColor();
    }

    public void SetTextColorAnimated(int duration, int color) {
        ObjectAnimator.ofArgb(getObject(), "textColor", getTextColor(), color).setDuration(duration).start();
    }

    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        getObject().setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return getObject().getTypeface();
    }
}
