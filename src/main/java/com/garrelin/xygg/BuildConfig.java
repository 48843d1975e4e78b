package com.garrelin.xygg;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
