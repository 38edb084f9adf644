/*
 * Carries one isPlaying flag, set at construction and never changed.
 */
package com.zalrivik.v3

class SmartWearDetectionPlayingEvent(val isPlaying: Boolean) {
}
