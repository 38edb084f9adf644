/*
 * Receives the AI service list when a fetch brings changed data.
 */
package com.zalrivik.v3.model

abstract class AICallback {
    abstract fun onSuccess(aiTypes: List<AIType>)
}
