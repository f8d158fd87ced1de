// Stand-in for the B4A core runtime's SpinnerWrapper: a Spinner of strings that raises
// <name>_ItemClick when the user picks an item (not when the code selects one).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    static class B4ASpinner extends Spinner {
        final ArrayAdapter<String> adapter;
        BA ba;
        String eventName;

        B4ASpinner(Context context) {
            super(context, MODE_DROPDOWN);
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView t = (TextView) super.getView(position, convertView, parent);
                    // The text size is fixed at 15 here, where B4A's Spinner takes it from its
                    // TextSize property.
                    t.setTextSize(15);
                    return t;
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(adapter);
            setPadding(0, 0, 0, 0);
        }

        /** The drop-down list calls this when the user picks an item. */
        @Override
        public void setSelection(int position) {
            super.setSelection(position);
            ba.raiseEvent(this, eventName + "_itemclick", position, getItemAtPosition(position));
        }
    }

    @Override
    protected Spinner build(Context context) {
        return new B4ASpinner(context);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        ((B4ASpinner) getObject()).ba = ba;
        ((B4ASpinner) getObject()).eventName = eventName;
    }

    public void Add(String item) {
        ((B4ASpinner) getObject()).adapter.add(item);
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index, false);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public String getSelectedItem() {
        return String.valueOf(getObject().getSelectedItem());
    }

    public void setDropdownBackgroundColor(int color) {
        getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
    }
}
