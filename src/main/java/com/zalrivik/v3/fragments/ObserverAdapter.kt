/*
 * Wraps a Kotlin function as a lifecycle Observer that passes each onChanged value to it. Equality
 * and hash follow the wrapped function, so two adapters around the same function count as one
 * observer.
 */
package com.zalrivik.v3.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }


    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
