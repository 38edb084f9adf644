/*
 * Wraps a function as a LiveData Observer. Equality and hashCode follow the wrapped function, so
 * two wrappers of the same function count as one observer.
 */
package com.zalrivik.v3.activities

import androidx.lifecycle.Observer

/**
 * 把函数包装成 Observer
 */
internal class NearByDevicesObserver(
    private val function: (t: Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is NearByDevicesObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
