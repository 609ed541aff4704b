package com.jalvatro.slideoneslide;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
