/*
 * Holds a single integer code, fixed at construction.
 */
package com.zalrivik.v3

class NetworkErrorEvent(val code:Int)
