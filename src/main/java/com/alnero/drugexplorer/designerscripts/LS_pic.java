/*
 * Lays out a screen of stacked views, with each top read from the final top and height of the view
 * above. The order is label1, edit1, the two lists, label2, and then imageview1 and webview1,
 * which fill the space down to 90% of h. The tops must be set in this order, and a name missing
 * from the map throws NullPointerException.
 */
package com.alnero.drugexplorer.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_pic {

public static void LS_general(BA ba, View vw , 
		 LayoutValues lv, Map css, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
		  int w, int h, float sci) throws Exception {
double tempWidth;
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("label1").vw.setWidth((int)(w*(1.0)));
views.get("edit1").vw.setWidth((int)(w*(1.0)));
views.get("listview1").vw.setWidth((int)(w*(1.0)));
views.get("listview2").vw.setWidth((int)(w*(1.0)));
views.get("label2").vw.setWidth((int)(w*(1.0)));

views.get("imageview1").vw.setLeft((int)((sci)*(50.0)));

// imageview1 and webview1 keep a 50sci margin on each side: w=1000 and sci=2 give left 100 and
// width 800.
tempWidth = (w*(1.0)) - ((sci)*(50.0)) - ((sci)*(50.0));
views.get("imageview1").vw.setWidth((int)(tempWidth));

views.get("webview1").vw.setLeft((int)((sci)*(50.0)));

tempWidth = (w*(1.0)) - ((sci)*(50.0)) - ((sci)*(50.0));
views.get("webview1").vw.setWidth((int)(tempWidth));

views.get("imageview7").vw.setLeft((int)((w*(1.0)) - ((15.0)*(sci)) - (views.get("imageview7").vw.getWidth())));

views.get("imageview5").vw.setLeft((int)((6.0)*(sci)));

views.get("imageview8").vw.setLeft((int)((w*(1.0)) - ((8.0)*(sci)) - (views.get("imageview8").vw.getWidth())));

views.get("edit1").vw.setTop((int)((views.get("label1").vw.getTop()) + (views.get("label1").vw.getHeight())));

views.get("listview1").vw.setHeight((int)((h)*(0.35)));

views.get("listview2").vw.setHeight((int)((0.75)*(h)));

// Both lists start at the same top below edit1 and overlap. listview1 is 35% of h tall and
// listview2 is 75% of h.
views.get("listview1").vw.setTop((int)((views.get("edit1").vw.getTop()) + (views.get("edit1").vw.getHeight())));

views.get("listview2").vw.setTop((int)((views.get("edit1").vw.getTop()) + (views.get("edit1").vw.getHeight())));

// label2 follows listview1 only, not the taller listview2.
views.get("label2").vw.setTop((int)((views.get("listview1").vw.getTop()) + (views.get("listview1").vw.getHeight())));

views.get("imageview1").vw.setTop((int)(((views.get("label2").vw.getTop()) + (views.get("label2").vw.getHeight())) + ((sci)*(1.0))));

// The height runs from 1sci below label2 to 90% of h: with label2's bottom at 400, sci=2 and
// h=800, the top is 402 and the height is 318.
views.get("imageview1").vw.setHeight((int)(((0.9)*(h)) - (((views.get("label2").vw.getTop()) + (views.get("label2").vw.getHeight())) + ((sci)*(1.0)))));

views.get("webview1").vw.setTop((int)(((views.get("label2").vw.getTop()) + (views.get("label2").vw.getHeight())) + ((sci)*(1.0))));

views.get("webview1").vw.setHeight((int)(((0.9)*(h)) - (((views.get("label2").vw.getTop()) + (views.get("label2").vw.getHeight())) + ((sci)*(1.0)))));

// label3's bottom sits at 98% of h, and it spans 35% to 70% of w.
views.get("label3").vw.setTop((int)(((h)*(0.98)) - (views.get("label3").vw.getHeight())));
views.get("label3").vw.setLeft((int)((w)*(0.35)));
tempWidth = ((0.7)*(w)) - ((w)*(0.35));
views.get("label3").vw.setWidth((int)(tempWidth));
}
}
