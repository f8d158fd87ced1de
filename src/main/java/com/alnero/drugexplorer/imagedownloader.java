package com.alnero.drugexplorer;

/** The imagedownloader module: main calls only its process globals, which hold nothing main uses. */
public class imagedownloader {
    public static String _process_globals() throws Exception {
        return "";
    }
}
