package com.alnero.drugexplorer;

/** The pic activity module: main starts it by a hidden name, so only the members main calls are here. */
public class pic {
    public static pic mostCurrent;

    public static String _process_globals() throws Exception {
        return "";
    }
}
