/*
 * Carries trial flags and a mobile number; the minute counts default to zero.
 */
package com.zalrivik.v3.model

data class MallTrialDetailInfo(
    var is_active: Boolean? = null,
    var is_trial_device: Boolean? = null,
    var mobile_number: String? = null,
    var total_minutes: Int? = 0,
    var used_minutes: Int? = 0
)
