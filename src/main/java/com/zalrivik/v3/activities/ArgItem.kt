/*
 * Holds one named integer setting with its default and range; toString yields only the value.
 */
package com.zalrivik.v3.activities

data class ArgItem (val position: Int, var value: Int, val name: String, val default: Int, val min: Int, val max: Int) {
    override fun toString(): String {
        return value.toString()
    }
}
