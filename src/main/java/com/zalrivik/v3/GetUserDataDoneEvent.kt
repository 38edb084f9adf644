/*
 * Holds a single Boolean, currLoginState, fixed at construction.
 */
package com.zalrivik.v3

class GetUserDataDoneEvent(val currLoginState: Boolean)
