package com.alsatro.roundtable.reach;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
