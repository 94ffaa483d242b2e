/*
 * Holds the log tag that Cobbler's log lines are written under.
 */
package com.calvalio.cobbler.constant;

public class Constant {
    public static final String TAG = "Cobbler";
}
