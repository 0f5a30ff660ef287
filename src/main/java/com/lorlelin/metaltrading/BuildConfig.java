package com.lorlelin.metaltrading;

/** Written by hand: the build has no Android Gradle plugin to generate it. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.lorlelin.metaltrading";
    /** The flavour that the code's inlined constants name ("uat"). */
    public static final String FLAVOR = "uat";
}
