/*
 * Wraps a single nullable MallTrialDetailInfo payload under the field data.
 */
package com.zalrivik.v3.model

data class MallTrial4Air3Data(
    val data: MallTrialDetailInfo?
)
