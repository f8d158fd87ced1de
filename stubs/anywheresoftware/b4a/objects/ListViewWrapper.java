// Stand-in for the B4A core runtime's ListViewWrapper: a ListView of one- and two-line items, each
// with a value that GetItem and <name>_ItemClick give back.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    /** How a two-line item looks: its height and the two labels it copies. */
    public static class TwoLinesLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
        int itemHeight = Common.DipToCurrent(60);

        TwoLinesLayout(Context context) {
            template(Label, context, 5, 30, 18);
            template(SecondLabel, context, 35, 20, 14);
        }

        private static void template(LabelWrapper label, Context context, int top, int height, float size) {
            TextView t = new TextView(context);
            t.setLayoutParams(new BALayout.LayoutParams(Common.DipToCurrent(5), Common.DipToCurrent(top), -1,
                    Common.DipToCurrent(height)));
            t.setTextSize(size);
            label.setObject(t);
        }

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    static class B4AListView extends ListView {
        final ArrayList<Object[]> items = new ArrayList<>();
        final TwoLinesLayout twoLines;
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position)[2];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Object[] item = items.get(position);
                if (item[1] == null) {
                    TextView t = new TextView(getContext());
                    t.setMinHeight(Common.DipToCurrent(50));
                    t.setGravity(android.view.Gravity.CENTER_VERTICAL);
                    t.setPadding(Common.DipToCurrent(10), 0, 0, 0);
                    t.setTextSize(17);
                    t.setTextColor(0xFF333333);
                    t.setText((CharSequence) item[0]);
                    return t;
                }
                BALayout row = new BALayout(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(-1, twoLines.itemHeight));
                row.addView(line(twoLines.Label, (CharSequence) item[0]));
                row.addView(line(twoLines.SecondLabel, (CharSequence) item[1]));
                return row;
            }
        };

        B4AListView(Context context) {
            super(context);
            twoLines = new TwoLinesLayout(context);
            setAdapter(adapter);
        }

        private TextView line(LabelWrapper template, CharSequence text) {
            TextView from = template.getObject();
            BALayout.LayoutParams lp = (BALayout.LayoutParams) from.getLayoutParams();
            TextView t = new TextView(getContext());
            t.setLayoutParams(new BALayout.LayoutParams(lp.left, lp.top, lp.width, lp.height));
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, from.getTextSize());
            t.setTextColor(from.getTextColors());
            t.setSingleLine(true);
            t.setText(text);
            return t;
        }
    }

    @Override
    protected ListView build(Context context) {
        return new B4AListView(context);
    }

    private B4AListView list() {
        return (B4AListView) getObject();
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        // Only _ItemClick is wired here, so no _ItemLongClick is ever raised, though B4A's
        // ListView raises it.
        if (ba.subExists(eventName + "_itemclick")) {
            getObject().setOnItemClickListener((parent, view, position, id) ->
                    ba.raiseEvent(parent, eventName + "_itemclick", position, GetItem(position)));
        }
    }

    public TwoLinesLayout getTwoLinesLayout() {
        return list().twoLines;
    }

    public void AddSingleLine(CharSequence text) {
        list().items.add(new Object[]{text, null, text});
        list().adapter.notifyDataSetChanged();
    }

    public void AddTwoLines(CharSequence text1, CharSequence text2) {
        list().items.add(new Object[]{text1, text2, text1});
        list().adapter.notifyDataSetChanged();
    }

    public Object GetItem(int index) {
        return list().adapter.getItem(index);
    }

    public int getSize() {
        return list().items.size();
    }

    public void Clear() {
        list().items.clear();
        list().adapter.notifyDataSetChanged();
    }

    public void SetSelection(int position) {
        getObject().setSelection(position);
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        getObject().setCacheColorHint(color);
    }
}
