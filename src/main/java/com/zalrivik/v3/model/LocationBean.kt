/*
 * Mutable city, country and coordinate record with value equality.
 */
package com.zalrivik.v3.model

data class LocationBean (
    var city:String,
    var country:String,
    var latitude: Double,
    var longitude: Double
)
