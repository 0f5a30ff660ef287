package com.lorlelin.metaltrading;

/**
 * App-wide switches.
 */
public class AppConstants {

    /**
     * Turns on debug logging (DebugLog) and the debug-only parsing of some replies. Off in the
     * release flavour.
     */
    public static final boolean DEBUG = false;
}
