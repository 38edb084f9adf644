/*
 * Carries a single toSmall flag, fixed when the object is built.
 */
package com.zalrivik.v3

class SmallSSEvent(val toSmall: Boolean) {
}
