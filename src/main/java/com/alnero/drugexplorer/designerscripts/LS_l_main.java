/*
 * Positions and sizes the views of one screen from the width w, the height h and the scale sci,
 * after scaling every view in the map. The screen has a top band (panel2), a middle panel3 holding
 * rows of column labels and a list, a bottom bar (panel5) and a full-screen panel4. Many values
 * read the getLeft, getWidth, getTop or getHeight of views placed earlier, so reordering lines can
 * change the results: panel3's height, for example, needs panel5's top first. Views are looked up
 * by name, and a name missing from the map makes views.get return null and throws
 * NullPointerException.
 */
package com.alnero.drugexplorer.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_l_main {

/**
 * Only views, w, h and sci are read here; ba, vw, lv and css are unused. Every computed value is
 * cast to int, which truncates toward zero.
 */
public static void LS_general(BA ba, View vw , 
		 LayoutValues lv, Map css, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
		  int w, int h, float sci) throws Exception {
double tempWidth;
// The rate is set before scaleAll so the scaling uses it. The explicit setters that follow then
// overwrite any scaled left, width, top or height they touch.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel2").vw.setWidth((int)((1.0)*w));
views.get("label1").vw.setWidth((int)((1.0)*w));
// edit1 and edittext1 span 5% to 60% of w: w=1000 gives left 50 and width 550.
tempWidth = ((0.6)*w) - ((0.05)*w);
views.get("edit1").vw.setLeft((int)((0.05)*w));
views.get("edit1").vw.setWidth((int)(tempWidth));
views.get("edittext1").vw.setLeft((int)((0.05)*w));
views.get("edittext1").vw.setWidth((int)(tempWidth));
// The spinners fill the span from 60% of w to the right edge: w=1000 gives left 600 and width 400.
tempWidth = ((1.0)*w) - ((0.6)*w);
views.get("spinner1").vw.setLeft((int)((0.6)*w));
views.get("spinner1").vw.setWidth((int)(tempWidth));
views.get("spinner3").vw.setLeft((int)((0.6)*w));
views.get("spinner3").vw.setWidth((int)(tempWidth));

// right-aligned icons keep a 5sc margin from the screen edge
views.get("imageview11").vw.setLeft((int)((((1.0)*w)-(5.0*sci))-(views.get("imageview11").vw.getWidth())));
// imageview6 and imageview7 chain leftward from imageview11 with 20sci gaps, so imageview11 must
// be placed first. With sci=2, imageview11 at 890 and 40-wide icons, imageview6 lands at 810 and
// imageview7 at 730.
views.get("imageview6").vw.setLeft((int)((views.get("imageview11").vw.getLeft())-(20.0*sci)-(views.get("imageview6").vw.getWidth())));
views.get("imageview7").vw.setLeft((int)((views.get("imageview6").vw.getLeft())-(20.0*sci)-(views.get("imageview7").vw.getWidth())));
// imageview8 and imageview9 sit inside the right end of edit1 and edittext1, 5sci from those
// fields' right edges, so both fields must already be placed.
views.get("imageview8").vw.setLeft((int)((views.get("edit1").vw.getLeft() + views.get("edit1").vw.getWidth())-(5.0*sci)-(views.get("imageview8").vw.getWidth())));
views.get("imageview9").vw.setLeft((int)((views.get("edittext1").vw.getLeft() + views.get("edittext1").vw.getWidth())-(5.0*sci)-(views.get("imageview9").vw.getWidth())));
views.get("imageview1").vw.setLeft((int)((((1.0)*w)-(5.0*sci))-(views.get("imageview1").vw.getWidth())));
views.get("imageview10").vw.setLeft((int)((((1.0)*w)-(5.0*sci))-(views.get("imageview10").vw.getWidth())));
views.get("panel3").vw.setWidth((int)((1.0)*w));
views.get("label2").vw.setLeft(0);
tempWidth = ((0.25)*w) - (0.0);
views.get("label2").vw.setWidth((int)(tempWidth));
views.get("label3").vw.setLeft((int)(views.get("label2").vw.getLeft()));
// left+width-left reduces to label2's width, so label3, label22, label5, label12 and label23 copy
// label2's column exactly.
tempWidth = ((views.get("label2").vw.getLeft()) + (views.get("label2").vw.getWidth())) - ((views.get("label2").vw.getLeft()));
views.get("label3").vw.setWidth((int)(tempWidth));
views.get("label22").vw.setLeft((int)(views.get("label2").vw.getLeft()));
tempWidth = ((views.get("label2").vw.getLeft()) + (views.get("label2").vw.getWidth())) - ((views.get("label2").vw.getLeft()));
views.get("label22").vw.setWidth((int)(tempWidth));
views.get("label5").vw.setLeft((int)(views.get("label2").vw.getLeft()));
tempWidth = ((views.get("label2").vw.getLeft()) + (views.get("label2").vw.getWidth())) - ((views.get("label2").vw.getLeft()));
views.get("label5").vw.setWidth((int)(tempWidth));
views.get("label12").vw.setLeft((int)(views.get("label2").vw.getLeft()));
tempWidth = ((views.get("label2").vw.getLeft()) + (views.get("label2").vw.getWidth())) - ((views.get("label2").vw.getLeft()));
views.get("label12").vw.setWidth((int)(tempWidth));
views.get("label23").vw.setLeft((int)(views.get("label2").vw.getLeft()));
tempWidth = ((views.get("label2").vw.getLeft()) + (views.get("label2").vw.getWidth())) - ((views.get("label2").vw.getLeft()));
views.get("label23").vw.setWidth((int)(tempWidth));
// label7 takes everything right of label2. With w=1001, label2's width is (int)250.25 = 250, so
// label7 starts at 250 with width 751, and truncation leaves no gap between them.
views.get("label7").vw.setLeft((int)((views.get("label2").vw.getLeft()) + (views.get("label2").vw.getWidth())));
tempWidth = ((1.0)*w) - ((views.get("label2").vw.getLeft()) + (views.get("label2").vw.getWidth()));
views.get("label7").vw.setWidth((int)(tempWidth));
views.get("label21").vw.setLeft((int)(views.get("label7").vw.getLeft()));
// The same reduction makes label21, label10, label13 and label24 copy label7's left and width.
tempWidth = ((views.get("label7").vw.getLeft()) + (views.get("label7").vw.getWidth())) - ((views.get("label7").vw.getLeft()));
views.get("label21").vw.setWidth((int)(tempWidth));
views.get("label10").vw.setLeft((int)(views.get("label7").vw.getLeft()));
tempWidth = ((views.get("label7").vw.getLeft()) + (views.get("label7").vw.getWidth())) - ((views.get("label7").vw.getLeft()));
views.get("label10").vw.setWidth((int)(tempWidth));
views.get("label13").vw.setLeft((int)(views.get("label7").vw.getLeft()));
tempWidth = ((views.get("label7").vw.getLeft()) + (views.get("label7").vw.getWidth())) - ((views.get("label7").vw.getLeft()));
views.get("label13").vw.setWidth((int)(tempWidth));
views.get("label24").vw.setLeft((int)(views.get("label7").vw.getLeft()));
tempWidth = ((views.get("label7").vw.getLeft()) + (views.get("label7").vw.getWidth())) - ((views.get("label7").vw.getLeft()));
views.get("label24").vw.setWidth((int)(tempWidth));
views.get("label8").vw.setLeft((int)(views.get("label7").vw.getLeft()));
// label8, label4 and label9 split label7's span at 60% and 70% of w, each starting at the previous
// view's right edge: w=1000 gives 250–600, 600–700 and 700–1000.
tempWidth = ((0.6)*w) - (views.get("label7").vw.getLeft());
views.get("label8").vw.setWidth((int)(tempWidth));
views.get("label4").vw.setLeft((int)((views.get("label8").vw.getLeft()) + (views.get("label8").vw.getWidth())));
tempWidth = ((0.7)*w) - ((views.get("label8").vw.getLeft()) + (views.get("label8").vw.getWidth()));
views.get("label4").vw.setWidth((int)(tempWidth));
views.get("label9").vw.setLeft((int)((views.get("label4").vw.getLeft()) + (views.get("label4").vw.getWidth())));
tempWidth = ((1.0)*w) - ((views.get("label4").vw.getLeft()) + (views.get("label4").vw.getWidth()));
views.get("label9").vw.setWidth((int)(tempWidth));
views.get("label6").vw.setLeft(0);
// A second row of columns sits at 0, 20, 45, 65, 83 and 100% of w. Each width is measured from the
// previous view's truncated right edge, so label25's right edge lands exactly on w.
tempWidth = ((0.2)*w) - (0.0);
views.get("label6").vw.setWidth((int)(tempWidth));
views.get("label19").vw.setLeft((int)((views.get("label6").vw.getLeft()) + (views.get("label6").vw.getWidth())));
tempWidth = ((0.45)*w) - ((views.get("label6").vw.getLeft()) + (views.get("label6").vw.getWidth()));
views.get("label19").vw.setWidth((int)(tempWidth));
views.get("label20").vw.setLeft((int)((views.get("label19").vw.getLeft()) + (views.get("label19").vw.getWidth())));
tempWidth = ((0.65)*w) - ((views.get("label19").vw.getLeft()) + (views.get("label19").vw.getWidth()));
views.get("label20").vw.setWidth((int)(tempWidth));
views.get("label17").vw.setLeft((int)((views.get("label20").vw.getLeft()) + (views.get("label20").vw.getWidth())));
tempWidth = ((0.83)*w) - ((views.get("label20").vw.getLeft()) + (views.get("label20").vw.getWidth()));
views.get("label17").vw.setWidth((int)(tempWidth));
views.get("label25").vw.setLeft((int)((views.get("label17").vw.getLeft()) + (views.get("label17").vw.getWidth())));
tempWidth = ((1.0)*w) - ((views.get("label17").vw.getLeft()) + (views.get("label17").vw.getWidth()));
views.get("label25").vw.setWidth((int)(tempWidth));
views.get("listview1").vw.setWidth((int)((1.0)*w));
views.get("panel4").vw.setWidth((int)((1.0)*w));
views.get("panel5").vw.setWidth((int)((1.0)*w));

// bottom bar sits 5sc above the bottom edge
views.get("panel5").vw.setTop((int)(((1.0)*h)-(5.0*sci)-(views.get("panel5").vw.getHeight())));
// The bottom bar is split into label123 (0 to 25%), label456 (25 to 50%) and spinner2 (50% to the
// right edge).
views.get("label123").vw.setLeft(0);
views.get("label123").vw.setWidth((int)(((0.25)*w) - (0.0)));
views.get("label456").vw.setLeft((int)((views.get("label123").vw.getLeft()) + (views.get("label123").vw.getWidth())));
tempWidth = ((0.5)*w) - ((views.get("label123").vw.getLeft()) + (views.get("label123").vw.getWidth()));
views.get("label456").vw.setWidth((int)(tempWidth));
views.get("spinner2").vw.setLeft((int)((views.get("label456").vw.getLeft()) + (views.get("label456").vw.getWidth())));
tempWidth = ((1.0)*w) - ((views.get("label456").vw.getLeft()) + (views.get("label456").vw.getWidth()));
views.get("spinner2").vw.setWidth((int)(tempWidth));
// button5 runs from 80% of w to 5sci short of the right edge: w=1000 and sci=2 give left 800 and
// width 190.
views.get("button5").vw.setLeft((int)((0.8)*w));
tempWidth = (((1.0)*w)-(5.0*sci)) - ((0.8)*w);
views.get("button5").vw.setWidth((int)(tempWidth));
// checkbox1 spans the label123 and label456 columns, from their left to 50% of w, so it must come
// after both.
views.get("checkbox1").vw.setLeft((int)(views.get("label123").vw.getLeft()));
tempWidth = ((views.get("label456").vw.getLeft()) + (views.get("label456").vw.getWidth())) - ((views.get("label123").vw.getLeft()));
views.get("checkbox1").vw.setWidth((int)(tempWidth));
// imageview12 is inset 5sci from spinner2's left edge.
views.get("imageview12").vw.setLeft((int)(views.get("spinner2").vw.getLeft()+(5.0*sci)));
// panel3 starts at panel2's bottom. Its height needs panel5's top: with h=800, sci=2 and panel5 60
// high, panel5's top is 730, and with panel2 at 0 and 100 high, panel3 is 730-2-100 = 628 high.
views.get("panel3").vw.setTop((int)((views.get("panel2").vw.getTop()) + (views.get("panel2").vw.getHeight())));

// panel3 fills the space between panel2 and panel5
views.get("panel3").vw.setHeight((int)((views.get("panel5").vw.getTop())-(1.0*sci)-((views.get("panel2").vw.getTop())+(views.get("panel2").vw.getHeight()))));
// scrollview7 starts at label6's bottom and stops 5sci above panel5's top, so both of those views
// must be positioned first.
views.get("scrollview7").vw.setTop((int)((views.get("label6").vw.getTop()) + (views.get("label6").vw.getHeight())));
views.get("scrollview7").vw.setHeight((int)((views.get("panel5").vw.getTop())-(5.0*sci)-((views.get("label6").vw.getTop())+(views.get("label6").vw.getHeight()))));
views.get("scrollview7").vw.setLeft(0);
tempWidth = ((1.0)*w) - (0.0);
views.get("scrollview7").vw.setWidth((int)(tempWidth));
// sci*0.0 is 0. Here listview1's height is made to reach scrollview7's bottom.
views.get("listview1").vw.setTop((int)(sci*0.0));

views.get("listview1").vw.setHeight((int)(((views.get("scrollview7").vw.getTop()) + (views.get("scrollview7").vw.getHeight())) - (sci*0.0)));
// panel4 covers the whole w by h area from 0,0.
views.get("panel4").vw.setTop((int)(sci*0.0));

views.get("panel4").vw.setLeft((int)(sci*0.0));
views.get("panel4").vw.setWidth((int)((1.0)*w));

views.get("panel4").vw.setHeight((int)((1.0)*h));

// label14's bottom edge is placed at 80% of h.
views.get("label14").vw.setTop((int)(((0.8)*h)-(views.get("label14").vw.getHeight())));
views.get("label11").vw.setWidth((int)((1.0)*w));
views.get("label14").vw.setWidth((int)((1.0)*w));

// imageview2 sits 25sci below label11's bottom. It is then centred, so w=1000 and width 200 give
// left 400.
views.get("imageview2").vw.setTop((int)((views.get("label11").vw.getTop()) + (views.get("label11").vw.getHeight()) + (25.0*sci)));

// centre imageview2 horizontally
views.get("imageview2").vw.setLeft((int)((((1.0)*w)-(views.get("imageview2").vw.getWidth())) / 2.0));

// imageview13 spans 2% to 98% of w, and from 2% of h below panel2's bottom down to 98% of h:
// w=1000 gives left 20 and width 960.
views.get("imageview13").vw.setLeft((int)((0.02)*w));

views.get("imageview13").vw.setWidth((int)(((0.98)*w)-((0.02)*w)));

views.get("imageview13").vw.setTop((int)((views.get("panel2").vw.getTop()) + (views.get("panel2").vw.getHeight()) + ((0.02)*h)));

views.get("imageview13").vw.setHeight((int)(((0.98)*h)-((views.get("panel2").vw.getTop()) + (views.get("panel2").vw.getHeight()) + ((0.02)*h))));

// listview1's top and height are assigned again here. The height is copied from panel3, so panel3
// must already be sized.
views.get("listview1").vw.setTop(0);

views.get("listview1").vw.setHeight((int)((views.get("panel3").vw.getHeight())-(0.0)));

// label18 fills the right 15% of w: w=1000 gives left 850 and width 150.
views.get("label18").vw.setLeft((int)(w*(0.85)));

views.get("label18").vw.setWidth((int)(((1.0)*w)-(w*(0.85))));

// label18's bottom sits 5% of h above listview1's bottom, using listview1's top and height from
// just above.
views.get("label18").vw.setTop((int)((views.get("listview1").vw.getTop()) + (views.get("listview1").vw.getHeight()) - (h*(0.05))-(views.get("label18").vw.getHeight())));
}
}
