package com.zalrivik.v3.widget;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

/**
 * The device grid's item animator: rows scale in when added and scale out when removed.
 */
public class CustomScaleInAnimator extends ScaleInAnimator {

    public CustomScaleInAnimator() {
        super();
    }
}
