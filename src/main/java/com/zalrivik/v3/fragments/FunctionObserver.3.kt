package com.zalrivik.v3.fragments

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// functional as observer
internal class FunctionObserver<T>
    (private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function

    }

    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    /**
     * Equality and hash come from the wrapped function, so two wrappers of one lambda match and a
     * fresh wrapper can remove an observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
