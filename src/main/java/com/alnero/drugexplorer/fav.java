/*
 * Declares only an empty process-globals sub and a static mostCurrent slot that nothing here
 * assigns.
 */
package com.alnero.drugexplorer;

/** The fav activity module: main starts it by a hidden name, so only the members main calls are here. */
public class fav {
    public static fav mostCurrent;

    public static String _process_globals() throws Exception {
        return "";
    }
}
