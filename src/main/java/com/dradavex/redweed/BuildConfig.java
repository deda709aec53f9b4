package com.dradavex.redweed;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
