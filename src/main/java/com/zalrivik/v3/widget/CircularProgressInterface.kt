package com.zalrivik.v3.widget

/**
 * Progress callbacks of a round control: start and end of a touch, and each change between.
 */
interface CircularProgressInterface {
    fun onStart(progress: Float)

    fun onProgressChange(progress: Float)

    fun onStop(progress: Float)
}
