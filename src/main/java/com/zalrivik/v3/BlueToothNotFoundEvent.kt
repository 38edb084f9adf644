/*
 * Holds no data, so only the instance type conveys the event.
 */
package com.zalrivik.v3

class BlueToothNotFoundEvent
