/*
 * Has no fields, so subscribers can react only to the event's arrival.
 */
package com.zalrivik.v3

class ScrollSSEvent
