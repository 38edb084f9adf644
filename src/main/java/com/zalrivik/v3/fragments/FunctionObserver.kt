/*
 * Adapts a plain lambda into a LiveData Observer that forwards every value to it.
 */
package com.zalrivik.v3.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers around one lambda compare
     * equal and hash alike.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
