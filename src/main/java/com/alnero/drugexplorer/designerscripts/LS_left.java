/*
 * Scales every view in the map at rate 0.3, then stretches listview7 across the full width w from
 * the left edge. A missing "listview7" entry throws NullPointerException.
 */
package com.alnero.drugexplorer.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_left {

public static void LS_general(BA ba, View vw , 
		 LayoutValues lv, Map css, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
		  int w, int h, float sci) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("listview7").vw.setLeft(0);
views.get("listview7").vw.setWidth((int)(w*(1.0)));
}
}
