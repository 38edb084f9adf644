package com.zalrivik.v3.model

/**
 * Answer of the cloud to posted analytics events; the app reads nothing from it.
 */
class GumEvent
