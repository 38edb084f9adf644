/*
 * Holds one status record as a serializable data object whose fields are mostly optional and
 * default to null, empty strings or fixed booleans.
 */
package com.zalrivik.v3.model

import java.io.Serializable

/**
 * Only may_be_under_warranty has no default, so every caller must pass it. The four purpose and
 * channel fields are var, so changing them after construction also changes equals and hashCode.
 * Name fields default to null, while ciphertext and additional_service default to empty strings.
 */
data class Mall_register_status_data(val name: String? = null,
                                     val full_name: String? = null,
                                     val short_name: String? = null,
                                     val color_code: String? = null,
                                     val color_name: String? = null,
                                     val production_date: String? = null,
                                     val possible_warranty_deadline: String? = null,
                                     val may_be_under_warranty: Boolean,
                                     val is_free_exchange_valid: Boolean = true,
                                     val allow_registering: Boolean = false,  //Is the SN customer allowed to register (activate)?
                                     val ciphertext: String = "",
                                     val additional_service: String = "",
                                     var purpose_code: String? = "",
                                     var purpose_name: String? = "",
                                     var app_purpose_name: AppPurposeName? = null,
                                     var sale_channel_code: String = "") : Serializable
