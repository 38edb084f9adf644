/*
 * Holds the intent extra keys that BuyFeaturesActivity reads.
 */
package com.zalrivik.v3.activities

const val KEY_SNS = "sns"
const val KEY_FEATURE_STATE = "feature_state"
const val KEY_FEATURE_TIME = "feature_time_left"
