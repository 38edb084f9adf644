package com.zalrivik.v3.model

/**
 * The phone's location as the cloud takes it.
 */
data class GumGeoPoint(val lat: Double, val lng: Double)
