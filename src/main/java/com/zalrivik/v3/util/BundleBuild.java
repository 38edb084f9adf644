/*
 * Fluent builder for a Bundle in which each put returns the same builder. build() returns the
 * internal Bundle itself, so puts made after build() still change it.
 */
package com.zalrivik.v3.util;

import android.os.Bundle;

import java.io.Serializable;

public class BundleBuild {
    private Bundle _bundle;

    /**
     * Protected, so callers start from create().
     */
    protected BundleBuild() {
        _bundle = new Bundle();
    }

    public static BundleBuild create(){
        return new BundleBuild();
    }

    public BundleBuild putString(String key, String value) {
        _bundle.putString(key,value);
        return this;
    }

    public BundleBuild putSerializable(String key, Serializable value) {
        _bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuild putInt(String key, int value) {
        _bundle.putInt(key, value);
        return this;
    }

    public BundleBuild putBoolean(String key, boolean value) {
        _bundle.putBoolean(key, value);
        return this;
    }

    public Bundle build() {
        return _bundle;
    }
}
