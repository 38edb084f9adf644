/*
 * Wraps a reassignable GumAppFirmware reference that is allowed to be null.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.GumAppFirmware

class AppUpdateInfoNotifyEvent(var firmware: GumAppFirmware?)
