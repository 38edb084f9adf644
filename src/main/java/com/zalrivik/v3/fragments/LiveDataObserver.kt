/*
 * Wraps a Kotlin function as an androidx Observer, and bases equality and hash on that function.
 */
package com.zalrivik.v3.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserver<T> constructor(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Two wrappers around the same function compare equal, so collections keyed by observer
        // treat them as one.
        return if (other !is Observer<*> || other !is FunctionAdapter) false else this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

}
