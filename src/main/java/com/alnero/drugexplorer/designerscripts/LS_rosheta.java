/*
 * Lays out a fixed set of named views in a screen of width by height pixels by writing each view's
 * left, top, width and height. All views are first scaled together, then placed one by one. Most
 * positions are taken from the edges of views placed earlier, so the order of the statements
 * matters: each view must be sized before any later view reads its bottom or right edge. The
 * result is a header row, a search row, list and panel areas in the middle, a thin divider, a row
 * of four buttons, and one image covering the whole root.
 */
package com.alnero.drugexplorer.designerscripts;

public class LS_rosheta {
    /**
     * Every name looked up must be a key in views; a missing key makes get return null, and the
     * following .vw access then throws a NullPointerException.
     */
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel ,anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map customDimensions, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {

			// All views are scaled at a rate of 0.3 before any explicit placement, and the rate is
			// set to 0.5 afterwards.
			anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
			anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
			anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
		// label1 spans the full width and 7.5% of the height, so with a height of 2000 it is 150
		// pixels tall.
		views.get("label1").vw.setWidth((int)((width)*1d + (0)) );
		views.get("label1").vw.setHeight((int)((height)*0.075 + (0)) );
		views.get("edit1").vw.setLeft((int)((0)*scale + (0)) );
		views.get("edit1").vw.setWidth((int)((width)*0.6 - ((0)*scale) + (0)) );
		views.get("edit1").vw.setTop((int)((views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()) + (0)) );
		// The label1 bottom is added and then subtracted, so only height*0.075 remains and edit1
		// matches label1's height.
		views.get("edit1").vw.setHeight((int)(((views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()))+(height)*0.075 - (views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()) + (0)) );
		// spinner1 starts at edit1's right edge and runs to the screen edge, so with a width of
		// 1000 edit1 covers 0 to 600 and spinner1 covers 600 to 1000.
		views.get("spinner1").vw.setLeft((int)((views.get("edit1").vw.getLeft()+views.get("edit1").vw.getWidth()) + (0)) );
		views.get("spinner1").vw.setWidth((int)((width)*1d - (views.get("edit1").vw.getLeft()+views.get("edit1").vw.getWidth()) + (0)) );
		views.get("spinner1").vw.setTop((int)((views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()) + (0)) );
		views.get("spinner1").vw.setHeight((int)(((views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()))+(height)*0.075 - (views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()) + (0)) );
		// imageview8 sits inside edit1's right end, 5*scale from that edge, and is centered
		// vertically on edit1.
		views.get("imageview8").vw.setLeft((int)((views.get("edit1").vw.getLeft()+views.get("edit1").vw.getWidth())-(scale)*5 - (views.get("imageview8").vw.getWidth()) + (0)) );
		views.get("imageview8").vw.setTop((int)((views.get("edit1").vw.getHeight()-views.get("imageview8").vw.getHeight())*0.5 +  views.get("edit1").vw.getTop() + (0)) );
		// imageview1 is placed the same way at spinner1's right end, but centered on edit1's
		// vertical span, which is the same row.
		views.get("imageview1").vw.setLeft((int)((views.get("spinner1").vw.getLeft()+views.get("spinner1").vw.getWidth())-(scale)*5 - (views.get("imageview1").vw.getWidth()) + (0)) );
		views.get("imageview1").vw.setTop((int)((views.get("edit1").vw.getHeight()-views.get("imageview1").vw.getHeight())*0.5 +  views.get("edit1").vw.getTop() + (0)) );
		views.get("imageview5").vw.setLeft((int)(0+(scale)*4 + (0)) );
		views.get("imageview5").vw.setTop((int)((views.get("label1").vw.getHeight()-views.get("imageview5").vw.getHeight())*0.5 +  0 + (0)) );
		views.get("imageview5").vw.setWidth((int)((views.get("imageview5").vw.getHeight()) + (0)) );
		views.get("listview1").vw.setTop((int)((views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		// listview1 runs from edit1's bottom down to 80% of the height, so with a height of 2000
		// and edit1's bottom at 300 it is 1300 tall.
		views.get("listview1").vw.setHeight((int)((height)*0.8 - (views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		views.get("listview1").vw.setLeft((int)(0+(0)*scale + (0)) );
		views.get("listview1").vw.setWidth((int)((width)*1d - ((0)*scale) + (0)) );
		views.get("panel1").vw.setWidth((int)((width)*1d + (0)) );
		views.get("panel1").vw.setTop((int)((views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		views.get("panel1").vw.setHeight((int)((height)*0.85 - (views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		views.get("listview2").vw.setLeft((int)(0+(0)*scale + (0)) );
		views.get("listview2").vw.setWidth((int)((width)*1d - ((0)*scale) + (0)) );
		views.get("listview2").vw.setTop((int)(0 + (0)) );
		// The coordinates of listview2, label2, and the views after them use edit1's and panel1's
		// edges as set above.
		views.get("listview2").vw.setHeight((int)((views.get("panel1").vw.getHeight())*0.9 - (0) + (0)) );
		views.get("label2").vw.setTop((int)((views.get("listview2").vw.getTop()+views.get("listview2").vw.getHeight())-(1)*scale + (0)) );
		views.get("label2").vw.setHeight((int)((views.get("panel1").vw.getHeight())*1d - ((views.get("listview2").vw.getTop()+views.get("listview2").vw.getHeight())-(1)*scale) + (0)) );
		views.get("label2").vw.setLeft((int)(0+(0)*scale + (0)) );
		views.get("label2").vw.setWidth((int)((width)*1d - ((0)*scale) + (0)) );
		views.get("label3").vw.setWidth((int)((width)*1d + (0)) );
		// label3 is a divider one scaled pixel tall, placed right under panel1.
		views.get("label3").vw.setTop((int)((views.get("panel1").vw.getTop()+views.get("panel1").vw.getHeight()) + (0)) );
		views.get("label3").vw.setHeight((int)((1)*scale + (0)) );
		views.get("listview4").vw.setTop((int)((views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		// listview4, listview6 and listview7 all fill the band from edit1's bottom to label3's
		// bottom. They differ only in horizontal span: 2% to 38%, 40% to 98%, and 15% to 85% of
		// the width.
		views.get("listview4").vw.setHeight((int)((views.get("label3").vw.getTop()+views.get("label3").vw.getHeight())-(views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		views.get("listview4").vw.setLeft((int)(0+(width)*0.02 + (0)) );
		views.get("listview4").vw.setWidth((int)((width)*0.38 - ((width)*0.02) + (0)) );
		views.get("listview6").vw.setTop((int)((views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		views.get("listview6").vw.setHeight((int)((views.get("label3").vw.getTop()+views.get("label3").vw.getHeight())-(views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		views.get("listview6").vw.setLeft((int)(0+(width)*0.4 + (0)) );
		views.get("listview6").vw.setWidth((int)((width)*0.98 - ((width)*0.4) + (0)) );
		views.get("listview7").vw.setTop((int)((views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		views.get("listview7").vw.setHeight((int)((views.get("label3").vw.getTop()+views.get("label3").vw.getHeight())-(views.get("edit1").vw.getTop()+views.get("edit1").vw.getHeight()) + (0)) );
		views.get("listview7").vw.setLeft((int)(0+(width)*0.15 + (0)) );
		views.get("listview7").vw.setWidth((int)((width)*0.85 - ((width)*0.15) + (0)) );
		views.get("button2").vw.setTop((int)((views.get("label3").vw.getTop()+views.get("label3").vw.getHeight()) + (0)) );
		// button2 is placed vertically first, under label3 with 10% of the height. The other
		// buttons copy its top and height, so it must come before them.
		views.get("button2").vw.setHeight((int)((height)*0.1 + (0)) );
		views.get("button3").vw.setTop((int)((views.get("button2").vw.getTop()) + (0)) );
		views.get("button3").vw.setHeight((int)(((views.get("button2").vw.getTop()+views.get("button2").vw.getHeight()))-((views.get("button2").vw.getTop())) + (0)) );
		views.get("button4").vw.setTop((int)((views.get("button2").vw.getTop()) + (0)) );
		views.get("button4").vw.setHeight((int)(((views.get("button2").vw.getTop()+views.get("button2").vw.getHeight()))-((views.get("button2").vw.getTop())) + (0)) );
		views.get("button1").vw.setTop((int)((views.get("button2").vw.getTop()) + (0)) );
		views.get("button1").vw.setHeight((int)(((views.get("button2").vw.getTop()+views.get("button2").vw.getHeight()))-((views.get("button2").vw.getTop())) + (0)) );
		// The buttons are chained left to right, each starting at the previous one's right edge
		// and ending at a fixed fraction of the width. With a width of 1000 they cover 0–250,
		// 250–500, 500–750 and 750–1000.
		views.get("button1").vw.setLeft((int)(0+(0)*scale + (0)) );
		views.get("button1").vw.setWidth((int)((width)*0.25 - ((0)*scale) + (0)) );
		views.get("button2").vw.setLeft((int)((views.get("button1").vw.getLeft()+views.get("button1").vw.getWidth()) + (0)) );
		views.get("button2").vw.setWidth((int)((width)*0.5 - (views.get("button1").vw.getLeft()+views.get("button1").vw.getWidth()) + (0)) );
		views.get("button3").vw.setLeft((int)((views.get("button2").vw.getLeft()+views.get("button2").vw.getWidth()) + (0)) );
		views.get("button3").vw.setWidth((int)((width)*0.75 - (views.get("button2").vw.getLeft()+views.get("button2").vw.getWidth()) + (0)) );
		views.get("button4").vw.setLeft((int)((views.get("button3").vw.getLeft()+views.get("button3").vw.getWidth()) + (0)) );
		views.get("button4").vw.setWidth((int)((width)*1d - (views.get("button3").vw.getLeft()+views.get("button3").vw.getWidth()) + (0)) );
		// imageview2 covers the entire root area from 0,0 to width by height.
		views.get("imageview2").vw.setTop((int)(0 + (0)) );
		views.get("imageview2").vw.setHeight((int)((height)*1d - (0) + (0)) );
		views.get("imageview2").vw.setLeft((int)(0+(0)*scale + (0)) );
		views.get("imageview2").vw.setWidth((int)((width)*1d - ((0)*scale) + (0)) );
}
}
