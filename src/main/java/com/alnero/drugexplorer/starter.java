package com.alnero.drugexplorer;

/** The starter module: main calls only its process globals, which hold nothing main uses. */
public class starter {
    public static String _process_globals() throws Exception {
        return "";
    }
}
