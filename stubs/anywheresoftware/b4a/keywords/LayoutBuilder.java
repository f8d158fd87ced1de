// Stand-in for the B4A core runtime's LayoutBuilder. It reads a layout from the assets in a plain
// text form, one view a line: "type name parent left top width height [key=value;...]" (sizes in
// dip, "*" fills the rest of the parent, parent "-" is the panel loaded into), binds each view to the
// module's field _name, and then runs the layout's designer script LS_<name>.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
    private static double scaleRate = 0.3;

    /**
     * Keeps only the view and no anchor settings, so views loaded here are never anchored to their
     * parent, unlike the B4A runtime, which anchors views by their designer settings.
     */
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view by the rate in force, from a 320 x 430 dip screen to this one. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double scale = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / dm.density / 750.0 - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> vw = v.vw;
            vw.setLeft((int) (vw.getLeft() * scale));
            vw.setTop((int) (vw.getTop() * scale));
            if (vw.getWidth() >= 0) {
                vw.setWidth((int) (vw.getWidth() * scale));
            }
            if (vw.getHeight() >= 0) {
                vw.setHeight((int) (vw.getHeight() * scale));
            }
            if (vw.getObject() instanceof TextView) {
                TextView t = (TextView) vw.getObject();
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
            }
        }
    }

    /** The width or height that a view has or will have once laid out. */
    public static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -1 : width ? lp.width : lp.height;
        if (s >= 0) {
            return s;
        }
        int laidOut = width ? v.getWidth() : v.getHeight();
        if (laidOut > 0 || !(v.getParent() instanceof View)) {
            return laidOut;
        }
        int offset = 0;
        if (lp instanceof BALayout.LayoutParams) {
            offset = width ? ((BALayout.LayoutParams) lp).left : ((BALayout.LayoutParams) lp).top;
        }
        return size((View) v.getParent(), width) - offset;
    }

    private static ViewWrapper<?> create(String type) {
        switch (type) {
            case "Label": return new LabelWrapper();
            case "EditText": return new EditTextWrapper();
            case "Button": return new ButtonWrapper();
            case "CheckBox": return new CompoundButtonWrapper.CheckBoxWrapper();
            case "ImageView": return new ImageViewWrapper();
            case "ListView": return new ListViewWrapper();
            case "Spinner": return new SpinnerWrapper();
            case "Panel": return new PanelWrapper();
            case "ScrollView": return new ScrollViewWrapper();
            case "WebView": return new WebViewWrapper();
            case "ACToolbarLight": return new ACToolbarLightWrapper();
            default: throw new IllegalArgumentException("Unknown view type: " + type);
        }
    }

    private static int dip(String value) {
        return value.equals("*") ? -1 : Common.DipToCurrent(Integer.parseInt(value));
    }

    public static void loadLayout(String name, BA ba, ViewGroup panel) throws Exception {
        Map<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        int width = size(panel, true);
        int height = size(panel, false);
        Class<?> module = Class.forName(ba.className);
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                File.open(File.getDirAssets(), name + ".layout"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null;) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] t = line.split("\\s+", 8);
                ViewWrapper<?> vw = create(t[0]);
                vw.Initialize(ba, t[1]);
                View view = vw.getObject();
                ViewGroup parent = t[2].equals("-") ? panel : (ViewGroup) views.get(t[2]).vw.getObject();
                parent.addView(view, new BALayout.LayoutParams(dip(t[3]), dip(t[4]), dip(t[5]), dip(t[6])));
                if (t.length > 7) {
                    apply(view, t[7]);
                }
                views.put(t[1].toLowerCase(BA.cul), new ViewWrapperAndAnchor(vw));
                try {
                    Field f = module.getField("_" + t[1].toLowerCase(BA.cul));
                    f.set(Modifier.isStatic(f.getModifiers()) ? null : ba.activity, vw);
                } catch (NoSuchFieldException e) {
                    // a view that the module's code doesn't name
                }
            }
        }
        LayoutValues lv = new LayoutValues();
        lv.Width = width;
        lv.Height = height;
        lv.Scale = Common.Density;
        try {
            // Only the general section of the designer script runs, whereas the B4A runtime also
            // runs the section for the layout variant it picks.
            Class.forName(BA.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul))
                    .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
                            int.class, int.class, float.class)
                    .invoke(null, ba, panel, lv, new HashMap<>(), views, width, height, Common.Density);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    private static void apply(View v, String props) throws Exception {
        for (String p : props.split(";")) {
            int eq = p.indexOf('=');
            String key = eq < 0 ? p.trim() : p.substring(0, eq).trim();
            String value = eq < 0 ? "" : p.substring(eq + 1).replace("\\n", "\n");
            switch (key) {
                case "text":
                    if (v instanceof Toolbar) {
                        ((Toolbar) v).setTitle(value);
                    } else {
                        ((TextView) v).setText(value);
                    }
                    break;
                case "image":
                    android.graphics.Bitmap b = Common.LoadBitmap(File.getDirAssets(), value).getObject();
                    if (v instanceof Toolbar) {
                        ((Toolbar) v).setNavigationIcon(new BitmapDrawable(v.getResources(), b));
                    } else {
                        ((ImageView) v).setImageBitmap(b);
                    }
                    break;
                case "bg":
                    v.setBackgroundColor(Color.parseColor(value));
                    break;
                case "fg":
                    if (v instanceof Toolbar) {
                        ((Toolbar) v).setTitleTextColor(Color.parseColor(value));
                    } else {
                        ((TextView) v).setTextColor(Color.parseColor(value));
                    }
                    break;
                case "size":
                    ((TextView) v).setTextSize(Float.parseFloat(value));
                    break;
                case "bold":
                    ((TextView) v).setTypeface(Typeface.DEFAULT_BOLD);
                    break;
                case "top":
                    ((TextView) v).setGravity(Gravity.TOP | Gravity.START);
                    break;
                case "center":
                    ((TextView) v).setGravity(Gravity.CENTER);
                    break;
                case "hidden":
                    v.setVisibility(View.GONE);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown layout property: " + key);
            }
        }
    }
}
