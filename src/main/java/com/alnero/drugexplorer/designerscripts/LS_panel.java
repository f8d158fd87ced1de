/*
 * Scales every view at rate 0.3, then gives panel1 the full width and 2.5 times the height h, so
 * it is taller than the screen: h=800 gives 2000.
 */
package com.alnero.drugexplorer.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_panel {

public static void LS_general(BA ba, View vw , 
		 LayoutValues lv, Map css, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
		  int w, int h, float sci) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setWidth((int)(w*(1.0)));
views.get("panel1").vw.setHeight((int)(h*(2.5)));
}
}
