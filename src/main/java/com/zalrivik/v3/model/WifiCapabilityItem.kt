package com.zalrivik.v3.model

import java.io.Serializable

/**
 * wifi speaker capability
 * @property name Capability name
 */
class WifiCapabilityItem : Serializable {
    /**
     * No constructor sets this, so only reflection-based parsing can fill it.
     */
    val name: String = ""
}
