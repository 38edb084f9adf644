/*
 * Fieldless marker class whose instances carry no data and compare by identity.
 */
package com.zalrivik.v3

class GroupEnabledEvent
