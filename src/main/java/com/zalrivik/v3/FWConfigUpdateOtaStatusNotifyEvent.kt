/*
 * Carries a key with integer state and err codes, stored exactly as given.
 */
package com.zalrivik.v3

class FWConfigUpdateOtaStatusNotifyEvent(val key: String, val state: Int, val err: Int)
