/*
 * Lays two panels into a BALayout parent and uses the left one as a drawer. _initialize must run
 * first: it adds the centre panel to fill the parent, then the left panel at the given width, and
 * because the left one is added later it is drawn above. Opening and closing only set _leftopen
 * and the left panel's visibility, which always change together.
 */
package com.alnero.drugexplorer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/** The side drawer: a centre panel that fills the parent and a left panel that lies over it when open. */
public class b4xdrawer {
    public PanelWrapper _centerpanel = null;
    public PanelWrapper _leftpanel = null;
    public boolean _leftopen = false;

    public String _initialize(BA _ba, Object _callback, String _eventname, B4XViewWrapper _parent, int _width)
            throws Exception {
        // The parent view must be a BALayout; any other view fails this cast.
        BALayout parent = (BALayout) _parent.getObject();
        _centerpanel = new PanelWrapper();
        _centerpanel.Initialize(_ba, "");
        parent.addView(_centerpanel.getObject(), new BALayout.LayoutParams(0, 0, -1, -1));
        _leftpanel = new PanelWrapper();
        _leftpanel.Initialize(_ba, "");
        _leftpanel.setColor(Colors.RGB(250, 250, 250));
        parent.addView(_leftpanel.getObject(), new BALayout.LayoutParams(0, 0, _width, -1));
        // The drawer starts closed, with the left panel hidden until _setleftopen(true).
        _setleftopen(false);
        return "";
    }

    public PanelWrapper _getcenterpanel() throws Exception {
        return _centerpanel;
    }

    public PanelWrapper _getleftpanel() throws Exception {
        return _leftpanel;
    }

    public boolean _getleftopen() throws Exception {
        return _leftopen;
    }

    public String _setleftopen(boolean _b) throws Exception {
        _leftopen = _b;
        _leftpanel.setVisible(_b);
        return "";
    }
}
