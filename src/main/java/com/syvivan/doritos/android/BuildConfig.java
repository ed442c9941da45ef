package com.syvivan.doritos.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
