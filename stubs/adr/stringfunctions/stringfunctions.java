// Stand-in for the StringFunctions library, under its obfuscated member names: _v7 is InString
// (the index of s in text, -1 if absent) and _vvv6 is Left (the first n characters of text).
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
    public String _initialize(BA ba) {
        return "";
    }

    public int _v7(String text, String s) {
        return text.indexOf(s);
    }

    public String _vvv6(String text, long n) {
        return text.substring(0, (int) Math.min(n, text.length()));
    }
}
