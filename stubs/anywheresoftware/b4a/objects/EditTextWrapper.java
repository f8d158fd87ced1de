// Stand-in for the B4A core runtime's EditTextWrapper: an EditText that raises <name>_TextChanged.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText build(Context context) {
        EditText e = new EditText(context);
        e.setSingleLine(true);
        return e;
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        // Only _TextChanged is wired here, while B4A's EditText also raises _EnterPressed and
        // _FocusChanged.
        if (ba.subExists(eventName + "_textchanged")) {
            getObject().addTextChangedListener(new TextWatcher() {
                private String old;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(getObject(), eventName + "_textchanged", old, s.toString());
                }
            });
        }
    }
}
