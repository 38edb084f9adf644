package com.zalrivik.v3.interfaces;

/**
 * Receives the release point as floats; no region identifier is passed.
 */
public interface ISlipRegionOnSlidListener {

    /**
     * call this method when active region slide move up.
     *
     * @param pressX point x pos.
     * @param pressY point y pos.
     */
    void onItemSlidMoveUp(float pressX, float pressY);
}
