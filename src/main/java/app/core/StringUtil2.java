/*
 * Treats a string as invalid when it is null, empty, only whitespace, or exactly the text "null".
 */
package app.core;

public final class StringUtil2 {
    public StringUtil2() {}

    public static Boolean isValidString(String s) {
        if (s == null
                || s.length() == 0
                || s.trim().length() == 0
                || "null".equals(s)
                || s.equals("")) {
            return false;
        }
        return true;
    }
}
