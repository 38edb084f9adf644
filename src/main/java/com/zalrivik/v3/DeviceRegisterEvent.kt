/*
 * Holds serialnumber and a registerType flag; unlike its neighbours it carries no key field.
 */
package com.zalrivik.v3

class DeviceRegisterEvent(val serialnumber: String, val registerType: Boolean)
