package com.zalrivik.v3

/**
 * The class for the result of AVS authorization.
 * @property key The standard identification ID of the event.
 * @property success The information that indicates whether the authorization is successful.
 * @property errorMsg The error message.
 */
data class AvsAuthorizeEvent(val key: String, val success: Boolean, val errorMsg: String)
