// Stand-in for the B4A core runtime's CompoundButtonWrapper: the CheckBox.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;

public class CompoundButtonWrapper {
    /**
     * No _CheckedChange event is raised here, unlike B4A's CheckBox.
     */
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
        @Override
        protected CheckBox build(Context context) {
            return new CheckBox(context);
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }

        public void setChecked(boolean checked) {
            getObject().setChecked(checked);
        }
    }
}
